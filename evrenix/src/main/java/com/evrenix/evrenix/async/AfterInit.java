package com.evrenix.evrenix.async;

/**
 * Gets an AsyncRequest's result on the main thread; null when the request failed.
 */
public interface AfterInit<T> {

	void call(T result);
}
