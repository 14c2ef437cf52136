/*
 * Queries the user's coin count from UserCoinService/queryCoins and forwards the typed response or
 * a failure code to the NetCallBack. requestCoins builds a new TaskHubCardGetCoinsRequest and
 * passes it to sendCoinsRequest. sendCoinsRequest runs the request on a new thread with this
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
import com.baidu.umbrella.bean.TaskHubCardGetCoinsRequest;
import com.baidu.umbrella.bean.TaskHubCardGetCoinsResponse;

/**
 * @description 获取我的东币
 */
public class CoinsQueryPresenter extends UmbrellaBasePresent{
	public static final String QUERY_COINS_PATH = "UserCoinService/queryCoins";
	public static final String TAG = "j1";
	/**
	 * May be null, in which case results are dropped.
	 */
	public NetCallBack<TaskHubCardGetCoinsResponse> callBack;
	public CoinsQueryPresenter(NetCallBack<TaskHubCardGetCoinsResponse> callBack){
		super();
		this.callBack = callBack;
	}
	public void requestCoins() {
		sendCoinsRequest(new TaskHubCardGetCoinsRequest());
	}
	public final void sendCoinsRequest(TaskHubCardGetCoinsRequest req) {
		// A null request is ignored without telling the callback.
		if (req == null) {
			return;
		}
		HttpConnectionStructuredProcesses noErrorDrapiHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(QUERY_COINS_PATH,
						UrlPreType.DRAPISERVICE, req, TAG, TaskHubCardGetCoinsResponse.class, false));
		HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(noErrorDrapiHttpConnectionStructuredProcesses, this, 0);
		// This runOnNewThread is inherited from the base presenter.
		runOnNewThread(httpConnectionThreadTask);
	}

	@Override
	public void onError(int method, ResHeader errorHeader) {
		// When there is no error header, the failure is not reported, and the base onError is not
		// called either.
		if (callBack != null && errorHeader != null) {
			callBack.onReceivedDataFailed(errorHeader.getFailureCode(-3));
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
		if (value instanceof TaskHubCardGetCoinsResponse) {
			if (callBack != null) {
				callBack.onReceivedData((TaskHubCardGetCoinsResponse) value);
			}
		}
	}
}
