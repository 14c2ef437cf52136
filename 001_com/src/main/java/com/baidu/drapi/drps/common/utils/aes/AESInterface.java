package com.baidu.drapi.drps.common.utils.aes;

/**
 * Encrypts and decrypts packet bodies; set through AESFactory.
 */
public interface AESInterface {

	byte[] encrypt(String content, String password) throws EncryptException;

	String decrypt(byte[] content, String password) throws DecryptException;
}
