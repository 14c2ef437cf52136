/*
 * Packet payload held as text or as raw bytes. getBytes prefers the text, encoded in the platform
 * default charset, and otherwise returns the stored array itself.
 */
package com.baidu.businessbridge.protocol;

public class Message {

	public String message;
	public byte[] data;

	public Message(byte[] data) {
	    this.data = data;
	}

	public Message() {
	
	}

	public byte[] getBytes() {
		if (message != null) {

			return message.getBytes();
		} else {
			return data;
		}
	}

	@Override
	public String toString() {
		return "Message [message=" + message + ", data size" + (data != null ? +data.length : 0) + "]";
	}

}
