package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.EvictDynamicKey;

/** Cached replies: the city list (the splash keeps it fresh, the city picker reads it), and what load keeps under its key. */
public interface CacheService2 {
    Observable<CacheReply<Result<String>>> getCityList(Observable<Result<String>> loader, CacheKey key, EvictDynamicKey evict);

    Observable<CacheReply<Result<String>>> load(Observable<Result<String>> loader, CacheKey key, EvictDynamicKey evict);
}
