// Stand-in for RxCache's Source (JitPack only, not served).
package io.rx_cache2;

/** Where a reply's data came from. */
public enum Source {
    MEMORY,
    CLOUD
}
