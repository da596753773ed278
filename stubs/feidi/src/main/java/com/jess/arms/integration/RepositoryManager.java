// Stand-in for MVPArms' RepositoryManager (me.jessyan:arms, not served).
package com.jess.arms.integration;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

/** Creates each Retrofit service and each RxCache provider once and keeps it. */
@Singleton
public class RepositoryManager implements IRepositoryManager {
    private final Lazy<Retrofit> mRetrofit;
    private final Lazy<RxCache> mRxCache;
    /**
     * Both maps grow without limit; MVPArms keeps services in size-limited caches built by its
     * Cache.Factory.
     */
    private final Map<Class<?>, Object> mRetrofitServices = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServices = new HashMap<>();

    @Inject
    public RepositoryManager(Lazy<Retrofit> retrofit, Lazy<RxCache> rxCache) {
        this.mRetrofit = retrofit;
        this.mRxCache = rxCache;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        return service.cast(mRetrofitServices.computeIfAbsent(service, type -> mRetrofit.get().create(type)));
    }

    @NonNull
    @Override
    public synchronized <T> T obtainCacheService(@NonNull Class<T> cache) {
        return cache.cast(mCacheServices.computeIfAbsent(cache, type -> mRxCache.get().using(type)));
    }
}
