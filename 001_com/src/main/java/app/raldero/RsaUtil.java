/*
 * Holds RSA and Base64 helpers: key pairs are generated, exported as Base64 text and rebuilt from
 * it, and data is encrypted or decrypted with RSA/ECB/PKCS1Padding. The embedded PUBLIC_KEY is
 * rebuilt by loadPublicKey for token encryption and signature checks in UcToken. Base64 uses the
 * standard java.util alphabet, and encoding passes through stripWhitespace so the output is one
 * unbroken string.
 */
package app.raldero;

import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA工具类（仅SDK内部使用）。
 */
public class RsaUtil {


    /**
     * Base64 of an X.509-encoded public key, decoded by loadPublicKey; changing it changes which
     * signatures verify in UcToken and which key token encryption uses.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDR30GZaEyPxKjc71MJ4uujyI1eMEs5i5LSMvDbjrQ44H3VjygOeAh5yK0jLCjDhfkWH+JzxOsqaaBya2t+umFKhF8klaX2iSDfcPAgbpZOSX2V1XF+wRLfXS1qrHG695QrVLCrez5lZo5YylHaC5N5+5hs8aa9Y0Z48jfn+wUtwwIDAQAB";

    /**
     * 获取RSA私钥内容--base64编码
     */
    public static String privateKeyToString(KeyPair keyPair) {
        // A null pair gives an empty string rather than an exception; publicKeyToString follows
        // the same rule.
        if (keyPair == null) {
            return "";
        }
        PrivateKey privateKey = keyPair.getPrivate();
        // For an RSA key getEncoded returns the PKCS#8 form, the format parsePrivateKey expects
        // back.
        byte[] data = privateKey.getEncoded();
        return base64Encode(data);
    }

    /**
     * 生成秘钥对
     *
     * @throws Exception
     */
    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit modulus; with PKCS1 padding one encryption block then holds at most 245
        // plaintext bytes (256 minus 11).
        keyPairGenerator.initialize(2048);
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * 使用base64算法解密。
     *
     * @param data 待解码数据
     * @return 解码结果
     */
    public static byte[] base64Decode(String data) {
        // Null or empty input decodes to an empty array; characters outside the Base64 alphabet
        // make the decoder throw IllegalArgumentException.
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }
        return Base64.getDecoder().decode(data);
    }

    /**
     * 获得解密数据
     *
     * @param cipherData 密文
     * @param privateKey 私钥
     * @throws Exception
     */
    public static byte[] rsaDecrypt(byte[] cipherData, PrivateKey privateKey) throws Exception {
        if (cipherData == null) {
            return new byte[0];
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(cipherData);
    }

    /**
     * 获得加密数据
     *
     * @param data      铭文
     * @param publicKey 公钥
     * @return 密文
     * @throws Exception
     */
    public static byte[] rsaEncrypt(byte[] data, PublicKey publicKey) throws Exception {
        // Only a null key is short-circuited here; data is handed to doFinal as given.
        if (publicKey == null) {
            return new byte[0];
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * 字符串去空
     *
     * @return 除去所有 制表符，回车符，换行符 以及 所有字符串空白符部分的字符串
     */
    public static String stripWhitespace(String str) {
        if (str != null) {
            // The alternation removes tabs, carriage returns and newlines, and \s* removes any
            // other whitespace run; zero-length matches replace nothing, so "a b\n" becomes "ab".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            String strNoBlank = m.replaceAll("");
            return strNoBlank;
        }
        // Null becomes an empty string, so this method never returns null.
        return "";
    }

    /**
     * 将公钥编码为字符串
     *
     * @param keyPair 秘钥对
     * @return base64编码后的公钥内容
     */
    public static String publicKeyToString(KeyPair keyPair) {
        if (keyPair == null) {
            return "";
        }
        PublicKey publicKey = keyPair.getPublic();
        byte[] data = publicKey.getEncoded();
        return base64Encode(data);
    }

    /**
     * 获取指定的公钥。
     *
     * @throws Exception
     */
    public static PublicKey loadPublicKey() throws Exception {
        // Decodes the embedded constant on every call; nothing is cached.
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(base64Decode(PUBLIC_KEY));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(pubKeySpec);
    }

    /**
     * 使用RSA私钥的base64编码字符串 生成私钥对象
     *
     * @param privateKey base64私钥内容
     * @return 私钥对象
     * @throws Exception
     */
    public static PrivateKey parsePrivateKey(String privateKey) throws Exception {
        // Empty input returns null rather than throwing; malformed Base64 or bytes not in PKCS#8
        // layout throw from the decoder or key factory.
        if (TextUtils.isEmpty(privateKey)) {
            return null;
        }
        KeyFactory keyFactory;
        PKCS8EncodedKeySpec pkcs8KeySpec;
        keyFactory = KeyFactory.getInstance("RSA");
        byte[] keyBytes = base64Decode(privateKey);
        pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    /**
     * 使用RSA公钥的base64编码字符串 生成公钥对象
     *
     * @param publicKey base64公钥内容
     * @return 公钥对象
     * @throws Exception
     */
    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        if (TextUtils.isEmpty(publicKey)) {
            return null;
        }
        KeyFactory keyFactory;
        X509EncodedKeySpec x509KeySpec;
        keyFactory = KeyFactory.getInstance("RSA");
        byte[] keyBytes = base64Decode(publicKey);
        x509KeySpec = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * 将字节码数据编码为字符串
     *
     * @param data 字节码数据
     * @return base64编码后的内容
     */
    public static String base64Encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // Strips whitespace from the encoder output, so callers get one unbroken line.
        return stripWhitespace(Base64.getEncoder().encodeToString(data));
    }

}
