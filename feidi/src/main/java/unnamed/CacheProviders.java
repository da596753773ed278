package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.EvictDynamicKey;

/** The coupon package page's cached replies (its pay modes). */
public interface CacheProviders {
    Observable<CacheReply<Result<String>>> loadCache(Observable<Result<String>> loader, CacheKey key, EvictDynamicKey evict);
}
