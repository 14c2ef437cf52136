/*
 * Sends one HTTP request to SUBURL through the structured-process pipeline and passes the outcome
 * to a NetCallBack. getWhiteListUser fills in the request and wraps it with the server pattern and
 * a content adapter that expects WhiteUserResponse. It then starts a task that reports back to
 * this presenter. Each of the three overridden hooks calls the base class first, then turns the
 * result into onReceivedData or onReceivedDataFailed.
 */
package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.zenvedor.bean.WhiteUserRequest;
import com.baidu.commonlib.zenvedor.bean.WhiteUserResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class CheckWhiteListUserPresenter extends UmbrellaBasePresent {

	// SecretaryAPI/checkWhiteListUser
	private static final String SUBURL = "SecretaryAPI/checkWhiteListUser";
	private static final String TAG = CheckWhiteListUserPresenter.class.getSimpleName();

	private final ThreadWithWeightManager threadWithWeightManager;
	private final int taskWeight;

	/**
	 * Created on the first call and reused afterwards, so each call overwrites from on the same
	 * object.
	 */
	private WhiteUserRequest request;

	private final NetCallBack<WhiteUserResponse> callBack;

	/**
	 * Without a weighted manager, every request runs through ThreadManager.runOnNewThread and the
	 * weight 0 is never used.
	 */
	public CheckWhiteListUserPresenter(NetCallBack<WhiteUserResponse> callBack) {
		this(callBack, null, 0);
	}

	public CheckWhiteListUserPresenter(NetCallBack<WhiteUserResponse> callBack, ThreadWithWeightManager threadWithWeightManager,
																		 int taskWeight) {
		this.callBack = callBack;
		this.threadWithWeightManager = threadWithWeightManager;
		this.taskWeight = taskWeight;
	}

	public void getWhiteListUser(int from) {

		// 请求类
		if (null == request) {
			request = new WhiteUserRequest();
		}

		request.from = from;

		// drapi 的pattern
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		// 构建结构化处理
		HttpConnectionStructuredProcesses structProcess = new HttpConnectionStructuredProcesses(pattern,
				(new HttpConnectStructProcessContentAdapter<WhiteUserResponse>(SUBURL, UrlPreType.ONESITE,
						request, TAG, WhiteUserResponse.class, false)));

		HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(structProcess, this, 0);

		// A null manager selects a plain new thread; otherwise the task is handed to the weighted
		// manager along with taskWeight.
		if (null == threadWithWeightManager) {
			ThreadManager.runOnNewThread(threadTask);
		} else {
			threadWithWeightManager.runOnNewThreadWithWeight(threadTask, taskWeight);
		}
	}

	@Override
	public void onError(int requestCode, ResHeader resHeader) {

		// The base class handles the error first; when callBack is null, that is all that happens.
		super.onError(requestCode, resHeader);
		// 失败回调
		if (null != callBack) {
			// With no header the error code is -3, and -3 is also the fallback passed to
			// getFailureCode.
			long errorNo = null == resHeader ? -3 : resHeader.getFailureCode(-3);
			callBack.onReceivedDataFailed(errorNo);
		}
	}

	@Override
	public void onIOException(int requestCode, long errorCode) {

		super.onIOException(requestCode, errorCode);
		// 失败回调
		if (null != callBack) {
			callBack.onReceivedDataFailed(errorCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object data) {

		super.onSuccess(requestCode, data);
		// 成功回调
		if (null != callBack) {
			// Data that is null or of another type fails the instanceof check and is reported as
			// -3 instead of being passed on.
			if (data instanceof WhiteUserResponse) {
				callBack.onReceivedData((WhiteUserResponse) data);
			} else {
				// 失败回调
				callBack.onReceivedDataFailed(-3);
			}
		}
	}
}
