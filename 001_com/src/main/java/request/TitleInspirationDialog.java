package request;

import com.baidu.businessbridge.bean.BusinessUserRequest;
import com.baidu.businessbridge.bean.BusinessUserResponse;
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

/**
 * 商桥用户状态: asks, for the current user (ucid), which bridge-app tip the message board shows
 * (status 0 or 1 in the first data entry).
 */
public class TitleInspirationDialog extends UmbrellaBasePresent {
	public static final String TAG = "BusinessBridgeUserPresenter";

	/**
	 * Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getNoDealNumber.
	 */
	public static final String GET_USER_STATUS_PATH = "json/mobile/v1/GuestBookApiService/getUserStatus";

	public NetCallBack<BusinessUserResponse> callBack;

	public TitleInspirationDialog(NetCallBack<BusinessUserResponse> callBack) {
		this.callBack = callBack;
	}

	public void fetchUserStatus() {
		BusinessUserRequest req = new BusinessUserRequest();
		req.userId = DataManager.getInstance().getUCID();
		HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(GET_USER_STATUS_PATH, UrlPreType.DRAPI, req, TAG, BusinessUserResponse.class, false));
		ThreadManager.runOnNewThreadWithBack(new HttpConnectionThreadTask(processes, this, 0));
	}

	@Override
	public void onSuccess(int method, Object value) {
		if (callBack != null) {
			if (value instanceof BusinessUserResponse) {
				callBack.onReceivedData((BusinessUserResponse) value);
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
