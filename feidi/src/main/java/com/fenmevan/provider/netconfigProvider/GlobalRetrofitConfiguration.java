/*
 * Registers MyGsonConverterFactory on Retrofit using the app component's shared Gson, so responses
 * are parsed with the adapters set up in GlobalGsonConfiguration.
 */
package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.ClientModule;
import com.jess.arms.utils.ArmsUtils;

import retrofit2.Retrofit;

public class GlobalRetrofitConfiguration implements ClientModule.RetrofitConfiguration {
    @Override
    public void configRetrofit(Context context, Retrofit.Builder builder) {

        builder.addConverterFactory(MyGsonConverterFactory.create(ArmsUtils.obtainAppComponentFromContext(context).gson()));
    }
}
