/*
 * A unit of background work, with its listener and its action code.
 */
package com.baidu.commonlib.umbrella.controller.thread;

public interface IThreadTask {
	public ApiRequestListener getCallBack();
	public int getAction();
	/**
	 * 
	 * @return 正确的时候返回对象，错误的时候返回错误码integer
	 */
	public Object run();
}
