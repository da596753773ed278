package unnamed;

import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;
import io.rx_cache2.EvictDynamicKey;

/** The splash's cached replies: each city's ads, and the app config. */
public interface SplashCacheService {
    Observable<CacheReply<Result<String>>> getAds(Observable<Result<String>> loader, CacheKey city, EvictDynamicKey evict);

    Observable<CacheReply<Result<String>>> getAppConfig(Observable<Result<String>> loader, CacheKey key, EvictDynamicKey evict);
}
