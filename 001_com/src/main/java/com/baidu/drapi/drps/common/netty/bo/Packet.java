/*
 * Immutable value carrying one frame between the pipeline codecs and the packet handlers: the
 * constructor fixes all six fields, and only getters follow. Header fields are held as int, and
 * each maps to one byte of the frame header.
 */
package com.baidu.drapi.drps.common.netty.bo;

/**
 * One DRPS frame: five header bytes and the JSON body (see Encoder and Decoder).
 */
public class Packet {
	private int encryptionType;
	private int encryptionVersion;
	private int reservedByte1;
	private int reservedByte2;
	/**
	 * Selects the handler for the packet; PushClient uses 0 for heartbeat, 1 for command and 2 for
	 * pushed message.
	 */
	private int opcode;
	/**
	 * May be null, since the heartbeats PushClient sends carry no body.
	 */
	private String messageJson;

	public Packet(int encryptionType, int encryptionVersion, int reservedByte1,
			int reservedByte2, int opcode, String messageJson) {
		this.encryptionType = encryptionType;
		this.encryptionVersion = encryptionVersion;
		this.reservedByte1 = reservedByte1;
		this.reservedByte2 = reservedByte2;
		this.opcode = opcode;
		this.messageJson = messageJson;
	}

	public int getEncryptionType() {
		return encryptionType;
	}

	public int getEncryptionVersion() {
		return encryptionVersion;
	}

	public int getReservedByte1() {
		return reservedByte1;
	}

	public int getReservedByte2() {
		return reservedByte2;
	}

	public int getOpcode() {
		return opcode;
	}

	public String getMessageJson() {
		return messageJson;
	}
}
