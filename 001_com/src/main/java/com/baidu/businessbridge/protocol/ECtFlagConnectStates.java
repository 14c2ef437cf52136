/*
 * Connection-state flags of the packet head, each tied to the int written on the wire. getValue
 * gives the int to send, and getInstance maps a received int back to a constant, returning null
 * for any int it does not list.
 */
package com.baidu.businessbridge.protocol;

public enum ECtFlagConnectStates {

	CT_FLAG_CON_S1(0x00000000),
	CT_FLAG_CON_S2(0x00000001),
	CT_FLAG_CON_S3(0x00000002),
	CT_FLAG_CON_S4(0x00000003),
	
	CT_FLAG_KEEPALIVE( 0x00000025),

	CT_FLAG_CON_OK(0x0000001F),
	CT_FLAG_CON_OK_NOZIP_NOAES(0x00000007),
	CT_FLAG_CON_OK_NOZIP_DOAES(0x0000000F),
	CT_FLAG_CON_OK_DOZIP_NOAES(0x00000017);
	private int value;

	private ECtFlagConnectStates(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Every constant except CT_FLAG_KEEPALIVE round-trips through getValue and getInstance.
	 * getInstance(0x25) returns null, while a received 0x2F yields CT_FLAG_KEEPALIVE, whose
	 * getValue is 0x25.
	 */
	public static ECtFlagConnectStates getInstance(int value) {
		ECtFlagConnectStates result = null;
		if (value == 0) {
			result = CT_FLAG_CON_S1;
		} else if (value == 1) {
			result = CT_FLAG_CON_S2;
		} else if (value == 2) {
			result = CT_FLAG_CON_S3;
		} else if (value == 3) {
			result = CT_FLAG_CON_S4;
		}
		else if (value == 0x0000002F) {// 收到的心跳标记为0x2F，而非CT_FLAG_KEEPALIVE自身的0x25
			result = CT_FLAG_KEEPALIVE;
		}
		else if (value == 0x0000001F) {
			result = CT_FLAG_CON_OK;
		} else if (value == 0x00000007) {
			result = CT_FLAG_CON_OK_NOZIP_NOAES;
		} else if (value == 0x0000000F) {
			result = CT_FLAG_CON_OK_NOZIP_DOAES;
		}
		else if (value == 0x00000017) {
			result = CT_FLAG_CON_OK_DOZIP_NOAES;
		}
		return result;
	}
}
