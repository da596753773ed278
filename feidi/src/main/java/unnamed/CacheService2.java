package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.EvictDynamicKey;

/** The cached city list: the splash keeps it fresh, the city picker reads it. */
public interface CacheService2 {
    Observable<CacheReply<Result<String>>> getCityList(Observable<Result<String>> loader, CacheKey key, EvictDynamicKey evict);
}
