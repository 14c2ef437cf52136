/*
 * Single-method callback that receives one typed value per call.
 */
package com.baidu.drapi.drps.common.netty.client;

public interface CallBackInterface<T> {

	void execute(T param);
}
