package request;

import com.baidu.businessbridge.bean.BusinessLYRequest;
import com.baidu.businessbridge.bean.BusinessLYResponse;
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
 * 商桥留言列表: one page of the guest-book messages, filtered by dispose status (-1: all).
 */
public class LeaveMessageRequest extends UmbrellaBasePresent {
	public static final String TAG = "BusinessBridgeLYPresenter";

	/**
	 * Relative path, resolved against the DRAPI URL prefix, beside GuestBookApiService/getNoDealNumber.
	 */
	public static final String GET_MESSAGES_PATH = "json/mobile/v1/GuestBookApiService/getGuestBookList";

	/** Messages a page, as in the request sample. */
	public static final int PAGE_SIZE = 10;

	public NetCallBack<BusinessLYResponse> callBack;

	public LeaveMessageRequest(NetCallBack<BusinessLYResponse> callBack) {
		this.callBack = callBack;
	}

	public void fetchMessages(int filterType, long page) {
		BusinessLYRequest req = new BusinessLYRequest();
		req.dispose = filterType;
		req.dataType = "normal";
		req.pageInfo = new BusinessLYRequest.PageInfo();
		req.pageInfo.page = page;
		req.pageInfo.size = PAGE_SIZE;
		HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(GET_MESSAGES_PATH, UrlPreType.DRAPI, req, TAG, BusinessLYResponse.class, false));
		ThreadManager.runOnNewThreadWithBack(new HttpConnectionThreadTask(processes, this, 0));
	}

	@Override
	public void onSuccess(int method, Object value) {
		if (callBack != null) {
			if (value instanceof BusinessLYResponse) {
				callBack.onReceivedData((BusinessLYResponse) value);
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
