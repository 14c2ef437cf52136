/*
 * Builds data-center API calls and starts each one on an AsyncTaskController. Most public methods
 * fill a request bean, turn it into an ApiRequest through getHeartApiRequest (service name, method
 * name and the bean as JSON), and add it as "body" to MelvilixParameters. The same parameters also
 * carry a fresh header from getHeader3 and the caller's tracker. Each call passes its own integer
 * code and the caller's ApiRequestListener to the controller. getRealTimeData skips the ApiRequest
 * wrapping, and getBatchAccountDate packs one inner request per product into a single
 * BatchRequest.
 */
package com.baidu.datacenter.api;

import android.content.Context;

import com.baidu.commonlib.datacenter.bean.GetAccountDataRequest;
import com.baidu.datacenter.bean.GetAccountDetailAndSumRequest;
import com.baidu.datacenter.bean.GetAccountWithRatioDataRequest;
import com.baidu.datacenter.bean.GetOpenedProductRequest;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest.Request;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.melvilix.bean.RealTimeRequest;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class DataCenterApiRequest {
	private static final String TAG = "DataCenterApiRequest";
	/**
	 * Used to construct every AsyncTaskController and to read the token in getHeader3.
	 */
	private Context context;
	
	public DataCenterApiRequest(Context context) {
		this.context = context;
	}
	/**
	 * Shared by the three data-center calls; getOpenedProduct targets "AuthAPI" and the batch call
	 * "BatchAPI".
	 */
	private static final String DATA_CENTER_SERVICE_NAME = "DataCenterAPI";
	
	/**
	 * Same call with cache set to 0.
	 */
	public void getAccountDetailAndSum(String tracker, String targetDate, ApiRequestListener apl) {
		getAccountDetailAndSum(tracker, targetDate, apl, 0);
	}
	
	/**
	 * 账户消耗汇总 走心跳队列
	 */
	public void getAccountDetailAndSum(String tracker, String targetDate, ApiRequestListener apl, int cache) {
		LogUtil.D(TAG, "getAccountDetailAndSum: " + tracker + ", " + targetDate);
		GetAccountDetailAndSumRequest gadaasr = new GetAccountDetailAndSumRequest();
		gadaasr.setTargetDate(targetDate);
		gadaasr.setCache(cache);
		ApiRequest ar = getHeartApiRequest(DATA_CENTER_SERVICE_NAME, "getAccountDetailAndSum", gadaasr);
		MelvilixParameters params = new MelvilixParameters();
		params.add("header", getHeader3());
		params.add("body", ar);
		params.add("tracker", tracker);
		// Only this method and getBatchAccountDate add the "performance" entry.
		params.add("performance", "performance_str");
		// The integer is this call's code: 154 here; 155, 156, 157, 158 and 97 are used by the
		// other methods.
		new AsyncTaskController(this.context, 154, apl, 0, params).execute();
	}
	
	/**
	 * 帐户数据 走心跳队列
	 */
	public void getAccountData(String tracker, int productCode, String startDate, String endDate, ApiRequestListener apl) {
		GetAccountDataRequest gadr = new GetAccountDataRequest();
		gadr.setProductCode(productCode);
		gadr.setStartDate(startDate);
		gadr.setEndDate(endDate);
		ApiRequest ar = getHeartApiRequest(DATA_CENTER_SERVICE_NAME, "getAccountData", gadr);
		MelvilixParameters params = new MelvilixParameters();
		params.add("header", getHeader3());
		params.add("body", ar);
		params.add("tracker", tracker);
		new AsyncTaskController(this.context, 155, apl, 0, params).execute();
	}
	
	public void getAccountWithRatioData(String tracker, int productCode, String targetDate, ApiRequestListener apl){
		GetAccountWithRatioDataRequest gawrdr = new GetAccountWithRatioDataRequest();
		gawrdr.setProductCode(productCode);
		gawrdr.setTargetDate(targetDate);
		ApiRequest ar = getHeartApiRequest(DATA_CENTER_SERVICE_NAME, "getAccountWithRatioData", gawrdr);
		MelvilixParameters params = new MelvilixParameters();
		params.add("header", getHeader3());
		params.add("body", ar);
		params.add("tracker", tracker);
		new AsyncTaskController(this.context, 156, apl, 0, params).execute();
	}
	
	public void getOpenedProduct(String tracker, ApiRequestListener apl){
		GetOpenedProductRequest gopr = new GetOpenedProductRequest();
		// GetOpenedProductRequest has no fields, so only the header, service and method name
		// identify the user and call.
		ApiRequest ar = getHeartApiRequest("AuthAPI", "getOpenedProduct", gopr);
		MelvilixParameters params = new MelvilixParameters();
		params.add("header", getHeader3());
		params.add("body", ar);
		params.add("tracker", tracker);
		new AsyncTaskController(this.context, 157, apl, 0, params).execute();
	}
	
	
	/**
	 * 实时数据
	 */
	public void getRealTimeData(String tracker, ApiRequestListener apl, RealTimeRequestType request) {
		RealTimeRequest gtdr = new RealTimeRequest();
		gtdr.setRealTimeRequestTypes(request);
		MelvilixParameters params = new MelvilixParameters();
		params.add("header", getHeader3());
		// The RealTimeRequest bean itself is the body, not an ApiRequest, and only this call adds
		// "url_param" with value 2.
		params.add("body", gtdr);
		params.add("url_param", 2);
		params.add("tracker", tracker);
		new AsyncTaskController(this.context, 97, apl, 0, params).execute();
	}
	
	public void getBatchAccountDate(String tracker, int[] productCodes, String startDate, String endDate, ApiRequestListener apl){
		// A null array throws NullPointerException here; an empty one sends a batch with zero
		// inner requests.
		int productSum = productCodes.length;
		Request[ ] requests = new Request[productSum];
		
		for(int i=0;i!=productSum;++i){
			GetAccountDataRequest accountData = new GetAccountDataRequest();
			accountData.setProductCode(productCodes[i]);
			accountData.setStartDate(startDate);
			accountData.setEndDate(endDate);
			Request req = new Request();
			req.setParams(accountData);
			// Each inner request gets timeout 60.
			req.setTimeout(60);
			// Uses code 155, the same code getAccountData passes to its controller.
			BatchRequest.inflateRequest(155, req);
			requests[i] = req;
		}

		BatchRequest bachApiRequest = new BatchRequest();
		bachApiRequest.setRequests(requests);
		// The whole batch, with all inner requests, is serialized into one ApiRequest for
		// BatchAPI's getBatchResult.
		ApiRequest mApiRequest = getHeartApiRequest("BatchAPI", "getBatchResult", bachApiRequest);
		MelvilixParameters p = new MelvilixParameters();
		p.add("header", getHeader3());
		p.add("body", mApiRequest);
		p.add("tracker", tracker);
		p.add("performance", "performance_str");
		new AsyncTaskController(this.context, 158,
				apl, 0, p).execute();
		
	}
	/**
	 * 获取最新的header
	 * @return melvilixHeader
	 */
	private Header getHeader3() {
		// A new header per call reads the current static USERNAME and SESSIONID and the current
		// token. The session id goes into the password field.
		Header header = new Header();
		header.setUsername(UmbrellaApplication.USERNAME);
		header.setPassword(UmbrellaApplication.SESSIONID);
		header.setToken(ConfigEnvironAttributes.getToken(this.context));

		return header;
	}
	
	/**
	 * If serialization throws, the error is only logged and the ApiRequest is returned without
	 * parameterJSON set, so the caller still sends it.
	 */
	private ApiRequest getHeartApiRequest(String serviceName, String methodName, Object r) {
		ApiRequest ar = new ApiRequest();
		ar.setServiceName(serviceName);
		ar.setMethodName(methodName);
		try {
			String s = JacksonUtil.obj2Str(r);
			ar.setParameterJSON(s);
		} catch (JsonGenerationException e) {
			LogUtil.W(TAG, "JsonGenerationException when getAccountDetailAndSum!", e);
		} catch (JsonMappingException e) {
			LogUtil.W(TAG, "JsonMappingException when getAccountDetailAndSum!", e);
		} catch (IOException e) {
			LogUtil.W(TAG, "IOException when getAccountDetailAndSum!", e);
		}
		return ar;
	}
}
