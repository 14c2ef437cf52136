package request;

import com.baidu.businessbridge.bean.BusinessUserRequest;
import com.baidu.businessbridge.bean.BusinessUserResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * 商桥用户状态: asks, for the current user (ucid), which bridge-app tip the message board shows
 * (status 0 or 1 in the first data entry).
 */
public class BusinessBridgeUserPresenter extends NetCallBackBasePresenter<BusinessUserResponse> {
	public static final String TAG = "BusinessBridgeUserPresenter";

	/**
	 * Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getNoDealNumber.
	 */
	public static final String GET_USER_STATUS_PATH = "json/mobile/v1/GuestBookApiService/getUserStatus";

	public BusinessBridgeUserPresenter(NetCallBack<BusinessUserResponse> callBack) {
		super(callBack, BusinessUserResponse.class);
	}

	public void fetchUserStatus() {
		BusinessUserRequest req = new BusinessUserRequest();
		req.userId = DataManager.getInstance().getUCID();
		send(GET_USER_STATUS_PATH, UrlPreType.DRAPI, req, TAG);
	}
}
