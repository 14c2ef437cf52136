package com.baidu.drapi.drps.common.netty.bo.method;

/**
 * Answer to a repeated registration (operation 2), carrying the device token in force.
 */
public class NettyReregisterResponse extends NettyRegisterResponse {
	private static final long serialVersionUID = 1L;
}
