// Stand-in for MVPArms' Cache (me.jessyan:arms, not served).
package com.jess.arms.integration.cache;

import android.support.annotation.Nullable;

/** The app-wide store behind AppComponent.extras(). */
public interface Cache<K, V> {
    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);
}
