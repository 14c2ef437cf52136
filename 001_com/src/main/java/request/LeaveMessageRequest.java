package request;

import com.baidu.businessbridge.bean.BusinessLYRequest;
import com.baidu.businessbridge.bean.BusinessLYResponse;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * 商桥留言列表: one page of the guest-book messages, filtered by dispose status (-1: all).
 */
public class LeaveMessageRequest extends NetCallBackBasePresenter<BusinessLYResponse> {
	public static final String TAG = "BusinessBridgeLYPresenter";

	/**
	 * Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getNoDealNumber.
	 */
	public static final String GET_MESSAGES_PATH = "json/mobile/v1/GuestBookApiService/getGuestBookList";

	/** Messages a page, as in the request sample. */
	public static final int PAGE_SIZE = 10;

	public LeaveMessageRequest(NetCallBack<BusinessLYResponse> callBack) {
		super(callBack, BusinessLYResponse.class);
	}

	public void fetchMessages(int filterType, long page) {
		BusinessLYRequest req = new BusinessLYRequest();
		req.dispose = filterType;
		req.dataType = "normal";
		req.pageInfo = new BusinessLYRequest.PageInfo();
		req.pageInfo.page = page;
		req.pageInfo.size = PAGE_SIZE;
		send(GET_MESSAGES_PATH, UrlPreType.DRAPI, req, TAG);
	}
}
