package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/** The splash's cached replies: each city's ads, and the app config. */
public interface SplashCacheService {
    Observable<Reply<Result<String>>> getAds(Observable<Result<String>> loader, DynamicKey city, EvictDynamicKey evict);

    Observable<Reply<Result<String>>> getAppConfig(Observable<Result<String>> loader, DynamicKey key, EvictDynamicKey evict);
}
