/*
 * Loads the prophet list from ProphetTobService/getProphetTobList and forwards the typed response
 * or a failure code to the NetCallBack. requestProphetList builds a new HomeMainProphetRequest and
 * passes it to sendProphetRequest. sendProphetRequest runs the request on a new thread with this
 * presenter as listener.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.HomeMainProphetRequest;
import com.baidu.umbrella.bean.HomeMainProphetResponse;

public class ProphetListPresenter extends UmbrellaBasePresent{
	public static final String GET_PROPHET_LIST_PATH = "ProphetTobService/getProphetTobList";
	public static final String TAG = "j0";
	/**
	 * May be null, in which case results are dropped.
	 */
	public NetCallBack<HomeMainProphetResponse> callBack;
	public ProphetListPresenter(NetCallBack<HomeMainProphetResponse> callBack) {
		this.callBack = callBack;
	}

	public void requestProphetList(){
		HomeMainProphetRequest req = new HomeMainProphetRequest();
		sendProphetRequest(req);
	}
	public final void sendProphetRequest(HomeMainProphetRequest req) {
		// A null request is ignored without telling the callback.
		if (req == null) {
			return;
		}
		HttpConnectionStructuredProcesses noErrorDrapiHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(GET_PROPHET_LIST_PATH,
						UrlPreType.DRAPISERVICE, req, TAG, HomeMainProphetResponse.class, false));
		HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(noErrorDrapiHttpConnectionStructuredProcesses, this, 0);
		runOnNewThread(httpConnectionThreadTask);
	}

	@Override
	public void onError(int method, ResHeader errorHeader) {
		if (callBack != null) {
			// Unlike the coin query, a missing header is still reported, as -3; otherwise the
			// header's code is used, with -3 as its default.
			callBack.onReceivedDataFailed(errorHeader == null ? -3 : errorHeader.getFailureCode(-3));
		}
	}

	@Override
	public void onIOException(int method, long errorCode) {
		if (callBack != null) {
			callBack.onReceivedDataFailed(errorCode);
		}
	}

	@Override
	public void onSuccess(int method, Object value) {
		super.onSuccess(method, value);
		// A success value of any other type is dropped without a callback.
		if (value instanceof HomeMainProphetResponse) {
			if (callBack != null) {
				callBack.onReceivedData((HomeMainProphetResponse) value);
			}
		}
	}
}
