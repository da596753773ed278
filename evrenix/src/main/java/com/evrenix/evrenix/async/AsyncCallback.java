package com.evrenix.evrenix.async;

/**
 * A callback that gets a result on the main thread, under the name the rating tags use.
 */
public interface AsyncCallback<T> extends AfterInit<T> {
}
