/*
 * Fetches a real-time material report three times, once for each device value 0, 1 and 2, with
 * blocking requests to the same URL, and returns the three responses as one list. Through
 * IThreadTask, run builds the data, while getCallBack and getAction return the listener and action
 * code passed to the constructor.
 */
package com.baidu.melvilix.controller;

import com.baidu.melvilix.bean.RealTimeRequest;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.List;

public class MaterialsReportThreadTask implements IThreadTask {
	private RealTimeRequestType requestType;
	private String buildUrl;
	private AsyncTaskController.ApiRequestListener listener;
	private int action;

	public MaterialsReportThreadTask(RealTimeRequestType realTimeRequestType, String url, int action, AsyncTaskController.ApiRequestListener listener) {
		this.requestType = realTimeRequestType;
		this.buildUrl = url;
		this.action = action;
		this.listener = listener;
	}

	@Override
	public Object run() {
		return getData();
	}

	@Override
	public AsyncTaskController.ApiRequestListener getCallBack() {
		return listener;
	}

	@Override
	public int getAction() {
		return action;
	}

	/**
	 * Returns three responses in device order 0, 1, 2 only when every request returned a
	 * RealTimeResponse; if any one did not, the list is empty rather than null. The same
	 * requestType object is changed for each call, so the caller's instance ends with device 2.
	 */
	private Object getData() {
		List<RealTimeResponse> reportInfoList = new ArrayList<RealTimeResponse>();

		Object infoObj0 = null;
		Object infoObj1 = null;
		Object infoObj2 = null;
		RealTimeRequest realTimeRequest = new RealTimeRequest();

		requestType.setDevice(0);
		realTimeRequest.setRealTimeRequestTypes(requestType);
		// One server pattern serves all three requests; each request is built and executed right
		// after its device value is set and before the next change, since all three share the same
		// request objects.
		ServerPattern newServerPattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectionStructuredProcesses infoRequest = new HttpConnectionStructuredProcesses(newServerPattern, 
				new HttpConnectStructProcessContentAdapter<RealTimeResponse>(
						buildUrl, UrlPreType.DRAPIV3, realTimeRequest, "materialReport", RealTimeResponse.class,false));
		infoObj0 = infoRequest.execute();

		requestType.setDevice(1);
		realTimeRequest.setRealTimeRequestTypes(requestType);
		infoRequest = new HttpConnectionStructuredProcesses(newServerPattern, 
				new HttpConnectStructProcessContentAdapter<RealTimeResponse>(
						buildUrl, UrlPreType.DRAPIV3, realTimeRequest, "materialReport", RealTimeResponse.class,false));
		infoObj1 = infoRequest.execute();

		requestType.setDevice(2);
		realTimeRequest.setRealTimeRequestTypes(requestType);
		infoRequest = new HttpConnectionStructuredProcesses(newServerPattern, 
				new HttpConnectStructProcessContentAdapter<RealTimeResponse>(
						buildUrl, UrlPreType.DRAPIV3, realTimeRequest, "materialReport", RealTimeResponse.class,false));
		infoObj2 = infoRequest.execute();


		if (infoObj0 instanceof RealTimeResponse && infoObj1 instanceof RealTimeResponse && infoObj2 instanceof RealTimeResponse) {

			reportInfoList.add((RealTimeResponse)infoObj0);
			reportInfoList.add((RealTimeResponse)infoObj1);
			reportInfoList.add((RealTimeResponse)infoObj2);

		} 

		return reportInfoList;
	}
}
