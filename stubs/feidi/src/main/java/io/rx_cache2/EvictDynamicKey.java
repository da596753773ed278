// Stand-in for RxCache's EvictDynamicKey (JitPack only, not served).
package io.rx_cache2;

/** Whether a call skips the kept record and asks the loader. */
public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
