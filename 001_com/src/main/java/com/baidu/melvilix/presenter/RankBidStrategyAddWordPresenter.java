/*
 * Sends an add-strategy-word request on a new thread and reports the outcome to a NetCallBack.
 * addStrategyWord stores the request. The HTTP process then calls provideRequestParameter to
 * serialise it as JSON content and parseResponseContent to turn the body into an
 * AddStrategyWordResponse. After that, onSuccess or one of the error hooks passes the result to
 * the callback.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.AddStrategyWordRequest;
import com.baidu.melvilix.bean.AddStrategyWordResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class RankBidStrategyAddWordPresenter extends UmbrellaBasePresent
		implements IHttpConnectStructProcessContentAdapter {
	private static final String TAG = "RankBidStrategyAddWordPresenter";
	private static final String URL = "StrategyService/addStrategyWord";

	private NetCallBack<AddStrategyWordResponse> view;
	/**
	 * Set by addStrategyWord and read when the request body is built.
	 */
	private AddStrategyWordRequest request;

	public RankBidStrategyAddWordPresenter(
			NetCallBack<AddStrategyWordResponse> view) {
		this.view = view;
	}

	public void addStrategyWord(AddStrategyWordRequest request) {
		this.request = request;
		ServerPattern sp = ServerPatternFactory.getDrapiPattern();
		HttpConnectionStructuredProcesses httpconn = new HttpConnectionStructuredProcesses(
				sp, this);
		HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(
				httpconn, this, 0);
		ThreadManager.runOnNewThread(threadTask);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		if (view != null) {
			// Anything other than a parsed response, including null from a failed parse, is passed
			// on as null data.
			if (obj instanceof AddStrategyWordResponse) {
				AddStrategyWordResponse response = (AddStrategyWordResponse) obj;
				view.onReceivedData(response);
			} else {
				view.onReceivedData(null);
			}
		}
	};

	@Override
	public void onError(int method, ResHeader reshHeader) {
		super.onError(method, reshHeader);
		if (view != null) {
			// A missing header gives -3, the same default passed to getFailureCode.
			view.onReceivedDataFailed(reshHeader != null ? reshHeader.getFailureCode(-3) : -3);
		}
	}

	@Override
	public void onIOException(int method, int statusCode) {
		super.onIOException(method, statusCode);
		if (view != null) {
			view.onReceivedDataFailed(statusCode);
		}
	}

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPIV3, false);
		HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(
				url, "rankBidStrategyAddWord");
		String content = "";
		try {
			// A serialisation failure leaves the content empty instead of stopping the request.
			content = JacksonUtil.obj2Str(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		param.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
		return param;
	}

	@Override
	public Object parseResponseContent(Object obj) {
		String response = null;
		if (obj instanceof String) {
			response = (String) obj;
		} else if (obj instanceof ErrorMessage) {
			ErrorMessage httpResponse = (ErrorMessage) obj;
			response = httpResponse.getBody();
		} else
			return null;
		LogUtil.D(TAG, "response=" + response);
		AddStrategyWordResponse result = null;
		try {
			result = JacksonUtil.str2Obj(response,
					AddStrategyWordResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
