// Stand-in for MVPArms' LruCache (me.jessyan:arms, not served).
package com.jess.arms.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps at most maxSize entries and drops the least recently used one first. */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> mCache;

    public LruCache(final int maxSize) {
        mCache = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return mCache.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return mCache.put(key, value);
    }
}
