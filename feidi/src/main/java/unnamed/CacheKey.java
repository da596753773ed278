package unnamed;

import io.rx_cache2.DynamicKey;

/** The key a cached reply is kept under (a city, or a fixed name). */
public class CacheKey extends DynamicKey {
    public CacheKey(Object key) {
        super(key);
    }
}
