package unnamed;

import io.rx_cache2.Reply;
import io.rx_cache2.Source;

/** A cached reply and whether the loader fetched it just now. */
public class CacheReply<T> extends Reply<T> {
    public CacheReply(T data, Source source) {
        super(data, source);
    }

    public boolean isFromCloud() {
        return getSource() == Source.CLOUD;
    }
}
