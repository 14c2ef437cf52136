/*
 * Checked exception carrying a message and the cause of a failed decryption.
 */
package com.baidu.drapi.drps.common.utils.aes;

/**
 * 解密异常
 */
public class DecryptException extends Exception {

	public DecryptException(String content, Throwable e) {
		super(content, e);
	}
	
}
