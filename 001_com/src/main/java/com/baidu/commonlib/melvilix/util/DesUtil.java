/*
 * Decrypts hex text with DES in ECB mode: decrypt trims the input, turns it into bytes with
 * hexToBytes, then decrypts those bytes and reads the result as UTF-8.
 */
package com.baidu.commonlib.melvilix.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decryption of the hex-encoded parameters that reach the app through its custom scheme.
 */
public class DesUtil {

    private static final String DES = "DES";
    private static final String DES_ECB_PKCS5 = "DES/ECB/PKCS5Padding";

    public static String decrypt(String data, String key) throws Exception {
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException for fewer.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(DES_ECB_PKCS5);
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(DES).generateSecret(keySpec));
        return new String(cipher.doFinal(hexToBytes(data.trim())), StandardCharsets.UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so "0aff" gives 0x0a and 0xff (cast to -1). An odd last
        // digit is dropped, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
