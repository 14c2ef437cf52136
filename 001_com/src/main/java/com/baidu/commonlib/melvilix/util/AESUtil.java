/*
 * Encrypts and decrypts strings with AES, giving the ciphertext as uppercase hex. The key comes
 * from the password in one of two ways chosen by platform level. From Android P on, PBKDF2 runs on
 * a 32-byte salt that is created once and kept in SharedPreferences. Earlier, a SHA1PRNG seeded
 * with the password bytes feeds a 128-bit KeyGenerator. encrypt and decrypt derive the key the
 * same way, so decrypting needs the same password, platform branch and stored salt.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = "AESUtil";

    private static final String HEX = "0123456789ABCDEF";
    private static final String AES = "AES";
    private static final String SHA1PRNG = "SHA1PRNG";

    private static final String SALT_KEY = "aes_salt";
    private static final int SALT_LENGTH = 32;
    private static final int KEY_LENGTH = 256;
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";

    /**
     * Registers a SHA1PRNG SecureRandom implementation by class name; getRawKey requests SHA1PRNG
     * from this provider, not the default lookup.
     */
    public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    // Android 9.0 以前的密钥生成方式
    private static byte[] getRawKey(byte[] seed) throws Exception {
        // The key is whatever the seeded SHA1PRNG gives the generator; decrypt depends on the same
        // seed producing the same 128-bit key.
        KeyGenerator keyGen = KeyGenerator.getInstance(AES);
        SecureRandom sr = SecureRandom.getInstance(SHA1PRNG, new CryptoProvider());
        sr.setSeed(seed);
        keyGen.init(128, sr);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }

    // Android 9.0 及以后的密钥生成方式
    private static byte[] getGenerateSecret(String password) {
        int iterations = 1000;
        // The salt is read from, and saved to, a preferences file and entry both named aes_salt;
        // an empty value means no salt has been saved yet.
        String salt = getSalt(DataManager.getInstance().getContext(), SALT_KEY);
        byte[] saltBytes = null;
        if (TextUtils.isEmpty(salt)) {
            SecureRandom secureRandom = new SecureRandom();
            saltBytes = new byte[SALT_LENGTH];
            secureRandom.nextBytes(saltBytes);
            String newSalt = new String(saltBytes);
            saveSalt(DataManager.getInstance().getContext(), SALT_KEY, newSalt);
            // 与之后读取已保存的盐时使用相同的字节
            saltBytes = newSalt.getBytes();
        } else {
            saltBytes = salt.getBytes();
        }
        // 1000 iterations and a 256-bit output give a 32-byte AES key.
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), saltBytes, iterations, KEY_LENGTH);
        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey key = factory.generateSecret(keySpec);
            return key.getEncoded();
        } catch (Exception e) {
            // On failure this returns null, which encrypt and decrypt pass to SecretKeySpec;
            // SecretKeySpec rejects a null key with IllegalArgumentException.
            LogUtil.D(TAG, "get value error=" + e);
        }
        return null;
    }

    private static String getSalt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    private static void saveSalt(Context context, String key, String salt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, salt);
        editor.commit();
    }

    /**
     * 字符串转字节数组
     */
    public static byte[] toByte(String hexString) {
        // Two hex digits per byte, and a trailing odd digit is ignored: "0AFF" gives {0x0A, -1},
        // since 255 narrows to -1; non-hex characters throw NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * 字符串转十六进制字符串
     */
    public static String toHex(String str) {
        return toHex(str.getBytes());
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String toHex(byte[] buf) {
        // A null array gives an empty string rather than throwing.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask drops the sign extension of negative bytes: -1 (0xFF) becomes "FF", 0x3C
        // becomes "3C".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * 加密
     *
     * @param skeyBytes 加密所需的key,应来自于安全的AES Key算法
     */
    private static byte[] encrypt(byte[] skeyBytes, byte[] data) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(skeyBytes, "AES");//指定构建Cipher的算法
        Cipher cipher = Cipher.getInstance(AES);//调用Cipher的工厂方法实例化Cipher实体
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }


    /**
     * 加密
     */
    public static String encrypt(String key, String datagram) throws Exception {
        // The platform check must match the one in decrypt; the plaintext is encoded with the
        // platform default charset.
        byte[] secretKey = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getGenerateSecret(key) : getRawKey(key.getBytes());
        return toHex(encrypt(secretKey, datagram.getBytes()));
    }

    /**
     * 解密
     */
    public static String decrypt(String key, String encrypted) throws Exception {
        // Expects the hex produced by encrypt; the decrypted bytes are decoded with the default
        // charset.
        byte[] secretKey = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getGenerateSecret(key) : getRawKey(key.getBytes());
        byte[] enc = toByte(encrypted);
        byte[] result = decrypt(secretKey, enc);
        return new String(result);
    }

    /**
     * 解密
     */
    private static byte[] decrypt(byte[] skeyBytes, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(skeyBytes, AES);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Decodes hex pairs and reads the bytes with the default charset, undoing toHex(String).
     */
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

}
