package task;

import com.baidu.businessbridge.bean.BusinessBridgeUpdateRequest;
import com.baidu.businessbridge.bean.BusinessResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 商桥留言: changes the dispose status of one guest-book message (dispose to newDispose); the reply (a BusinessResponse) goes to the callback.
 */
public class BusinessBridgeUpdateTask extends UmbrellaBasePresent {
	public static final String TAG = "BusinessBridgeUpdateTask";

	/** Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getGuestBookList. */
	public static final String PATH = "json/mobile/v1/GuestBookApiService/updateGuestBookDispose";

	public NetCallBack<Object> callBack;

	public BusinessBridgeUpdateTask(NetCallBack<Object> callBack) {
		this.callBack = callBack;
	}

	public void execute(BusinessBridgeUpdateRequest request) {
		HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(PATH, UrlPreType.DRAPI, request, TAG, BusinessResponse.class, false));
		ThreadManager.runOnNewThreadWithBack(new HttpConnectionThreadTask(processes, this, 0));
	}

	@Override
	public void onSuccess(int method, Object value) {
		if (callBack != null) {
			if (value instanceof BusinessResponse) {
				callBack.onReceivedData(value);
			} else {
				callBack.onReceivedDataFailed(-3L);
			}
		}
	}

	@Override
	public void onError(int method, ResHeader errorHeader) {
		if (callBack != null) {
			callBack.onReceivedDataFailed(errorHeader != null ? errorHeader.getFailureCode(-3) : -3L);
		}
	}

	@Override
	public void onIOException(int method, long errorCode) {
		if (callBack != null) {
			callBack.onReceivedDataFailed(errorCode);
		}
	}
}
