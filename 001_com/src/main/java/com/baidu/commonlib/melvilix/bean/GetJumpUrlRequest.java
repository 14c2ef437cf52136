/*
 * Public-field request carrying ucid, st, device code, app ids, ip and targeturl.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetJumpUrlRequest {
	public int ucid;
	public String st;
	public String devicecode;
	public int srcappid;
	public int aimappid;
	public int clientid;
	public String ip;
	public String targeturl;
}
