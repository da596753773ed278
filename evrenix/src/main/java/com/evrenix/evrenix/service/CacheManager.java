package com.evrenix.evrenix.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the beans the app has loaded (such as orders under "order"), by kind and id, for the
 * screens that open them by id.
 */
public class CacheManager {

	private static final CacheManager INSTANCE = new CacheManager();
	private final Map<String, Object> beans = new HashMap<String, Object>();

	public static CacheManager getInstance() {
		return INSTANCE;
	}

	public synchronized Object get(String kind, long id) {
		return beans.get(kind + ":" + id);
	}

	public Object find(String kind, long id) {
		return get(kind, id);
	}

	public synchronized void put(String kind, long id, Object bean) {
		beans.put(kind + ":" + id, bean);
	}
}
