/*
 * Requests a per-word report for one strategy from StrategyService/getStrategyWordReport, filtered
 * by word ids, device, time unit and a date range. The request runs on a new thread. A generic
 * HttpConnectStructProcessContentAdapter builds the body from the request and parses the reply
 * into GetStrategyWordReportResponse. Each outcome then goes to a NetCallBack: the typed response
 * on success, and -3 on a server error or an I/O failure.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetStrategyWordReportRequest;
import com.baidu.melvilix.bean.GetStrategyWordReportResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class GetStrategyWordReportPresenter extends UmbrellaBasePresent{
	private final static String TAG = "GetStrategyWordReportPresenter";
	private static final String BUILD_URL = "StrategyService/getStrategyWordReport";
	private final NetCallBack<GetStrategyWordReportResponse> callBack;
	public GetStrategyWordReportPresenter(NetCallBack<GetStrategyWordReportResponse> callBack){
		this.callBack = callBack;
	}
	
	
	/**
	 * 获得策略对应推广词报告
	 * @param strategyId
	 */
	public void getStrategyWord(long strategyId,List<Long> ids,
			int device,int unitOfTime,String startDate,String endDate) {
		LogUtil.D(TAG, "getStrategyWordReport");
		// The request lives only in this local variable, so no state is kept on the presenter
		// between calls.
		GetStrategyWordReportRequest request = new GetStrategyWordReportRequest();
		request.setStrategyId(strategyId);
		request.setIds(ids);
		request.setDevice(device);
		request.setUnitOfTime(unitOfTime);
		request.setStartDate(startDate);
		request.setEndDate(endDate);
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectionStructuredProcesses sp =
				new HttpConnectionStructuredProcesses(pattern, 
						new HttpConnectStructProcessContentAdapter<GetStrategyWordReportResponse>(
								BUILD_URL, UrlPreType.DRAPIV3, request, 
								"rankBidGetStrategyWordReport", 
								GetStrategyWordReportResponse.class, false));
		// The action code here is a literal 0 rather than a named constant; the callbacks below
		// ignore the code, so only the listener identity matters.
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(
				sp, this, 0);
		ThreadManager.runOnNewThread(task);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object resHeader) {
		super.onSuccess(method, resHeader);
		if (null != callBack) {
			GetStrategyWordReportResponse response = null;
			// A result that is not a GetStrategyWordReportResponse, including null, is delivered
			// to the callback as null.
			if (resHeader instanceof GetStrategyWordReportResponse){
				response =  (GetStrategyWordReportResponse) resHeader;
			}
			LogUtil.D(TAG, "getStrategyWordReportSuccess");
			callBack.onReceivedData(response);
		}
	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		super.onError(method, reshHeader);
		if (null != callBack) {
			LogUtil.D(TAG, "getStrategyWordReportError");
			// Server errors and I/O exceptions share the code -3.
			callBack.onReceivedDataFailed(-3);
		}
	}

	@Override
	public void onIOException(int method,int errorCode) {
		super.onIOException(method, errorCode);
		// Logs before the null check, so the I/O failure is recorded even without a callback.
		LogUtil.D(TAG, "getStrategyWordReportIOE");
		if (null != callBack) {
			callBack.onReceivedDataFailed(-3);
		}
	}

}
