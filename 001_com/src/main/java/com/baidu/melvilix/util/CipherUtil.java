/*
 * Runs a Cipher over data longer than blockSize by calling doFinal on successive pieces and
 * joining their outputs into one array.
 */
package com.baidu.melvilix.util;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import org.apache.commons.lang.ArrayUtils;

public abstract class CipherUtil {
	/**
	 * 每次使用doFinal所处理的自己数,RSA的带填充padding模式下消息长度不能超过
	 * key_size/8-11,非padding模式则不能超过key_size/8.
	 */

	private final static int OUTPUT_SIZE = 8192; // 输出流的大小

	public static byte[] process(Cipher cipher, int blockSize, byte[] data)
			throws IllegalBlockSizeException, BadPaddingException, ShortBufferException {
		byte[] result = null;
		if (data.length <= blockSize) {
			result = cipher.doFinal(data);
		} else {
			byte[] out = new byte[OUTPUT_SIZE];
			int outOffSet = 0;
			int i = 0;
			// Example: 250 bytes with blockSize 117 are processed as 117, 117 and a final 16
			// bytes, and the last piece is never empty. The combined output must fit in the
			// 8192-byte buffer, or doFinal throws ShortBufferException.
			while ((i + blockSize) < data.length) {
				outOffSet += cipher.doFinal(data, i, blockSize, out, outOffSet);
				i += blockSize;
			}
			outOffSet += cipher.doFinal(data, i, data.length - i, out, outOffSet);
			result = ArrayUtils.subarray(out, 0, outOffSet);
		}
		return result;
	}

}
