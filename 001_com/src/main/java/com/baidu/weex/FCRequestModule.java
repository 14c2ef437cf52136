/*
 * Serves request calls from Weex pages. requestWithOption stores the progress, success and failure
 * JS callbacks, keyed by the RequestParams object. It then splits api into a service and a method
 * at its last two slashes. InvoiceService calls go to the two local handlers, and all other
 * services go to NativeRequestSender with the shared callBack. Results arrive in callSuccessResult
 * or callFailureResult, which invoke the matching JS callback and drop the request from all three
 * maps. callDoingResult fires the progress callback once and removes only that entry.
 */
package com.baidu.weex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.bean.GetInvoiceListRequest;
import com.baidu.melvilix.bean.GetInvoiceListResponse;
import app.presenter.EmailEinvoicePresenter;
import app.presenter3.InvoiceListPresent;
import com.baidu.umbrella.bean.GetEmailEinvoicePdfRequest;
import com.baidu.umbrella.bean.GetEmailEinvoicePdfResponse;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class FCRequestModule extends WXModule implements INonProguard {
	private static final String INVOICESERVICE = "InvoiceService";
	private static final String GETINVOICELIST = "getInvoiceList";
	private static final String EMAILEINVOICEPDF = "emailEinvoicePdf";

	/**
	 * RequestParams does not override equals or hashCode, so these maps match by object identity:
	 * the same instance must come back with the result.
	 */
	private Map<RequestParams,JSCallback> failureMap = new HashMap<RequestParams, JSCallback>();
	private Map<RequestParams,JSCallback> successMap = new HashMap<RequestParams, JSCallback>();
	private Map<RequestParams,JSCallback> doingMap = new HashMap<RequestParams, JSCallback>();

	/**
	 * 请求方法
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void requestWithOption(final RequestParams requestParams, JSCallback doingJscall, JSCallback successJscall, JSCallback failJscall) {
		if (requestParams == null) {
			DebugLog.d("params is null");
			return;
		}
		if (requestParams.api == null) {
			DebugLog.d("params api is null");
			return;
		}
		failureMap.put(requestParams,failJscall);
		successMap.put(requestParams,successJscall);
		doingMap.put(requestParams, doingJscall);
		//获取请求方法
		String api = requestParams.api;
		// Reset on every call so a previous request's parse result cannot leak into this one.
		urlMethod = null;
		urlService = null;
		if (!TextUtils.isEmpty(api)) {
			// E.g. "a/InvoiceService/getInvoiceList": the last '/' is at 16, so method is
			// "getInvoiceList"; "a/InvoiceService" has its last '/' at 1, so service is
			// substring(2,16), "InvoiceService".
			int index = api.lastIndexOf('/');
			if (index != -1) {
				urlMethod = api.substring(index + 1);
				DebugLog.d(urlMethod);
				String serviceName = api.substring(0,index);
				if (!TextUtils.isEmpty(serviceName)) {
					int serviceIdex = serviceName.lastIndexOf('/');
					if (serviceIdex != -1) {
						//获取请求service
						urlService = api.substring(serviceIdex + 1,index);
						DebugLog.d(urlService);
					}
				}
			}
		}
		// An api with fewer than two slashes, such as "svc/getInvoiceList", leaves urlService
		// null, so nothing is sent.
		if (!TextUtils.isEmpty(urlMethod) && !TextUtils.isEmpty(urlService)) {
			if (urlService.equals(INVOICESERVICE)) {
				// An InvoiceService method other than these two sends no request and invokes no
				// callback.
				switch (urlMethod) {
					case GETINVOICELIST:
						getInvoiceList(requestParams);
						break;
					case EMAILEINVOICEPDF:
						emaiEinvoicePdf(requestParams);
						break;
				}
			}else {
				new NativeRequestSender(callBack).send(requestParams);
				// The progress callback fires right after the send starts, with a fixed
				// description.
				callDoingResult(requestParams,"weex send native request");
			}
		}
	}

	/**
	 * Shared by every NativeRequestSender call; it forwards results to the maps using the request
	 * passed back.
	 */
	private ResultCallback<JSONObject> callBack = new ResultCallback<JSONObject>() {
		@Override
		public void onSuccess(RequestParams requestParams, JSONObject o) {
			callSuccessResult(requestParams,o);
		}

		@Override
		public void onFailure(RequestParams requestParams, ResHeader sstatus) {
			callFailureResult(requestParams,sstatus);
		}
	};

	private String urlMethod;
	private String urlService;

	/**
	 * api is the slash-separated service path; params holds the request fields read by the
	 * handlers.
	 */
	public static class RequestParams implements INonProguard{
		public String api;
		public String type;
		public Map<String,Object> params;
	}

	/**
	 * 获取发票列表
	 */
	private void getInvoiceList(final RequestParams requestParams) {
		if (requestParams == null) {
			DebugLog.d("params requestParams is null");
		}
		if (requestParams.params == null) {
			return;
		}
		final GetInvoiceListRequest request = new GetInvoiceListRequest();
		// Dates are taken through toString, while size and status are set only when the value is
		// an Integer instance.
		if (requestParams.params.get("fromDateTime") != null) {
			request.fromDateTime = requestParams.params.get("fromDateTime").toString();
		}
		if (requestParams.params.get("toDateTime") != null) {
			request.toDateTime = requestParams.params.get("toDateTime").toString();
		}
		if (requestParams.params.get("size") instanceof Integer) {
			request.size = (Integer) requestParams.params.get("size");
		}
		if (requestParams.params.get("status") instanceof Integer) {
			request.status = (Integer) requestParams.params.get("status");
		}
		NetCallBack callBack = new NetCallBack() {
			@Override
			public void onReceivedData(Object data) {
				GetInvoiceListResponse response = (GetInvoiceListResponse) data;
				handleResponse(response);
			}

			public void handleResponse(GetInvoiceListResponse response) {
				callSuccessResult(requestParams,response);
			}

			@Override
			public void onReceivedDataFailed(long errorNO) {
				callFailureResult(requestParams,ResHeader.getNewResHeader(errorNO));
			}
		};
		// The response arrives through callBack; the progress callback is invoked once the fetch
		// has been started.
		new InvoiceListPresent(callBack).fetchInvoices(request.status,request.fromDateTime,request.toDateTime,request.size);
		callDoingResult(requestParams,"doingMap");
	}

	/**
	 * 邮箱推送发票
	 */
	private void emaiEinvoicePdf(final RequestParams requestParams) {
		if (requestParams == null) {
			DebugLog.d("params requestParams is null");
		}
		if (requestParams.params == null) {
			return;
		}
		final GetEmailEinvoicePdfRequest request = new GetEmailEinvoicePdfRequest();
		if (requestParams.params.get("email") != null) {
			request.email = requestParams.params.get("email").toString();
		}
		if (requestParams.params.get("invoiceId") != null) {
			request.invoiceId = requestParams.params.get("invoiceId").toString();
		}
		NetCallBack callBack = new NetCallBack() {
			@Override
			public void onReceivedData(Object data) {
				GetEmailEinvoicePdfResponse response = (GetEmailEinvoicePdfResponse) data;
				handleResponse(response);
			}

			public void handleResponse(GetEmailEinvoicePdfResponse response) {
				callSuccessResult(requestParams,response);
			}

			@Override
			public void onReceivedDataFailed(long errorNO) {
				callFailureResult(requestParams,ResHeader.getNewResHeader(errorNO));
			}
		};
		// The request is sent with the email and invoice id taken from params.
		new EmailEinvoicePresenter(callBack).sendEinvoicePdf(request.email,request.invoiceId);
	}

	/**
	 * Invokes the success callback if one was registered, then clears all three entries, so a
	 * later result for the same request finds no callbacks.
	 */
	private void callSuccessResult (RequestParams requestParams,Object o) {
		if (successMap != null && successMap.containsKey(requestParams) && successMap.get(requestParams) != null) {
			successMap.get(requestParams).invoke(o);
		}
		successMap.remove(requestParams);
		failureMap.remove(requestParams);
		doingMap.remove(requestParams);
	}

	private void callFailureResult (RequestParams requestParams,ResHeader sstatus) {
		if (failureMap != null && failureMap.containsKey(requestParams) && failureMap.get(requestParams) != null) {
			failureMap.get(requestParams).invoke(sstatus);
		}
		successMap.remove(requestParams);
		failureMap.remove(requestParams);
		doingMap.remove(requestParams);
	}

	/**
	 * Removes only the progress entry; success and failure stay until a final result arrives.
	 */
	private void callDoingResult (RequestParams requestParams,String desc) {
		if (doingMap != null && doingMap.containsKey(requestParams) && doingMap.get(requestParams) != null) {
			doingMap.get(requestParams).invoke(desc);
			doingMap.remove(requestParams);
		}
	}

	/**
	 * Result contract for NativeRequestSender; it carries the original RequestParams back so the
	 * maps can be looked up.
	 */
	public interface ResultCallback<T> {
		void onSuccess(RequestParams requestParams,T t);
		void onFailure(RequestParams requestParams,ResHeader sstatus);
	}
}
