/*
 * Immutable host and port pair, set once in the constructor and never changed.
 */
package com.baidu.drapi.drps.common.service.bo.method;

/**
 * Address of the DRPS server.
 */
public class ConnectParam {
	private String host;
	private int port;

	public ConnectParam(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
