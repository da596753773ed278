package io.rx_cache2;

/** Stand-in for RxCache's Source (JitPack only, not served): where a reply's data came from. */
public enum Source {
    MEMORY,
    CLOUD
}
