/*
 * Send flags of the packet head with their wire ints. getInstance maps 0, 1 and 2 back to
 * constants and falls back to CT_SEND_FLAG_HANDSHAKE for any other int, so it never returns null.
 */
package com.baidu.businessbridge.protocol;

public enum ECtSendFlags {

	CT_SEND_FLAG_LOGIN(0x00000001),
	CT_SEND_FLAG_LOGOUT(0x00000002),
	CT_SEND_FLAG_HANDSHAKE(0x00000000);
	private int value;

	private ECtSendFlags(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ECtSendFlags getInstance(int value) {
		ECtSendFlags result;
		switch (value) {
		case 0:
			result = CT_SEND_FLAG_HANDSHAKE;
			break;
		case 1:
			result = CT_SEND_FLAG_LOGIN;
			break;
		case 2:
			result = CT_SEND_FLAG_LOGOUT;
			break;
		default:
			result = CT_SEND_FLAG_HANDSHAKE;
		}
		return result;
	}
}
