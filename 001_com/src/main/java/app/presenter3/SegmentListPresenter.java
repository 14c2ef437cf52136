/*
 * Requests the segment list and relays the outcome to a NetCallBack. requestSegments posts the
 * given request on a new thread through the pattern from getNoErrorDrapiPattern, with this
 * presenter as listener. loadSegments does the same with a newly built request. Errors and
 * unexpected response types reach the callback as numeric codes, -1 when no code is supplied.
 */
package app.presenter3;

import androidx.annotation.NonNull;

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
import com.baidu.melvilix.bean.GetSegmentListRequest;
import com.baidu.melvilix.bean.GetSegmentListResponse;

/**
 * @description: 获取段落列表presenter
 */
public class SegmentListPresenter extends UmbrellaBasePresent {

	public static final String TAG = "GetSegmentListPresenter";
	public static final String SEGMENT_PATH = "SegmentOperateService/getSegment";

	@NonNull
	public final NetCallBack<GetSegmentListResponse> callback;

	public SegmentListPresenter(@NonNull NetCallBack<GetSegmentListResponse> callback) {
		this.callback = callback;
	}

	/**
	 * 请求段落列表
	 */
	public final void requestSegments(GetSegmentListRequest request) {
		UrlPreType preType = UrlPreType.DRAPISERVICE;
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectionStructuredProcesses processer = new HttpConnectionStructuredProcesses(pattern,
				new HttpConnectStructProcessContentAdapter<>(SEGMENT_PATH, preType, request, TAG,
						GetSegmentListResponse.class, false));
		ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processer, this, 0));
	}

	@Override
	public void onError(int requestedCode, final ResHeader resHeader) {
		super.onError(requestedCode, resHeader);
		// The callback is annotated non-null, yet each handler still checks for null before
		// calling it.
		if (callback == null) {
			return;
		}

		// getFailureCode(-1) supplies -1 when the header carries no failure code.
		callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
	}

	@Override
	public void onIOException(int requestedCode, long errorCode) {
		super.onIOException(requestedCode, errorCode);
		if (callback == null) {
			return;
		}
		callback.onReceivedDataFailed(errorCode);
	}

	@Override
	public void onSuccess(int requestedCode, Object response) {
		super.onSuccess(requestedCode, response);
		if(callback == null) {
			return;
		}

		if (response instanceof GetSegmentListResponse) {
			callback.onReceivedData((GetSegmentListResponse) response);
			return;
		}

		// A success of any other type is reported as failure code -1.
		callback.onReceivedDataFailed(-1L);
	}

	/**
	 * 获取段落列表
	 */
	public void loadSegments() {
		// A newly constructed request, carrying only the defaults its own class sets.
		GetSegmentListRequest request = new GetSegmentListRequest();
		requestSegments(request);
	}
}
