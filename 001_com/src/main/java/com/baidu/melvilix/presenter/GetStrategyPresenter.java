/*
 * Fetches one strategy by id from StrategyService/getStrategy on a new thread and hands the result
 * to a NetCallBack. The presenter is also its own content adapter. getStrategy stores the request
 * in a field. provideRequestParameter later serializes that field to JSON as the HTTP body, and
 * parseResponseContent turns the raw string reply into a StrategyBaseResponse. getStrategy must
 * therefore run before the request parameters are built. A server error and an I/O failure are
 * both reported to the view as -3.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyBaseRequest;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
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

public class GetStrategyPresenter extends UmbrellaBasePresent implements
		IHttpConnectStructProcessContentAdapter {
	
	/**
	 * Set by getStrategy and read by provideRequestParameter when the body is built; it is null
	 * until getStrategy has been called at least once.
	 */
	private StrategyBaseRequest request;
	private static final String TAG = "GetStrategyPresenter";
	public static final int ACTION_GETSTRATEGY = 0X01;//获得策略
	private static final String BUILD_URL = "StrategyService/getStrategy";
	private final NetCallBack<StrategyBaseResponse> view;
	
	public GetStrategyPresenter(NetCallBack<StrategyBaseResponse> view){
		this.view = view;
	}
	
	/**
	 * 获得策略
	 * @param streategyId
	 */
	public void getStrategy(long streategyId) {
		LogUtil.D(TAG, "getStrategy");
		request = new StrategyBaseRequest();
		request.setStrategyId(streategyId);
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectionStructuredProcesses sp =
				new HttpConnectionStructuredProcesses(pattern, (IHttpConnectStructProcessContentAdapter)this);
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(
				sp, this, ACTION_GETSTRATEGY);
		ThreadManager.runOnNewThread(task);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object resHeader) {
		super.onSuccess(method, resHeader);
		if (null != view) {
			StrategyBaseResponse response = null;
			// The view is still called when the result is null or of another type, for example
			// when parseResponseContent could not map the JSON and returned null; it then receives
			// null.
			if (resHeader instanceof StrategyBaseResponse){
				response =  (StrategyBaseResponse) resHeader;
			}
			LogUtil.D(TAG, "getStrategySuccess");
			view.onReceivedData(response);
		}
	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		// Server-side errors and I/O exceptions send the same code -3, so the view cannot tell the
		// two apart.
		super.onError(method, reshHeader);
		if (null != view) {
			LogUtil.D(TAG, "getStrategyError");
			view.onReceivedDataFailed(-3);
		}
	}
	
	@Override
	public void onIOException(int method, int errorCode) {
		super.onIOException(method, errorCode);
		if (null != view) {
			LogUtil.D(TAG, "getStrategyIOE");
			view.onReceivedDataFailed(-3);
		}
	}

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		String url = UrlBuilder.buildUrl(BUILD_URL,
				UrlPreType.DRAPIV3,false);
		HttpConnectStructProcesseParam parameter = new HttpConnectStructProcesseParam(
				url, "rankBidGetStrategy");
		// If serialization throws, output stays empty, so the request goes out with an empty body
		// and is logged as "request=".
		String output = "";
		try {
			output = JacksonUtil.obj2Str(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.D(TAG, "request=" + output);
		parameter.setParameter(
				HttpConnectionSpParameterKeys.CONTENT, output);
		return parameter;
	}

	@Override
	public Object parseResponseContent(Object reshHeader) {
		StrategyBaseResponse response = null;
		// Any reply that is not a String, or any JSON that fails to map onto StrategyBaseResponse,
		// yields null, which onSuccess then forwards to the view.
		if (reshHeader instanceof String){
			String info = (String) reshHeader;
			LogUtil.D(TAG, "response=" + info);
			try {
				response = JacksonUtil.str2Obj(info,
						StrategyBaseResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

}
