package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.ClientModule;

import io.rx_cache2.internal.RxCache;

/**
 * Lets RxCache serve expired cached data when the remote loader fails. Returning null leaves the
 * framework to build RxCache itself from this builder.
 */
public class GlobalRxCacheConfiguration implements ClientModule.RxCacheConfiguration {
    @Override
    public RxCache configRxCache(Context context, RxCache.Builder builder) {
        builder.useExpiredDataIfLoaderNotAvailable(true);
        // 想自定义 RxCache 的缓存文件夹或者解析方式, 如改成 fastjson, 请 return 自建的 RxCache
        return null;
    }
}
