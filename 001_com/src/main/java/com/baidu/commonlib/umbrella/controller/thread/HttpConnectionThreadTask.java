/*
 * An IThreadTask that runs a structured HTTP process and returns its result, or an Integer error
 * code. Its callback can be replaced: HttpProcessManager installs itself here after saving the
 * original callback. Results then pass through the queue before reaching that original callback.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;

public class HttpConnectionThreadTask implements IThreadTask {

	private HttpConnectionStructuredProcesses paramTree;
	/**
	 * 请求回调接口
	 */
	private ApiRequestListener callback;
	private int action;

	public HttpConnectionThreadTask(HttpConnectionStructuredProcesses paramTree,
			ApiRequestListener callback, int action) {
		this.paramTree = paramTree;
		this.callback = callback;
		this.action = action;
	}

	@Override
	public int getAction() {
		return action;
	}

	@Override
	public ApiRequestListener getCallBack() {
		return callback;
	}

	public HttpConnectionStructuredProcesses getProcess() {
		return paramTree;
	}

	/**
	 * 
	 * @return 正确的时候返回对象，错误的时候返回错误码integer
	 */
	@Override
	public Object run() {
		Object connectionResult = paramTree.execute();
		return connectionResult;
	}

	/**
	 * Replaces the listener that getCallBack returns and that AsyncTaskController reports to.
	 */
	public void setApiRequestListener(ApiRequestListener callback) {
		this.callback = callback;
	}


}
