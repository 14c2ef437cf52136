/*
 * Marks a login-ready frame by copying the header fields and XML text of a generic response. The
 * body is not parsed, the leftover header map is not copied, and toString gives only the class
 * tag.
 */
package com.baidu.businessbridge.msg.response;

/**
 * Login成功就绪
 * 
 * 
 */
public class LoginReadyResponse extends BaseResponse {

	private static final String TAG = "LoginReadyResponse";

	public LoginReadyResponse(BaseResponse baseResponse) {
		super();
		this.superCommand = baseResponse.superCommand;
		this.command = baseResponse.command;
		this.type=baseResponse.type;
		this.version=baseResponse.version;
		this.seq=baseResponse.seq;
		this.contentLength=baseResponse.contentLength;
		this.contentType=baseResponse.contentType;
		this.code=baseResponse.code;
		this.xml=baseResponse.xml;
	}

	@Override
	public String toString() {
		return TAG;
	}

}
