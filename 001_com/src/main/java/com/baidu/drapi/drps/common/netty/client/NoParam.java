package com.baidu.drapi.drps.common.netty.client;

/**
 * Type argument of callbacks that get no value; they are called with null.
 */
public class NoParam {
	private NoParam() {
	}
}
