/*
 * Fetches the unit list from the FcUnitMaterialsQueryService endpoint and passes the outcome to a
 * NetCallBack. loadUnits wraps the request with the shared server pattern and runs it on a new
 * thread, with this object as the listener. Each of the three overrides lets the base class handle
 * the result first, then calls onReceivedData or onReceivedDataFailed.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcUnitListResponseV2;

public class UnitListPresenter extends UmbrellaBasePresent {
	public static final String UNIT_LIST_PATH = "FcUnitMaterialsQueryService/fcUnitList";
	public static final String TAG = "GetFcUnitsPresenter";


	/**
	 * May be null; then results are handled only by the base class.
	 */
	public final NetCallBack<FcUnitListResponseV2> callback;

	public UnitListPresenter(NetCallBack<FcUnitListResponseV2> callback) {
		this.callback = callback;
	}

	/**
	 * 获取单元列表
	 */
	public void loadUnits(FcListRequestV2 request) {
		// A null request sends nothing, and the callback never hears back.
		if (request == null) return;
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter contentAdapter = new HttpConnectStructProcessContentAdapter<FcUnitListResponseV2>(
				UNIT_LIST_PATH, UrlPreType.DR_MOBILE_V1, request, TAG, FcUnitListResponseV2.class, false
		);
		final HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
				pattern,
				contentAdapter
		);
		runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
	}

	//---------------------------

	@Override
	public void onError(int apiTag, ResHeader resHeader) {
		super.onError(apiTag, resHeader);
		// Reports -1 when there is no header; otherwise reports the header's failure code, with -1
		// passed as its default.
		if (callback != null) callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
	}

	@Override
	public void onIOException(int apiTag, long ioExceptionType) {
		super.onIOException(apiTag, ioExceptionType);
		// IO failures have no server code, so -1 is reported.
		if (callback != null) callback.onReceivedDataFailed(-1);
	}

	@Override
	public void onSuccess(int apiTag, Object response) {
		super.onSuccess(apiTag, response);
		if (callback == null) return;
		// A reply of any other type is treated as a failure with code -1.
		if (response instanceof FcUnitListResponseV2) {
			callback.onReceivedData((FcUnitListResponseV2) response);
		} else callback.onReceivedDataFailed(-1);
	}
}
