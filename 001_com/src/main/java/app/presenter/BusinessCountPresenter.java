/*
 * Fetches a count from the GuestBookApiService getNoDealNumber path for the current user and
 * passes the result or a failure code to the NetCallBack given at construction.
 * requestNoDealNumber runs the request on a new thread with this presenter as listener. Each
 * overridden callback makes one call on the callback, or none when it is null; none of them calls
 * the base class.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.BusinessCountResponse;
import com.baidu.umbrella.bean.BusinessUserRequest;

/**
 * 高端商客留资Presenter
 */
public class BusinessCountPresenter extends UmbrellaBasePresent {
	public static final String TAG = "BusinessBridgeLYCountPresenter";
	/**
	 * May be null, in which case every result is dropped.
	 */
	public NetCallBack<BusinessCountResponse> callBack;

	public BusinessCountPresenter(NetCallBack<BusinessCountResponse> callBack) {
		this.callBack = callBack;
	}

	/**未处理咨询数*/
	public static final String GET_NO_DEAL_NUMBER_URL = "http://test-server.example:8843/gateway/json/mobile/v1/GuestBookApiService/getNoDealNumber";// 测试环境

	/**
	 * Relative path, sent with the DRAPI URL prefix.
	 */
	public static final String GET_NO_DEAL_NUMBER_PATH = "json/mobile/v1/GuestBookApiService/getNoDealNumber";

	/**
	 * 获取接口数据
	 */
	public void requestNoDealNumber() {
		// The request carries only the user id taken from DataManager.
		BusinessUserRequest req = new BusinessUserRequest();
		req.userId = DataManager.getInstance().getUCID();
		HttpConnectionStructuredProcesses noErrorDrapiHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(GET_NO_DEAL_NUMBER_PATH, UrlPreType.DRAPI, req, TAG, BusinessCountResponse.class, false));
		// Passes method code 0; none of the callbacks here read the method code.
		ThreadManager.runOnNewThreadWithBack(new HttpConnectionThreadTask(noErrorDrapiHttpConnectionStructuredProcesses, this, 0));
	}

	@Override
	public void onSuccess(int method, Object value) {
		if (callBack != null) {
			// A success whose value is not a BusinessCountResponse is reported as failure -3.
			if (value instanceof BusinessCountResponse) {
				callBack.onReceivedData((BusinessCountResponse) value);
			} else {
				callBack.onReceivedDataFailed(-3L);
			}
		}
	}

	@Override
	public void onError(int method, ResHeader errorHeader) {
		if (callBack != null) {
			// -3 is used when no header arrives, and it is also the default passed to
			// getFailureCode.
			long code = -3L;
			if (errorHeader != null) {
				code = errorHeader.getFailureCode(-3);
			}
			callBack.onReceivedDataFailed(code);
		}
	}

	@Override
	public void onIOException(int method, long errorCode) {
		if (callBack != null) {
			callBack.onReceivedDataFailed(errorCode);
		}
	}
}
