/*
 * Logout request carrying the st string and the ucid number; toString prints both, so ucid 42 and
 * st abc give [ucid=42, st=abc].
 */
package com.baidu.commonlib.melvilix.bean;

public class DoLogoutRequest {
	private String st;
	private long ucid;
	
	public String getSt() {
		return st;
	}
	public long getUcid() {
		return ucid;
	}
	public void setSt(String st) {
		this.st = st;
	}
	public void setUcid(long ucid) {
		this.ucid = ucid;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[ucid=").append(ucid).append(", st=").append(st).append("]");
		return sb.toString();
	}
}
