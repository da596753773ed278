package com.evrenix.evrenix.async;

/**
 * Work that AsyncLoader runs off the main thread.
 */
public abstract class AsyncRequest<T> {

	protected abstract T load() throws AsyncException;
}
