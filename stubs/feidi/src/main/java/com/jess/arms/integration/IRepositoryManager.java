// Stand-in for MVPArms' IRepositoryManager (me.jessyan:arms, not served).
package com.jess.arms.integration;

import android.support.annotation.NonNull;

/** Hands models the Retrofit services and the RxCache providers. */
public interface IRepositoryManager {
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    @NonNull
    <T> T obtainCacheService(@NonNull Class<T> cache);
}
