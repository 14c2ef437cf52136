/*
 * Runs a cipher over input longer than blkSize in blkSize chunks, with its own doFinal for each
 * chunk, and joins the outputs.
 */
package com.baidu.commonlib.melvilix.util;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import org.apache.commons.lang.ArrayUtils;

/**
 * 按块大小分段执行加解密
 */
public abstract class CipherUtil {
	private static final int OUTPUT_SIZE = 8192;
	
	public static byte[] process(Cipher cipher, int blkSize, byte[] bytes) throws IllegalBlockSizeException,
            BadPaddingException, ShortBufferException {
		if (bytes.length <= blkSize) return cipher.doFinal(bytes);
		
		byte[] buf = new byte[OUTPUT_SIZE];
		int i = 0, restSize = 0, outPos = 0;
		// Example: 250 bytes with blkSize 117 give chunks of 117, 117 and a final 16. All output
		// must fit in the 8192-byte buffer.
		while (i + blkSize < bytes.length) {
			restSize = cipher.doFinal(bytes, i, blkSize, buf, outPos);
			outPos += restSize;
			i += blkSize;
		}

		restSize = cipher.doFinal(bytes, i, bytes.length - i, buf, outPos);
		return ArrayUtils.subarray(buf, 0, outPos + restSize);
	}
}
