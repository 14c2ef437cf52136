/*
 * Loads the detail of one bid strategy with a single batch call: its keywords and its settings,
 * plus its trend report for the given dates and device when isValid is false. The per-call
 * responses are matched by their unit path and converted into the fields of one
 * GetStrategyDetailResponse. Through IThreadTask, run does the work, while getCallBack and
 * getAction return the listener and action code passed to the constructor.
 */
package com.baidu.melvilix.controller;

import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest.Request;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.BatchResponse.Response;
import com.baidu.melvilix.bean.GetStrategyDetailResponse;
import com.baidu.melvilix.bean.GetStrategyReportRequest;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.melvilix.bean.GetStrategyWordResponse;
import com.baidu.melvilix.bean.StrategyBaseRequest;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

public class RankBidStrategyDetailThreadTask implements IThreadTask{

	private static final String TAG = "RankBidStrategyDetailThreadTask";
	private final AsyncTaskController.ApiRequestListener listener;
	private final String tracker;
	private final int action;
	private final long strategyId;
	private final String startDate;
	private final String endDate;
	private final int device;
	private final boolean isValid;

	/**
	 * Timeout value set on every sub-request in the batch.
	 */
	private static final int TIMEOUT = 60;

	public RankBidStrategyDetailThreadTask(AsyncTaskController.ApiRequestListener listener, int action, String tracker,
			long strategyId, String startDate, String endDate, int device, boolean isValid) {
		this.listener = listener;
		this.tracker = tracker;
		this.action = action;
		this.strategyId = strategyId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.device = device;
		this.isValid = isValid;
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
	 * Returns null when the batch call gives no result or an empty response array; otherwise
	 * returns a result whose fields stay null for any part that was skipped or failed to parse.
	 */
	private GetStrategyDetailResponse getData() {
		//获取关键词
		StrategyBaseRequest getStrategyWordRequest = new StrategyBaseRequest();
		getStrategyWordRequest.setStrategyId(strategyId);
		Request getStrategyWordReq = new Request();
		getStrategyWordReq.setParams(getStrategyWordRequest);
		getStrategyWordReq.setTimeout(TIMEOUT);
		// The unit path names the service call and is also the string used below to route its
		// response, so both copies of each path must stay identical.
		getStrategyWordReq.setUnit("/json/sms/v3/StrategyService/getStrategyWord");

		//获取策略
		StrategyBaseRequest getStrategyRequest = new StrategyBaseRequest();
		Request getStrategyReq = new Request();
		getStrategyRequest.setStrategyId(strategyId);
		getStrategyReq.setParams(getStrategyRequest);
		getStrategyReq.setTimeout(TIMEOUT);
		getStrategyReq.setUnit("/json/sms/v3/StrategyService/getStrategy");
		//批量请求接口
		BatchRequest batchRequest = new BatchRequest();
		// The report request, and with it the date range and device, is added only when isValid is
		// false; with isValid true the batch holds just the keyword and strategy requests.
		if(!isValid){
			//获取趋势数据
			GetStrategyReportRequest getStrategyReportRequest = new GetStrategyReportRequest();
			getStrategyReportRequest.setId(strategyId);
			getStrategyReportRequest.setStartDate(startDate);
			getStrategyReportRequest.setEndDate(endDate);
			getStrategyReportRequest.setDevice(device);
			Request getStrategyReportreq = new Request();
			getStrategyReportreq.setParams(getStrategyReportRequest);
			getStrategyReportreq.setTimeout(TIMEOUT);
			getStrategyReportreq.setUnit("/json/sms/v3/StrategyService/getStrategyReport");
			Request[] requestArray = new Request[]{getStrategyWordReq, getStrategyReq, getStrategyReportreq};
			batchRequest.setRequests(requestArray);
		}else{
			Request[] requestArray = new Request[]{getStrategyWordReq, getStrategyReq};
			batchRequest.setRequests(requestArray);
		}
		// The tracker is passed along with the batch; responses are routed by unit path, not by
		// position, so their order in the reply does not matter.
		BatchResponse batchResponse = Utils.getBatchResult(batchRequest, tracker);
		if(batchResponse==null){
			return null;
		}
		BatchResponse.Response[] responseArray = batchResponse.getResponse();
		if(responseArray==null||responseArray.length==0){
			return null;
		}
		GetStrategyDetailResponse result = new GetStrategyDetailResponse();
		// A response is used only if it is non-null, has status 200, and has either no header or a
		// header status of 0; any other response is skipped without logging.
		for(Response response:responseArray){
			if(response==null||response.getStatus()!=200)
				continue;
			if(response.getHeader()==null||response.getHeader().getStatus()==0){
				if("/json/sms/v3/StrategyService/getStrategyWord".equals(response.getUnit())){
					try {
						// The data arrives as a generic object, so it is written to JSON and read
						// back into the target class; a failure is logged and leaves that field
						// unset while the other parts continue.
						String responseJson = JacksonUtil.obj2Str(response.getData());
						result.setStrategyWordResponse(JacksonUtil.str2Obj(responseJson, GetStrategyWordResponse.class));
					} catch (Exception e) {
						LogUtil.E(TAG, "parse GetStrategyWordResponse error!", e);
					}
				}
				else if("/json/sms/v3/StrategyService/getStrategy".equals(response.getUnit())){
					try {
						String responseJson = JacksonUtil.obj2Str(response.getData());
						result.setStrategyBaseResponse(JacksonUtil.str2Obj(responseJson, StrategyBaseResponse.class));
					} catch (Exception e) {
						LogUtil.E(TAG, "parse StrategyBaseResponse error!", e);
					}
				}
				else if("/json/sms/v3/StrategyService/getStrategyReport".equals(response.getUnit())){
					try {
						String responseJson = JacksonUtil.obj2Str(response.getData());
						result.setStrategyReportResponse(JacksonUtil.str2Obj(responseJson, GetStrategyReportResponse.class));
					} catch (Exception e) {
						LogUtil.E(TAG, "parse GetStrategyReportResponse error!", e);
					}
				}
			}
		}
		return result;
	}
}
