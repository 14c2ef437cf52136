/*
 * Converts RSA public keys between DER forms using Spongy Castle's ASN.1 classes. publicKey reads
 * a bare PKCS#1 sequence of modulus and public exponent into a JCA PublicKey. getASN1PublicKey
 * unwraps an X.509 SubjectPublicKeyInfo and returns the inner PKCS#1 bytes, which is the form
 * publicKey accepts. Caught exceptions are printed and lead to a null result.
 */
package com.baidu.businessbridge.coder;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.pkcs.RSAPublicKey;
import org.spongycastle.asn1.x509.RSAPublicKeyStructure;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;

public class RSAUtils {
	private static final String TAG="RSAUtils";
    /**
     * 解码RSA公钥
     * @param keyBytes
     * @return
     */
    public static PublicKey publicKey(byte[] keyBytes) {
    	ASN1InputStream aIn = null;
    	PublicKey publicKey = null;
    	try {
    		 aIn = new ASN1InputStream(keyBytes);
             // Only the first ASN.1 object in keyBytes is read, and it must be the two-integer
             // sequence of modulus and then exponent.
             RSAPublicKey pkstru = RSAPublicKey.getInstance(aIn.readObject());
             RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(pkstru.getModulus(),pkstru.getPublicExponent());
             // The key is rebuilt from the two numbers alone, so the returned key does not depend
             // on how the input was encoded.
             KeyFactory keyFactory = KeyFactory.getInstance("RSA"); 
             publicKey = keyFactory.generatePublic(rsaKeySpec);
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			try {
				if(aIn!=null)
					aIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		// Stays null when any caught exception happens before generatePublic returns.
		return publicKey;
    }
    
    public static byte[] getASN1PublicKey(byte[] pubkey) {
    	byte[] publicKey = null;
    	ASN1InputStream aIn = null;
    	try {
    	  aIn = new ASN1InputStream(pubkey);
    	  // The algorithm identifier in the SubjectPublicKeyInfo is not checked; the BIT STRING
    	  // content is parsed directly as the RSA key structure.
    	  SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(aIn.readObject());
    	  RSAPublicKeyStructure pubk = RSAPublicKeyStructure.getInstance(keyInfo.getPublicKey());
    	  // The modulus and exponent sequence is encoded again without its X.509 wrapper, which is
    	  // the input publicKey expects.
    	  publicKey = pubk.getEncoded();
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    	}finally{
    		try {
				aIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return publicKey;
    	}
    	
}
