/*
 * Serializable base that gives subclasses a long id and an int cacheRef, both starting at 0, with
 * plain getters and setters.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

public class CacheBean implements Serializable {
	private long id;
	private int cacheRef = 0;
	public int getCacheRef() {
		return cacheRef;
	}
	public long getId() {
		return id;
	}
	public void setCacheRef(int cacheRef) {
		this.cacheRef = cacheRef;
	}
	public void setId(long id) {
		this.id = id;
	}
	
}
