package com.baidu.umbrella.bean;

/**
 * Error block of a quick-pay response; its message is shown to the user.
 */
public class KuaiQianError {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
