/*
 * Holds a header and a data byte array; the accessors pass the arrays by reference with no
 * copying.
 */
package com.baidu.commonlib.melvilix.bean;

public class LoginUser {

	private byte[] header;
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public byte[] getHeader() {
		return header;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setHeader(byte[] header) {
		this.header = header;
	}

}
