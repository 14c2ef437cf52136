package task;

import com.baidu.businessbridge.bean.BusinessBridgeUpdateRequest;
import com.baidu.businessbridge.bean.BusinessResponse;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * 商桥留言: changes the dispose status of one guest-book message (dispose to newDispose); the reply (a BusinessResponse) goes to the callback.
 */
public class BusinessBridgeUpdateTask extends NetCallBackBasePresenter<BusinessResponse> {
	public static final String TAG = "BusinessBridgeUpdateTask";

	/** Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getGuestBookList. */
	public static final String PATH = "json/mobile/v1/GuestBookApiService/updateGuestBookDispose";

	public BusinessBridgeUpdateTask(NetCallBack<Object> callBack) {
		super(callBack, BusinessResponse.class);
	}

	public void execute(BusinessBridgeUpdateRequest request) {
		send(PATH, UrlPreType.DRAPI, request, TAG);
	}
}
