/*
 * Checked exception carrying a message and the cause of a failed encryption.
 */
package com.baidu.drapi.drps.common.utils.aes;

/**
 * 加密异常
 */
public class EncryptException extends Exception {

	public EncryptException(String content, Throwable e) {
		super(content, e);
	}
	
}
