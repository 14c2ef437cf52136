/*
 * Login request holding a password plus an image code and its imageSsid, each a nullable string
 * with plain getters and setters and no validation.
 */
package com.baidu.commonlib.melvilix.bean;

public class DoLoginRequest {

	private String imageCode;
	private String imageSsid;
	private String password;

	public String getImageCode() {
		return imageCode;
	}
	public String getImageSsid() {
		return imageSsid;
	}
	public String getPassword() {
		return password;
	}
	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}
	public void setImageSsid(String imageSsid) {
		this.imageSsid = imageSsid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
