// Stand-in for RxCache's Reply (JitPack only, not served).
package io.rx_cache2;

/** A provider's data and where it came from. */
public final class Reply<T> {
    private final T data;
    private final Source source;

    public Reply(T data, Source source) {
        this.data = data;
        this.source = source;
    }

    public T getData() {
        return data;
    }

    public Source getSource() {
        return source;
    }
}
