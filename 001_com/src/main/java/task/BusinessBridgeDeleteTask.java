package task;

import com.baidu.businessbridge.bean.BusinessBridgeDeleteRequest;
import com.baidu.businessbridge.bean.BusinessResponse;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * 商桥留言: deletes guest-book messages (the ids in bookIdList); the reply (a BusinessResponse) goes to the callback.
 */
public class BusinessBridgeDeleteTask extends NetCallBackBasePresenter<BusinessResponse> {
	public static final String TAG = "BusinessBridgeDeleteTask";

	/** Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getGuestBookList. */
	public static final String PATH = "json/mobile/v1/GuestBookApiService/deleteGuestBook";

	public BusinessBridgeDeleteTask(NetCallBack<Object> callBack) {
		super(callBack, BusinessResponse.class);
	}

	public void execute(BusinessBridgeDeleteRequest request) {
		send(PATH, UrlPreType.DRAPI, request, TAG);
	}
}
