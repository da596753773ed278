package com.evrenix.evrenix.service;

/**
 * The cache of loaded orders under the name the trip, rating, cancel and complaint screens use: the
 * CacheManager, where the API keeps each order it reads.
 */
public class OrderService {

	public static CacheManager getInstance() {
		return CacheManager.getInstance();
	}
}
