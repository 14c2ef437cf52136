/*
 * Encrypts and decrypts bytes with DES under a key text whose bytes form the DESKeySpec.
 * Encryption returns null on any failure, while decryption throws.
 */
package com.baidu.blink.utils.coder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES of the passwords that the user table keeps. */
public class DESCoder {
    public static final String DES_KEY = "blkusers";

    public static byte[] desCrypto(byte[] data, String key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Plain "DES" leaves mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("DES");
        // DESKeySpec uses the first eight key bytes and throws when fewer are given.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
        return cipher;
    }
}
