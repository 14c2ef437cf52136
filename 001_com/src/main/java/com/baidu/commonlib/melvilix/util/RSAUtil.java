/*
 * Encrypts and decrypts byte arrays with RSA under PKCS#1 v1.5 padding. The key comes from
 * getPublicKey(), which uses a built-in Base64 X.509 key, or from getPublicKey(String), which uses
 * caller text. Each cipher method creates a fresh Cipher, sets its mode, and hands the cipher, a
 * block length and the data to CipherUtil.process. The two lengths, 128 and 117, match a 1024-bit
 * key.
 */
package com.baidu.commonlib.melvilix.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public class RSAUtil {
    
    public static final String KEY_ALGORITHM = "RSA";
    
    /**
     * 
     * <p>
     *    功能描述：用公钥解密
     * </p>
     * 
     */
    public static byte[] decryptByPublicKey(byte[] data,
        Key key) throws NoSuchAlgorithmException, InvalidKeySpecException,
        InvalidKeyException, SignatureException, UnsupportedEncodingException,
        NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, ShortBufferException {
        KeyFactory.getInstance(KEY_ALGORITHM);
        // A new Cipher on each call keeps one call's mode and state apart from another's; with
        // RSA, ECB means each block is handled on its own.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // 128 bytes is one RSA block for a 1024-bit key, which is the size of each ciphertext
        // block decryption takes in.
        return CipherUtil.process(cipher,128,data);
    }
    
    /**
     * 
     * <p>
     *    功能描述：用公钥加密
     * </p>
     * 
     */
    public static byte[] encryptByPublicKey(byte[] data, Key key) throws NoSuchAlgorithmException,
        InvalidKeySpecException, InvalidKeyException, SignatureException,
        UnsupportedEncodingException, NoSuchPaddingException,
        IllegalBlockSizeException, BadPaddingException, ShortBufferException {
        KeyFactory.getInstance(KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, so it is the most
        // plaintext one 1024-bit block can carry.
        return CipherUtil.process(cipher,117,data);
    }
    
    /**
     * 
     * <p>
     *     功能描述： 初始化公钥
     * </p>
     * 
     */
    public static Key getPublicKey() throws NoSuchAlgorithmException,
        UnsupportedEncodingException, InvalidKeySpecException {
        // Decodes the built-in key text and parses it as an X.509 SubjectPublicKeyInfo; malformed
        // bytes end in InvalidKeySpecException from generatePublic.
        byte[] keyBytes = Base64.decode(getKey());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
    
    /** The public key given as Base64 of an X.509 SubjectPublicKeyInfo. */
    public static Key getPublicKey(String key) throws NoSuchAlgorithmException,
        UnsupportedEncodingException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key));
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
    }
        private static String getKey() {
        // Joins the key's Base64 text from literal pieces, one of them reversed at run time, so
        // the joined result must stay the exact text getPublicKey() decodes.
        String publicKeyModulus1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsD6ofIw1q6vVPwnmOL7U" +
            "trNDFoYNFFoFCIHXsXWMWuh8Pj6iWIAEmseoi34wgkeRx8z/" +
            new StringBuffer("YY4rzLt1ka5AuQipBuqeiK2YWT0NuyrnZUcP95Rpv8FjG6pmz").reverse().toString() +
            "+8rzUSFIZtSWf3HnO4ZT1wDe3QGCc6MZ+TlQvkgvupjLdT0snLBAQIDAQAB";
        return publicKeyModulus1;
    }
    
}
