package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.ClientModule;

import unnamed.aad;

public class GlobalRxCacheConfiguration implements ClientModule.RxCacheConfiguration {
    @Override
    public aad configRxCache(Context context, aad.a builder) {
        // Only the builder is adjusted. Null is returned instead of a built cache.
        builder.a(true);
        // 想自定义 RxCache 的缓存文件夹或者解析方式, 如改成 fastjson, 请 return 自建的 RxCache
        return null;
    }
}
