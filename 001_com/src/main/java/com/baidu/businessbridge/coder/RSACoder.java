package com.baidu.businessbridge.coder;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding, one block a call) for the bridge handshake: the client's 1024-bit key
 * pair, and encryption/decryption with a public or private key.
 */
public class RSACoder {
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * A new key pair: the RSAPublicKey under "RSAPublicKey", the RSAPrivateKey under
     * "RSAPrivateKey".
     */
    public static Map<String, Object> initKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    public static byte[] encryptByPublicKey(byte[] data, Key publicKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, publicKey, data);
    }

    public static byte[] decryptByPublicKey(byte[] data, Key publicKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, publicKey, data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, Key privateKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, privateKey, data);
    }

    private static byte[] doFinal(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
