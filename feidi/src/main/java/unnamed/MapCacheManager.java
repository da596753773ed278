/*
 * Hands out one CacheConfig per database name, reusing any already made, plus DAOs over a config;
 * clear closes every config so the next request opens afresh.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The app's small databases, one open helper per file, closed together. */
public class MapCacheManager {
    private static final MapCacheManager INSTANCE = new MapCacheManager();
    private final Map<String, CacheConfig> configs = new HashMap<>();

    public static MapCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized CacheConfig createConfig(Context context, String name, int version, Class<?> table) {
        // The first call for a name wins: a later call with another version or table gets the
        // existing config unchanged.
        CacheConfig config = configs.get(name);
        if (config == null) {
            config = new CacheConfig(context, name, version, table);
            configs.put(name, config);
        }
        return config;
    }

    /**
     * Neither cached nor synchronized: each call makes a new DAO.
     */
    public <T> CacheDao<T> createDao(Class<T> table, CacheConfig config) {
        return new CacheDao<>(config, table);
    }

    public synchronized void clear() {
        for (CacheConfig config : configs.values()) {
            config.close();
        }
        configs.clear();
    }
}
