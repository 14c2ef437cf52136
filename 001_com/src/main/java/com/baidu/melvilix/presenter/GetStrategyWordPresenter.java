/*
 * Fetches the promoted words attached to one strategy from StrategyService/getStrategyWord on a
 * new thread and delivers them to a NetCallBack. A generic HttpConnectStructProcessContentAdapter
 * gets the endpoint, the request, a label and GetStrategyWordResponse.class, and handles the
 * request body and the reply parsing. The presenter turns the results into callback calls: the
 * typed response, or null when the result has a different type, on success, and -3 for both server
 * errors and I/O exceptions.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetStrategyWordResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyBaseRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetStrategyWordPresenter extends UmbrellaBasePresent{
	/**
	 * Recreated on each getStrategyWord call and passed directly into the adapter; the field only
	 * holds the latest request.
	 */
	private StrategyBaseRequest request;
	private final static String TAG = "GetStrategyWordPresenter";
	private final static int ACTION_GETSTRATEGYWORD = 0X05;//获得策略对应推广词
	private static final String BUILD_URL = "StrategyService/getStrategyWord";
	private final NetCallBack<GetStrategyWordResponse> callBack;
	public GetStrategyWordPresenter(NetCallBack<GetStrategyWordResponse> callBack){
		this.callBack = callBack;
	}
	
	
	/**
	 * 获得策略对应推广词
	 * @param streategyId
	 */
	public void getStrategyWord(long streategyId) {
		LogUtil.D(TAG, "getStrategyWord");
		request = new StrategyBaseRequest();
		request.setStrategyId(streategyId);
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		// The same StrategyBaseRequest type that carries a strategy id for the single-strategy
		// fetch is reused here, with only the endpoint, label and response class changed.
		HttpConnectionStructuredProcesses sp =
				new HttpConnectionStructuredProcesses(pattern, 
						new HttpConnectStructProcessContentAdapter<GetStrategyWordResponse>(
								BUILD_URL, UrlPreType.DRAPIV3, request, 
								"rankBidGetStrategyWord", 
								GetStrategyWordResponse.class, false));
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(
				sp, this, ACTION_GETSTRATEGYWORD);
		ThreadManager.runOnNewThread(task);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object resHeader) {
		super.onSuccess(method, resHeader);
		if (null != callBack) {
			GetStrategyWordResponse response = null;
			// A result of any other type, including null, still reaches the callback, as null.
			if (resHeader instanceof GetStrategyWordResponse){
				response =  (GetStrategyWordResponse) resHeader;
			}
			LogUtil.D(TAG, "getStrategyWordSuccess");
			callBack.onReceivedData(response);
		}
	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		super.onError(method, reshHeader);
		if (null != callBack) {
			LogUtil.D(TAG, "getStrategyWordError");
			// The same code -3 is used for I/O failures below, so the callback sees no difference
			// between the two.
			callBack.onReceivedDataFailed(-3);
		}
	}

	@Override
	public void onIOException(int method,int errorCode) {
		super.onIOException(method, errorCode);
		// Logged before the null check, so this line appears even when no callback was supplied.
		LogUtil.D(TAG, "getStrategyWordIOE");
		if (null != callBack) {
			callBack.onReceivedDataFailed(-3);
		}
	}

}
