package com.evrenix.evrenix.async;

/**
 * A background request that failed; its message is what the user is told.
 */
public class AsyncException extends Exception {

	public AsyncException(String message) {
		super(message);
	}

	public AsyncException(String message, Throwable cause) {
		super(message, cause);
	}
}
