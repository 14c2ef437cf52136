/*
 * Sends campaign plan changes to the modPlans service and reports the outcome to a
 * CampaignPlanListener. Each public method builds an FcPlanUpdateBatchRequest and wraps it with
 * the same server pattern and content adapter. It then runs the HTTP task on a new thread, with
 * this object as the result listener. onSuccess, onError and onIOException turn the reply into
 * onUpdateSuccess or onUpdateError. pendingNum is set only by updatePlans; onError compares it
 * with the failure count to detect a partly successful batch.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampaignPlanPresenter extends UmbrellaBasePresent {
	public static final String TAG = "f0";
	public static final String MODIFY_PLANS_PATH = "UniversalService/modPlans";
	public static final String MODIFY_PLANS_URL = "http://api.service.example:8910/json/mobile/v1/UniversalService/modPlans";
	public CampaignPlanListener listener;
	/**
	 * Number of plans in the last updatePlans batch, or 0 when the request or its list is null.
	 * addNegativeWord and setCampaignPaused do not change it, so when their errors arrive it still
	 * holds the size of the last updatePlans batch.
	 */
	public int pendingNum;

	public CampaignPlanPresenter(CampaignPlanListener listener) {
		this.listener = listener;
	}


	/**
	 * Receives the result of every request this presenter sends. onUpdateError is passed null when
	 * no server header is available, as for IO failures or a reply of an unexpected shape.
	 */
	public interface CampaignPlanListener {
		void onUpdateSuccess(FcPlanListResponse response);

		void onUpdateError(ResHeader resHeader);
	}

	//--------- public api ---------

	public void updatePlans(FcPlanUpdateBatchRequest request) {
		// The batch size is recorded before the request is sent, so that onError can compare the
		// number of failures with it.
		int updateSize = 0;
		if (request != null && request.campaignModels != null) {
			updateSize = request.campaignModels.size();
		}
		pendingNum = updateSize;
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter<FcPlanListResponse> contentAdapter =
				new HttpConnectStructProcessContentAdapter<>(
						MODIFY_PLANS_PATH, UrlPreType.DR_MOBILE_V1, request, TAG, FcPlanListResponse.class, false
				);
		final HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
				pattern,
				contentAdapter
		);
		ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
	}


	/**
	 * Sends the plan's whole negative word list with newWords appended, not just the new words. Only
	 * the list chosen by isExactMatch is set on the request; the other array stays null.
	 * currentPlan must not be null. newWords are appended even if the list already holds them.
	 */
	public void addNegativeWord(FcPlanInfo currentPlan, String[] newWords, boolean isExactMatch) {
		// Example: with isExactMatch true, existing exactNegativeWords [a] and newWords [b], the
		// request carries exactNegativeWords [a, b] and negativeWords stays null.
		List<String> negativeWordList = null;
		List<String> exactNegativeWordList = null;
		if (isExactMatch) {
			exactNegativeWordList = new ArrayList<>();
			if (currentPlan.exactNegativeWords != null) {
				exactNegativeWordList.addAll(currentPlan.exactNegativeWords);
			}
			// Arrays.asList throws NullPointerException when newWords is null. An empty array
			// sends the existing list unchanged.
			exactNegativeWordList.addAll(Arrays.asList(newWords));
		} else {
			negativeWordList = new ArrayList<>();
			if (currentPlan.negativeWords != null)
				negativeWordList.addAll(currentPlan.negativeWords);
			negativeWordList.addAll(Arrays.asList(newWords));
		}

		//构造网络请求数据
		FcPlanUpdateBatchRequest requestBean = new FcPlanUpdateBatchRequest();
		List<FcUpdatePlanRequest> planList = new ArrayList<>();
		FcUpdatePlanRequest request = new FcUpdatePlanRequest();
		// Only the campaign id and the chosen word list are set, so the single-entry batch carries
		// just this one change.
		request.campaignId = currentPlan.campaignId;
		if (negativeWordList != null)
			request.negativeWords = negativeWordList.toArray(new String[0]);
		if (exactNegativeWordList != null)
			request.exactNegativeWords = exactNegativeWordList.toArray(new String[0]);
		planList.add(request);
		requestBean.campaignModels = planList;

		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter<FcPlanListResponse> contentAdapter =
				new HttpConnectStructProcessContentAdapter<>(
						MODIFY_PLANS_PATH, UrlPreType.DR_MOBILE_V1, requestBean, TAG, FcPlanListResponse.class, false
				);
		final HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
				pattern,
				contentAdapter
		);
		runOnNewThread( new HttpConnectionThreadTask(structuredProcesses, this, 0));
	}

	/**
	 * 暂停或开启推广计划
	 */
	public void setCampaignPaused(long planId, boolean isPaused) {
		final FcPlanUpdateBatchRequest body = new FcPlanUpdateBatchRequest();
		final List<FcUpdatePlanRequest> campaignModels = new ArrayList<>();
		final FcUpdatePlanRequest model = new FcUpdatePlanRequest();
		model.campaignId = planId;
		model.pause = !isPaused;
		campaignModels.add(model);
		body.campaignModels = campaignModels;

		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		HttpConnectStructProcessContentAdapter<FcPlanListResponse> contentAdapter =
				new HttpConnectStructProcessContentAdapter<>(
						MODIFY_PLANS_PATH, UrlPreType.DR_MOBILE_V1, body, TAG, FcPlanListResponse.class, false
				);
		final HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
				pattern,
				contentAdapter
		);
		runOnNewThread( new HttpConnectionThreadTask(structuredProcesses, this, 0));

	}


	@Override
	public void onError(int apiTag, ResHeader resHeader) {
		// Requires a non-null resHeader, since getFailures is called on it directly.
		List<Failure> failures = resHeader.getFailures();
		// When the first failure carries one of these three codes, its own message is shown as a
		// toast and the base class's error handling is skipped.
		if (failures != null
				&& failures.size() > 0
				&& (failures.get(0).getCode() == 90980006126L || failures.get(0).getCode() == 9011047L || failures.get(0).getCode() == 90180006126L)) {
			ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), failures.get(0).getMessage());
			if (listener != null) {
				listener.onUpdateError(resHeader);
			}
			return;
		} else if (failures != null
				&& failures.size() > 1
				&& failures.size() < pendingNum) {
			ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), "批量操作部分成功！");
			if (listener != null) {
				listener.onUpdateError(resHeader);
			}
			return;
		}

		// Generic path: the base class handles the error first, then the listener is told the
		// update failed.
		super.onError(apiTag, resHeader);
		if (listener != null) {
			listener.onUpdateError(resHeader);
		}
	}

	@Override
	public void onIOException(int apiTag, long ioExceptionType) {
		// IO failures carry no header, so the listener receives null.
		super.onIOException(apiTag, ioExceptionType);
		if (listener != null) {
			listener.onUpdateError(null);
		}
	}

	@Override
	public void onSuccess(int apiTag, Object response) {
		// With no listener the reply is dropped. Unlike the error paths, no base-class handling
		// runs on success.
		if (listener == null) {
			return;
		}
		if (response instanceof FcPlanListResponse) {
			FcPlanListResponse listResponse = (FcPlanListResponse) response;
			// A reply counts as success only when its data list is non-empty and its first entry
			// is non-null. Any other reply, including an object that is not an FcPlanListResponse,
			// is reported as onUpdateError(null).
			if (!EmptyUtils.isEmpty(listResponse.data) && listResponse.data.get(0) != null) {
				listener.onUpdateSuccess(listResponse);
			} else {
				listener.onUpdateError(null);
			}
			return;
		}
		listener.onUpdateError(null);
	}
}
