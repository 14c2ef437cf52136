/*
 * Fetches the account's plan list in one background HTTP request and hands the result to a
 * `NetCallBack`. `getPlanList` builds a `CacheRequest` with fixed start, length, order and patch
 * values plus the current user id, wraps it in a structured HTTP process and runs it on a new
 * thread. The outcome returns through `onSuccess`, `onError` or `onIOException`, each of which
 * calls the base handler first. The callback then gets either the `PlansResponse` or a failure
 * code, with -3 used when the result has the wrong type or no header is present.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.PlansResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class BudgetCenterPlanListPresenter extends UmbrellaBasePresent {

	private static final String TAG = "BudgetCenterPlanListPresenter";
	
	/**
	 * Rebuilt on every `getPlanList` call, so earlier request settings never leak into a new
	 * fetch.
	 */
	private CacheRequest cacheRequest;

	private static final int START = 0;
	private static final int LENGTH = -1;
	private static final int ACTION_GETPLAN = 0;

	/**
	 * May be null, in which case results are received but not forwarded.
	 */
	private final NetCallBack<PlansResponse> callBack;

	public BudgetCenterPlanListPresenter(NetCallBack<PlansResponse> callBack) {
		this.callBack = callBack;
	}

	public void getPlanList() {
		cacheRequest = new CacheRequest();
		cacheRequest.setStart(START);
		cacheRequest.setLength(LENGTH);
		cacheRequest.setTimeStatus(0);
		cacheRequest.setOrderBy(2);
		// Descending order is paired with order key 2 set just above.
		cacheRequest.setDsc(1); // 1倒排，0正排
		cacheRequest.setPatch(0);
		cacheRequest.setRefresh(false);
		// The request is scoped to the id of the logged-in user, read from the application.
		cacheRequest.setUserid(Utils.getUcid(UmbrellaApplication.getInstance()));
		ServerPattern noError = ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getPlans");
		HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(noError,
				new HttpConnectStructProcessContentAdapter<PlansResponse>("json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
						cacheRequest, "179", PlansResponse.class, true));
		// `ACTION_GETPLAN` comes back as the action argument of the callbacks below.
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, ACTION_GETPLAN);
		ThreadManager.runOnNewThread(task);
	}

	@Override
	public void onSuccess(int action, Object result) {
		super.onSuccess(action, result);
		if (callBack != null) {
			// Any result that is not a `PlansResponse` is reported as failure code -3.
			if (result instanceof PlansResponse) {
				LogUtil.D(TAG, "BudgetCenterPlanListPresenter onSuccess");
				PlansResponse plans = (PlansResponse) result;
				callBack.onReceivedData(plans);
			} else {
				callBack.onReceivedDataFailed(-3);
			}
		}
	}

	@Override
	public void onError(int action, ResHeader resHeaderData) {
		super.onError(action, resHeaderData);
		LogUtil.D(TAG, "BudgetCenterPlanListPresenter onError");
		if (callBack != null) {
			// Uses the header's failure code with -3 as its default, or -3 when the header itself
			// is null.
			callBack.onReceivedDataFailed(resHeaderData != null ? resHeaderData.getFailureCode(-3) : -3);
		}
	}

	@Override
	public void onIOException(int action, int exceptionFailureCode) {
		super.onIOException(action, exceptionFailureCode);
		LogUtil.D(TAG, "BudgetCenterPlanListPresenter onIOException");
		if (callBack != null) {
			// The IO failure code is passed through unchanged.
			callBack.onReceivedDataFailed(exceptionFailureCode);
		}
	}

}
