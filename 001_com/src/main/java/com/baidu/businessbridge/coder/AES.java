package com.baidu.businessbridge.coder;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, zero padding) as the bridge uses it: packets with the session key from the handshake
 * (the reader drops the zero tail itself), and short settings with a text seed (key = MD5 of the
 * seed; the cipher text is written as hex and the decrypted text keeps its zero tail, which
 * trim() removes).
 */
public class AES {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String HEX = "0123456789ABCDEF";

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        int length = (data.length + 15) / 16 * 16;
        byte[] padded = new byte[length == 0 ? 16 : length];
        System.arraycopy(data, 0, padded, 0, data.length);
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(padded);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    public static String encrypt(String seed, String text) throws Exception {
        return toHex(encrypt(seedKey(seed), text.getBytes(UTF8)));
    }

    public static String decrypt(String seed, String hex) throws Exception {
        return new String(decrypt(seedKey(seed), toByte(hex)), UTF8);
    }

    /**
     * Bytes of a hex text, two digits a byte.
     */
    public static byte[] toByte(String hex) {
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    private static byte[] seedKey(String seed) throws Exception {
        return MessageDigest.getInstance("MD5").digest(seed.getBytes(UTF8));
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
