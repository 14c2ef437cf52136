/*
 * Requests a report for one strategy over a date range and device type from
 * StrategyService/getStrategyReport. The call runs on a new thread and its outcome goes to a
 * NetCallBack. A generic HttpConnectStructProcessContentAdapter receives the endpoint, the request
 * object, a label string and GetStrategyReportResponse.class, so building the body and parsing the
 * reply happen there. The presenter only maps the results: a typed response on success, and -3 on
 * a server error or I/O failure.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetStrategyReportRequest;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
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

public class GetStrategyReportPresenter extends UmbrellaBasePresent{
	/**
	 * Rebuilt on every getStrategyReportRequest call and passed straight into the adapter; the
	 * field only keeps the most recent request.
	 */
	private GetStrategyReportRequest request;
	private final static String TAG = "GetStrategyReportPresenter";
	private final static int ACTION_GETSTRATEGYREPORT = 0X04;//获得策略报告
	private static final String BUILD_URL = "StrategyService/getStrategyReport";
	private final NetCallBack<GetStrategyReportResponse> callBack;
	public GetStrategyReportPresenter(NetCallBack<GetStrategyReportResponse> callBack){
		this.callBack = callBack;
	}
	
	/**
	 * 获得策略报告
	 * @param streategyId
	 */
	public void getStrategyReport(long streategyId,String startDate,String endDate
			,int device) {
		LogUtil.D(TAG, "getStrategyReport");
		// The dates and device are copied into the request as given; no format or range check is
		// done here.
		request = new GetStrategyReportRequest();
		request.setId(streategyId);
		request.setStartDate(startDate);
		request.setEndDate(endDate);
		request.setDevice(device);
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectionStructuredProcesses sp =
				new HttpConnectionStructuredProcesses(pattern, 
						new HttpConnectStructProcessContentAdapter<GetStrategyReportResponse>(
								BUILD_URL, UrlPreType.DRAPIV3, request, 
								"rankBidGetStrategyReport", 
								GetStrategyReportResponse.class, false));
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(
				sp, this, ACTION_GETSTRATEGYREPORT);
		ThreadManager.runOnNewThread(task);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object resHeader) {
		super.onSuccess(method, resHeader);
		if (null != callBack) {
			GetStrategyReportResponse response = null;
			// When the result is not a GetStrategyReportResponse, the callback still fires, with
			// null.
			if (resHeader instanceof GetStrategyReportResponse){
				response =  (GetStrategyReportResponse) resHeader;
			}
			callBack.onReceivedData(response);
		}
	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		super.onError(method, reshHeader);
		if (null != callBack) {
			LogUtil.D(TAG, "getStrategyReportError");
			// Server errors and I/O exceptions both surface to the callback as -3.
			callBack.onReceivedDataFailed(-3);
		}
	}

	@Override
	public void onIOException(int method,int errorCode) {
		super.onIOException(method, errorCode);
		// Unlike onError, this logs before the null check, so the I/O failure is logged even when
		// no callback is set.
		LogUtil.D(TAG, "getStrategyReportIOE");
		if (null != callBack) {
			callBack.onReceivedDataFailed(-3);
		}
	}

}
