/*
 * Request data asking by default for category 21 only, plus a uuid.
 */
package com.baidu.commonlib.zenvedor.bean;

public class MessageCountRequest {
	public int[] categorys = new int[] { 21 };
	public String uuid;
}
