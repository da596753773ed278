package io.rx_cache2;

/** Stand-in for RxCache's DynamicKey (JitPack only, not served): the key under which a provider keeps a record. */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
