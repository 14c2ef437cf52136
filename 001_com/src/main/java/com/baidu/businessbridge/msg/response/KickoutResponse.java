/*
 * Wraps a kick-out frame by copying the header fields and XML text of a generic response without
 * parsing the body; headers left in its map are not carried over.
 */
package com.baidu.businessbridge.msg.response;

/**
 * 被踢下线应答
 * 
 * 
 */
public class KickoutResponse extends BaseResponse{

	private static final String TAG = "KickoutResponse";

	public KickoutResponse(BaseResponse baseResponse) {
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
