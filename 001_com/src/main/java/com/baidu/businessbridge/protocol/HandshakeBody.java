/*
 * Holds the raw key bytes of a handshake packet; getLength counts them and gives 0 while keyData
 * is null.
 */
package com.baidu.businessbridge.protocol;

import java.util.Arrays;

/**
 * The body of handshake packets.
 */
public class HandshakeBody {
	private static final String TAG = "HandshakeBody";
	public byte[] keyData;

	public HandshakeBody() {
	}

	public int getLength() {
		if (keyData != null) {
			return keyData.length;
		}
		return 0;

	}

	@Override
	public String toString() {
		return "HandshakeBody [key=" + Arrays.toString(keyData) + "]";
	}

}
