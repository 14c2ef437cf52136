/*
 * Fetches first-page info for the current user and app version and hands it to a NetCallBack.
 * requestFirstPageInfo fills the request from the DataManager singleton and the caller's version
 * code. ThreadManager then runs it on a new thread with this presenter as the listener. Each of
 * the three handlers calls the base class first, then forwards to the callback if one is set.
 */
package app.presenter;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetFistPageInfoRequest;
import com.baidu.umbrella.bean.GetFistPageInfoResponse;

public class FirstPagePresenter extends UmbrellaBasePresent {

	public static final String FIRST_PAGE_INFO_PATH = "firstPageService/getFirstPageInfo";
	public static final String TAG = "w";
	/**
	 * May be null; every handler checks it before use.
	 */
	public NetCallBack<GetFistPageInfoResponse> callback;

	public FirstPagePresenter(NetCallBack<GetFistPageInfoResponse> callback) {
		super();
		this.callback = callback;
	}

	/**
	 * 获取首页info
	 * @param versionCode 版本号
	 */
	public void requestFirstPageInfo(String versionCode) {
		GetFistPageInfoRequest request = new GetFistPageInfoRequest();
		// The user id and the app's version name are read from the DataManager singleton when the
		// call is made, not when the presenter is built.
		request.userId = DataManager.getInstance().getUCID();
		request.appVersion = Utils.getAppVersionName(DataManager.getInstance()
				.getContext());
		request.versionCode = versionCode;
		request.platform = 1;
		ServerPattern serverPattern = ServerPatternFactory
				.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter<GetFistPageInfoResponse> adapter = new HttpConnectStructProcessContentAdapter<GetFistPageInfoResponse>(
				FIRST_PAGE_INFO_PATH, UrlPreType.EYE, request, TAG,
				GetFistPageInfoResponse.class, false);

		// The path and response class from the adapter pair with the shared no-error server
		// pattern; the response class decides what onSuccess accepts.
		HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
				serverPattern, adapter);
		HttpConnectionThreadTask thread = new HttpConnectionThreadTask(
				structuredProcesses, this, 0);
		ThreadManager.runOnNewThread(thread);
	}

	@Override
	public void onError(int statusCode, ResHeader resHeader) {
		super.onError(statusCode, resHeader);
		if (callback == null)
			return;
		// Passes -3 when there is no header, and -3 as the fallback for getFailureCode; other
		// presenters in this package use -1 for the same case.
		callback.onReceivedDataFailed(resHeader != null ? resHeader
				.getFailureCode(-3) : -3L);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onIOException(int statusCode, long netCode) {
		super.onIOException(statusCode, netCode);
		if (callback == null)
			return;
		// The network code is handed on unchanged.
		callback.onReceivedDataFailed(netCode);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onSuccess(int statusCode, Object obj) {
		super.onSuccess(statusCode, obj);
		if (callback == null)
			return;
		// An object of any other type, or null, is dropped without telling the callback of a
		// failure.
		if (obj instanceof GetFistPageInfoResponse) {
			callback.onReceivedData((GetFistPageInfoResponse) obj);
		}
	}
}
