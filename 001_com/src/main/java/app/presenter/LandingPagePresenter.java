/*
 * Loads landing-page info and forwards it to a NetCallBack. loadLandingPage sends an empty request
 * through sendLandingPageRequest. That method also accepts a request prepared by the caller and
 * runs it on a new thread with this presenter as the listener. Each handler calls the base class,
 * then the callback if it is set.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.LandingPageRequest;
import com.baidu.umbrella.bean.LandingPageResponse;

public class LandingPagePresenter extends UmbrellaBasePresent {

	public static final String TAG = "x";
	public static final String PAGE_INFOS_PATH = "IronmanService/getPageInfos";

	public NetCallBack<LandingPageResponse> callback;

	public LandingPagePresenter(NetCallBack<LandingPageResponse> callback) {
		super();
		this.callback = callback;
	}

	/**
	 * 请求落地页信息
	 */
	public void loadLandingPage() {
		LandingPageRequest landingPageRequest = new LandingPageRequest();
		sendLandingPageRequest(landingPageRequest);
	}

	/**
	 * Final, so subclasses cannot change how the request is sent; a caller may pass a request it
	 * has already filled in.
	 */
	public final void sendLandingPageRequest(LandingPageRequest landingPageRequest) {
		ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter<LandingPageResponse> adapter =
				new HttpConnectStructProcessContentAdapter<>(PAGE_INFOS_PATH, UrlPreType.DRFEED, landingPageRequest, TAG, LandingPageResponse.class, false);

		HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, adapter);
		HttpConnectionThreadTask thread = new HttpConnectionThreadTask(structuredProcesses, this, 0);

		runOnNewThread(thread);
	}

	@Override
	public void onError(int statusCode, ResHeader resHeader) {
		super.onError(statusCode, resHeader);
		if (callback != null) {
			// Always reports -1, whatever the response header holds.
			callback.onReceivedDataFailed(-1L);
		}
	}

	@Override
	public void onIOException(int statusCode, long netCode) {
		super.onIOException(statusCode, netCode);
		if (callback != null) {
			// The network code is passed through unchanged.
			callback.onReceivedDataFailed(netCode);
		}
	}

	@Override
	public void onSuccess(int statusCode, Object obj) {
		super.onSuccess(statusCode, obj);
		// Other object types, or null, reach neither onReceivedData nor onReceivedDataFailed.
		if (obj instanceof LandingPageResponse && callback != null) {
			callback.onReceivedData((LandingPageResponse) obj);
		}
	}
}
