/*
 * Two string helpers: an MD5 hex digest, and a character XOR that undoes itself when applied
 * twice.
 */
package com.baidu.commonlib.securitycenter.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encryptor {
	/**md5加密*/
	public static String MD5(String s) throws NoSuchAlgorithmException { 
	   MessageDigest m = MessageDigest.getInstance("MD5"); 
	   // Each char is cast to a byte, so only its low 8 bits are hashed and characters above 255
	   // lose information.
	   char[] c = s.toCharArray();
	   byte[] b = new byte[c.length];
	   for (int i = 0; i < c.length; i++) {
		   b[i] = (byte)c[i];
	   }
	   m.update(b);
	   byte[] digest = m.digest(); 
	   
	   StringBuffer md5 = new StringBuffer(); 
	   for (int i = 0; i < digest.length; i++) { 
	    // Masking to 0..255 and padding values below 16 gives two lower-case hex digits per byte,
	    // 32 in all.
	    int integer = ((int)digest[i])&0x000000ff;
	    if (integer<16) md5.append("0"); 
	    md5.append(Integer.toHexString( integer ));   
	   } 
	   
	   return md5.toString(); 
	} 
	
	public static String encryptmd5(String str){
		char[] cs = str.toCharArray();
		for(int i=0; i<cs.length; i++){
			cs[i] ^= 0x6c;
		}
		return new String(cs);
	}
}
