/*
 * Request payload of login and device description strings plus a numeric user id, filled through
 * setters and read through getters. It has no validation, defaults or derived values.
 */
package com.baidu.commonlib.melvilix.bean;

public class LoginInfoRequest {
	/**
	 * Every String field starts null and stays null until set; no getter replaces null with an
	 * empty string.
	 */
	private String username;
	private String product;
	private String version;
	private String pversion;
	/**
	 * A primitive long, so an unset user id reads as 0, not null like the String fields.
	 */
	private long userid;
	private String phone;
	private String hardware;
	private String network;
	private String platform;
	private String type;
	private String content;
	
	public String getContent() {
		return content;
	}
	public String getHardware() {
		return hardware;
	}
	public String getNetwork() {
		return network;
	}
	public String getPhone() {
		return phone;
	}
	public String getPlatform() {
		return platform;
	}
	public String getProduct() {
		return product;
	}
	public String getPversion() {
		return pversion;
	}
	public String getType() {
		return type;
	}
	public long getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getVersion() {
		return version;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setPversion(String pversion) {
		this.pversion = pversion;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
