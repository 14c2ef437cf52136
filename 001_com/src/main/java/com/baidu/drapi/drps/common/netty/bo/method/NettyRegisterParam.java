package com.baidu.drapi.drps.common.netty.bo.method;

import com.baidu.drapi.drps.common.netty.bo.BaseNettyRequestBean;

/**
 * Registration of a client with the DRPS server. Operation 1 asks for a new device token;
 * operation 2 registers again with the token the client already holds.
 */
public class NettyRegisterParam extends BaseNettyRequestBean {
	private static final long serialVersionUID = 1L;
	private String appKey;
	private String version;
	private String deviceToken;
	private long userId;

	public NettyRegisterParam(String appKey, String version, String deviceToken, long userId) {
		super();
		super.setOperation(1);
		this.appKey = appKey;
		this.version = version;
		this.deviceToken = deviceToken;
		this.userId = userId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getVersion() {
		return version;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public long getUserId() {
		return userId;
	}
}
