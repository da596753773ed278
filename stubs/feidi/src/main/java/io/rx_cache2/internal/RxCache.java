// Stand-in for RxCache (io.rx_cache2, JitPack only, not served).
package io.rx_cache2.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;

/**
 * using(providers) answers a provider interface whose methods take (Observable loader, DynamicKey,
 * EvictDynamicKey) and return Observable<Reply<T>>: a record kept under the method and key is answered
 * from memory unless the call evicts it; otherwise the loader runs and its data is kept and answered as
 * CLOUD. When the loader fails, the last record is answered if useExpiredDataIfLoaderNotAvailable is
 * set. Records live as long as this cache (the real library also writes them to disk).
 */
public final class RxCache {
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Map<String, Object> records = new ConcurrentHashMap<>();

    private RxCache(Builder builder) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return provide(method, args);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object key = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict();
            }
        }
        final String recordKey = method.getName() + "$" + key;
        final Observable<Object> source = loader;
        final boolean evictRecord = evict;
        return Observable.defer(new Callable<ObservableSource<Reply<Object>>>() {
            @Override
            public ObservableSource<Reply<Object>> call() {
                Object kept = records.get(recordKey);
                if (kept != null && !evictRecord) {
                    return Observable.just(new Reply<>(kept, Source.MEMORY));
                }
                return source.map(new Function<Object, Reply<Object>>() {
                    @Override
                    public Reply<Object> apply(Object data) {
                        records.put(recordKey, data);
                        return new Reply<>(data, Source.CLOUD);
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<Reply<Object>>>() {
                    @Override
                    public ObservableSource<Reply<Object>> apply(Throwable error) {
                        Object last = records.get(recordKey);
                        if (useExpiredDataIfLoaderNotAvailable && last != null) {
                            return Observable.just(new Reply<>(last, Source.MEMORY));
                        }
                        return Observable.error(error);
                    }
                });
            }
        });
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
