package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/**
 * Cached replies: the city list (the splash keeps it fresh, the city picker reads it), and what load keeps under its key
 * (the pay screens' pay modes); the same cache as the splash's.
 */
public interface CacheService {
    Observable<Reply<Result<String>>> getCityList(Observable<Result<String>> loader, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<Result<String>>> load(Observable<Result<String>> loader, DynamicKey key, EvictDynamicKey evict);
}
