/*
 * Holds the AES utility and password used by Encoder and Decoder; setAESUtil must be called first,
 * or getAESUtil returns null.
 */
package com.baidu.drapi.drps.common.utils.aes;

/**
 * AES安全内容产生器
 */
public class AESFactory {

	public static String PASSWORD;

	// AES秘钥加密算法使用器
	private static AESInterface aESInterface;

	private AESFactory() {
	}

	public static void setAESUtil(AESInterface aesInterface, String password) {
		aESInterface = aesInterface;
		PASSWORD = password;
	}

	public static AESInterface getAESUtil() {
		return aESInterface;
	}
}
