/*
 * Converts objects to and from Java serialization bytes, and renders byte arrays as text of '0'
 * and '1' digits with the most significant bit of each byte first.
 */
package com.baidu.wolf.sdk.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {
	
	/**
	 * byte[] 转换为 object
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static Object byteToObject(byte[] bytes) throws Exception {
		ObjectInputStream oi = null;
		try {
			// The stream header is read here, so bytes not produced by Java serialization fail
			// with an exception before readObject runs.
			oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
			return oi.readObject();
		} finally {
			if (oi != null) {
				oi.close();
			}
		}
	}
	
	/**
	 * 对象转换为 byte[]
	 * @param object
	 * @return
	 * @throws Exception
	 */
	public static byte[] objectToByte(Object object) throws Exception {
		ByteArrayOutputStream bo = null;
		ObjectOutputStream oo = null;
		try {
			bo = new ByteArrayOutputStream();
			oo = new ObjectOutputStream(bo);
			oo.writeObject(object);
			return bo.toByteArray();
		} finally {
			if (oo != null) {
				oo.close();
			}
		}
	}
	
	/**
	 * byte[] 转 成 bit string, 即 1 0 代表的二进制字符串.
	 * @param data
	 * @param sb
	 */
	public static void byteToBit(byte[] data, StringBuilder sb) {
	    for(int i = 0; i < data.length * 8; i++) {
	        // Shifting left by i % 8 and masking 0x80 tests bit 7 - i % 8; for the byte 0x05,
	        // positions 5 and 7 give '1', so it appends "00000101".
	        sb.append((data[i / 8] << (i % 8) & 0x80) == 0 ? '0' : '1');
	    }
	}

	
	/**
	 * Gives the same output as the overload above, but in a new string; an empty array gives an
	 * empty string.
	 */
	public static String byteToBit(byte[] data) {
		final StringBuilder sb = new StringBuilder();
	    for(int i = 0; i < data.length * 8; i++) {
	        sb.append((data[i / 8] << (i % 8) & 0x80) == 0 ? '0' : '1');
	    }
	    return sb.toString();
	}
}
