package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/** The coupon package page's cached replies (its pay modes). */
public interface CacheProviders {
    Observable<Reply<Result<String>>> loadCache(Observable<Result<String>> loader, DynamicKey key, EvictDynamicKey evict);
}
