/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.evrenix.evrenix.async;

public class DException extends Exception{
	
	public DException(String msg) {
		super(msg);
	}
	
}
