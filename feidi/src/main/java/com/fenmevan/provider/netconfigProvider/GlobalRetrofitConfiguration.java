package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.ClientModule;
import com.jess.arms.utils.ArmsUtils;

import unnamed.auu;

public class GlobalRetrofitConfiguration implements ClientModule.RetrofitConfiguration {
    @Override
    public void configRetrofit(Context context, auu.a builder) {

        // Uses the app component's Gson rather than a new instance, so parsing shares the app-wide
        // Gson setup.
        builder.a(MyGsonConverterFactory.create(ArmsUtils.obtainAppComponentFromContext(context).gson()));
    }
}
