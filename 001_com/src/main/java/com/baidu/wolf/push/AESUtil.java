/*
 * Encrypts and decrypts strings with AES using a 128-bit key derived from a seed string, and
 * carries the ciphertext as uppercase hex. The public encrypt and decrypt go through getRawKey,
 * then the byte-array cipher methods, then toHex or toByte. Decryption only recovers the text when
 * it derives the same key from the same seed as encryption did. The hex helpers are also public
 * for use on plain text.
 */
package com.baidu.wolf.push;

import android.os.Build;

import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法工具类
 */

public class AESUtil {

    /**
     * Android API level 17; getRawKey picks its key path at this level.
     */
    private static final int JELLY_BEAN_4_2 = 17;    
    private static final String HEX = "0123456789ABCDEF";

    /**
     * Text bytes use the platform default charset; the hex result has two characters per cipher
     * byte.
     */
    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] enc = toByte(encrypted);
        byte[] result = decrypt(rawKey, enc);
        return new String(result);
    }

    /**
     * On API 17 and up it tries a seeded SHA1PRNG from the named provider and falls back to PBKDF2
     * (seed as both password and salt, 1000 iterations, 128 bits). Below 17 it seeds the default
     * SHA1PRNG. Both sides need the same seed and the same path to get the same key.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = null;        
        if (Build.VERSION.SDK_INT >= JELLY_BEAN_4_2) {
            try {
                sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } catch (NoSuchProviderException e) {
                // Newer Android has no "Crypto" provider: derive the key from the seed with PBKDF2
                PBEKeySpec spec = new PBEKeySpec(new String(seed).toCharArray(), seed, 1000, 128);
                return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            }
        }else{
            sr= SecureRandom.getInstance("SHA1PRNG");
        }
        // Seeding before kgen.init makes the generator take its key bytes from this seeded stream.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }


    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" leaves mode and padding to the provider default, which must be the same on
        // the encrypting and decrypting side.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }


    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }


    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

  
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }


    /**
     * Reads two characters per byte, so "1F" gives 31 and "FF" gives 255, which byteValue turns
     * into -1. An odd trailing character is dropped, and non-hex text throws
     * NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        // A null buffer gives an empty string rather than an exception.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

   
    /**
     * Appends the high nibble, then the low nibble; the mask drops sign bits after the shift, so
     * byte -1 becomes "FF".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
