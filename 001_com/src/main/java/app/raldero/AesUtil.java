/*
 * Provides AES-128 key generation, rebuilding of keys from Base64 text, and CBC encryption and
 * decryption with PKCS7 padding, using the provider registered in the static block for that
 * transformation. Keys travel as Base64 text made by RsaUtil.base64Encode. buildAesKey turns that
 * text back into a SecretKey before encrypt or decrypt is called.
 */
package app.raldero;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * AES加密工具类（仅SDK内部使用）。
 */
public class AesUtil {
    static {
        // 注册加密提供者（提供 AES/CBC/PKCS7Padding）
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 生成AES128的key
     *
     * @return 返回AES密钥的内容（base64编码）
     * @throws Exception
     */
    public static String generateAesKey() throws Exception {
        // A 128-bit key is 16 bytes, which Base64-encodes to a 24-character string with padding.
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        SecretKey key = keyGen.generateKey();
        return RsaUtil.base64Encode(key.getEncoded());
    }

    /**
     * 解密密文--AES128
     *
     * @param content 密文
     * @param key     密钥
     * @throws Exception
     */
    public static byte[] decrypt(byte[] content, SecretKey key) throws Exception {
        try {
            // Encrypt and decrypt build the IV from the same sixteen ASCII characters, so
            // ciphertext from encrypt can be decrypted here with the same key.
            IvParameterSpec zeroIv = new IvParameterSpec("1111111111111111".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 加密铭文--AES128
     *
     * @param content 铭文（UTF-8编码）
     * @param key     密钥
     * @return 密文
     * @throws Exception
     */
    public static byte[] encrypt(byte[] content, SecretKey key) throws Exception {
        // A null key yields an empty array instead of an exception; decrypt has no such check.
        if (key == null) {
            return new byte[0];
        }
        IvParameterSpec zeroIv = new IvParameterSpec(
                "1111111111111111".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        return cipher.doFinal(content);
    }

    /**
     * 通过密钥内容(base64编码)转换AES密钥对象。
     *
     * @param encodedKey 密钥内容（base64编码）
     * @return AES密钥对象
     * @throws Exception
     */
    public static SecretKey buildAesKey(String encodedKey) throws Exception {
        return new SecretKeySpec(RsaUtil.base64Decode(encodedKey), "AES");
    }
}
