package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.ClientModule;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;

/** Lets RetrofitUrlManager send the requests that name a domain ("location", "recommendData", …) to that domain. */
public class GlobalOkhttpConfiguration implements ClientModule.OkhttpConfiguration {
    @Override
    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
        RetrofitUrlManager.getInstance().with(builder);
    }
}
