/*
 * Fetches the detail of one message by its id and relays the result to a NetCallBack.
 * requestMessageDetail puts the id into a GetMessageDetailRequest and wraps it, with the detail
 * path and a server pattern, into a structured HTTP process. It starts that process on a new
 * thread through ThreadManager, with this presenter handed to the task. Each override first runs
 * the base class handler and then, if a listener is set, reports either the data or a failure
 * code.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetMessageDetailRequest;
import com.baidu.umbrella.bean.GetMessageDetailResponse;

public class MessageDetailPresenter extends UmbrellaBasePresent {

	public final static String TAG = "GetMessageDetailPresenter";
	public final static String detailPath = "MessageCenterService/messageDetail";
	/**
	 * Public and not final, so it can be replaced or cleared after construction; each callback
	 * reads it once into a local so the null check and the call use the same reference.
	 */
	public NetCallBack<GetMessageDetailResponse> listener;

	public MessageDetailPresenter(NetCallBack<GetMessageDetailResponse> listener) {
		this.listener = listener;
	}

	public void requestMessageDetail(long msgid) {
		GetMessageDetailRequest request = new GetMessageDetailRequest();
		request.msgId = msgid;
		final String url = detailPath;
		final UrlPreType urlType = UrlPreType.DR_MOBILE_V1;
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		final HttpConnectionStructuredProcesses processes =
				new HttpConnectionStructuredProcesses(pattern,
						new HttpConnectStructProcessContentAdapter<GetMessageDetailResponse>
						(url, urlType, request, TAG, GetMessageDetailResponse.class, false)
				);
		// Returns at once; the response is delivered later through onSuccess, onError or
		// onIOException.
		ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
	}

	@Override
	public void onError(int id, ResHeader header) {
		super.onError(id, header);
		NetCallBack<GetMessageDetailResponse> listener = this.listener;
		if (listener != null) {
			listener.onReceivedDataFailed(header.getFailureCode(-1));
		}
	}

	@Override
	public void onIOException(int id, long status) {
		super.onIOException(id, status);
		NetCallBack<GetMessageDetailResponse> listener = this.listener;
		if (listener != null) {
			// The I/O status is forwarded unchanged as the failure code.
			listener.onReceivedDataFailed(status);
		}
	}

	@Override
	public void onSuccess(int id, Object obj) {
		super.onSuccess(id, obj);
		NetCallBack<GetMessageDetailResponse> listener = this.listener;
		if (listener == null) {
			return;
		}
		// Any other object, including null, is reported as failure -3.
		if (obj instanceof GetMessageDetailResponse) {
			listener.onReceivedData((GetMessageDetailResponse)obj);
		}
		else {
			listener.onReceivedDataFailed(-3);
		}
	}
}
