/*
 * Pairs a string id with an integer cacheRef that starts at zero; the class is marked Cloneable.
 */
package com.fenmevan.provider.entityProvider;

public class CacheBean implements Cloneable{
    private String id;
    private int cacheRef =0;

    public int getCacheRef() {
        return cacheRef;
    }

    public void setCacheRef(int cacheRef) {
        this.cacheRef = cacheRef;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

}
