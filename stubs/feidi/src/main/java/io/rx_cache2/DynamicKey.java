// Stand-in for RxCache's DynamicKey (JitPack only, not served).
package io.rx_cache2;

/** The key under which a provider keeps a record. */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
