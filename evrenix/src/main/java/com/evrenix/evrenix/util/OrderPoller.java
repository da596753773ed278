package com.evrenix.evrenix.util;

/**
 * Polls the passenger's orders; the main screen pauses it when it leaves the foreground.
 */
public class OrderPoller {

	private volatile boolean paused;

	public void pause() {
		paused = true;
	}
}
