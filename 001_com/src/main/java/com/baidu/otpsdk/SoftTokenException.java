/*
 * Checked exception that SoftToken throws when packing or loading a token fails.
 */
package com.baidu.otpsdk;

public class SoftTokenException extends Exception {
	public SoftTokenException(String message) {
		super(message);
	}

	public SoftTokenException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
