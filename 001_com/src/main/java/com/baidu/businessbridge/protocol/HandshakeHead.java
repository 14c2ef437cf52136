/*
 * Base for handshake headers, sharing reserved and data-length fields while each subtype supplies
 * its own encoding.
 */
package com.baidu.businessbridge.protocol;

/**
 * The head of handshake packets.
 */
public abstract class HandshakeHead {
	private static final String TAG = "HandshakeHead";
	public int nReserved1 = 1;

	public int nReserved2 = 0;

	public int nDataLen = 0;

	public abstract byte[] getBytes();
}
