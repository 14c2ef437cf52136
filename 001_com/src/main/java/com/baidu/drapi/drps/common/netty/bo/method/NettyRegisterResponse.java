package com.baidu.drapi.drps.common.netty.bo.method;

import com.baidu.drapi.drps.common.netty.bo.BaseNettyResponseBean;

/**
 * Answer to a registration (operation 1): the device token the server gave this client.
 */
public class NettyRegisterResponse extends BaseNettyResponseBean {
	private static final long serialVersionUID = 1L;
	private String deviceToken;

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
