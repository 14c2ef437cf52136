/*
 * Requests real-time query report data of a given type on a new thread and passes the typed
 * response, or a failure code, to a callback. queryRealTimeData builds the request. sendRequest
 * assembles the adapter, process and task, with this presenter as listener and currentTab as the
 * task's request type. onSuccess treats the requestType it receives as that tab and stamps it on
 * the response, so the caller can tell which tab the data is for.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetRealTimeDataResponse;
import com.baidu.commonlib.melvilix.bean.GetRealTimeQueryRequest;
import com.baidu.commonlib.melvilix.bean.RealTimeQueryRequestType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class SearchWordReportPresenter extends UmbrellaBasePresent {

	public static final String TAG = "SearchWordReportPresenter";
	public static final String QUERY_PATH = "json/sms/service/ReportService/getRealTimeQueryData";
	
	public final NetCallBack<GetRealTimeDataResponse> callback;
	
	public SearchWordReportPresenter(NetCallBack<GetRealTimeDataResponse> callback) {
		super();
		this.callback = callback;
	}

	public void queryRealTimeData(RealTimeQueryRequestType type, int currentTab) {
		// A null type sends nothing and triggers no callback.
		if((type == null)){
			return;
		}
		GetRealTimeQueryRequest request = new GetRealTimeQueryRequest();
		request.setRealTimeQueryRequestType(type);
		// Uses its own error tag string, not TAG.
		sendRequest(request,this,"searchwordreport",GetRealTimeDataResponse.class, currentTab);
	}
	
	public void sendRequest(Object request, ApiRequestListener listener, String errTag,
			Class<GetRealTimeDataResponse> cls, int currentTab) {
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		// 构建通用参数并配置请求地址及类型
		HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<>(QUERY_PATH,
				UrlPreType.DRAPI, request, errTag, cls, false);
		HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, adapter);
		// 构建HTTP任务
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, listener, currentTab);
		// 开启线程并执行任务
		ThreadManager.runOnNewThread(task);
	}
	
	@Override
	public void onError(int requestType, ResHeader errorResponse) {
		super.onError(requestType, errorResponse);
		// With no callback or no failure entries, it returns without telling the caller.
		if(callback == null || errorResponse == null
				|| errorResponse.getFailures() == null
				|| errorResponse.getFailures().isEmpty()){
			return;
		}
		Failure failure = errorResponse.getFailures().get(0);
		// Only the first failure's code is reported. A null first entry is silently skipped.
		if (failure != null) {
			callback.onReceivedDataFailed(failure.getCode());
		}
	}

	@Override
	public void onIOException(int requestType, long errorCode) {
		super.onIOException(requestType, errorCode);
		if(callback != null){
			callback.onReceivedDataFailed(errorCode);
		}
	}

	@Override
	public void onSuccess(int requestType, Object obj) {
		super.onSuccess(requestType, obj);
		if(callback != null){
			// The try block catches both a wrong payload type and any exception thrown by
			// onReceivedData itself. Either case is reported as failure code -3.
			try {
				GetRealTimeDataResponse response = (GetRealTimeDataResponse)obj;
				// A null payload skips the tab stamp and is still delivered to onReceivedData as
				// null.
				if(response != null){
					response.setCurrentTab(requestType);
				}
				callback.onReceivedData(response);
			} catch (Exception e) {
				callback.onReceivedDataFailed(-3L);
				LogUtil.E(TAG, "onSuccess, but obj is wrong!");
			}
		}
	}
}
