/*
 * Searches campaigns by name and shows the results through a reused PlanListAdapter. searchPlan
 * allows only one request at a time. onSuccess replaces the stored list, saves it through
 * MaterialsManager and hands the adapter to the view. refreshList and getTargetPlan later patch or
 * read that same list by id and position.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.adapter.PlanListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchRequest;
import com.baidu.melvilix.bean.CampaignBySearchResponse;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPlanSearchView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class PlanSearchPresenter implements AsyncTaskController.ApiRequestListener {

	private IPlanSearchView mView;
	private MelvilixAPIRequest mMelvilixAPIRequest;

	private PlanListAdapter mAdapter;
	private List<PlanInfo> mPlans;

	/**
	 * searchPlan sets this flag and every callback clears it, so a search requested meanwhile is
	 * dropped.
	 */
	private boolean mIsLoading;

	public PlanSearchPresenter(IPlanSearchView view) {
		mView = view;
		mMelvilixAPIRequest = new MelvilixAPIRequest(mView
				.getApplicationContext());
	}

	public void searchPlan(String plan) {
		if (!mIsLoading) {
			mIsLoading = true;
			mView.loadingProgress();
			CampaignBySearchRequest campaignBySearchRequest = new CampaignBySearchRequest();
			campaignBySearchRequest.setCampaignName(plan);
			// No start or end index is given, and search type 0 is used.
			campaignBySearchRequest.setStartNum(null);
			campaignBySearchRequest.setEndNum(null);
			campaignBySearchRequest.setSearchType(0);
			mMelvilixAPIRequest.searchCampaignAction("235",
					campaignBySearchRequest, this);
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		mIsLoading = false;
		switch (method) {
		// 搜索计划
		case 99:
			CampaignBySearchResponse campaignBySearchResponse = (CampaignBySearchResponse) obj;
			clearPlans();
			if (campaignBySearchResponse != null) {
				mPlans = campaignBySearchResponse.getData();

				MaterialsManager.saveMaterialsInfoList(mPlans,
						MaterialsManager.Materials.PLAN, MaterialsManager.Page.SEARCH);
				// A null or empty data list is reported as an empty result. The adapter is created
				// once and reused for later searches.
				if (mPlans == null || mPlans.size() == 0) {
					mView.onEmptyPlanSearchResult();
				} else {
					if (mAdapter == null) {
						mAdapter = new PlanListAdapter(
								mView.getApplicationContext());
					}
					mAdapter.setPlanList(mPlans);
					mAdapter.notifyDataSetChanged();
					mView.onPlanSearchResult(mAdapter, mPlans.size(),
							campaignBySearchResponse.getMore());
				}
			} else {
				mView.onEmptyPlanSearchResult();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, ResHeader mReshHeader) {
		mIsLoading = false;
		// Unlike success, a failure also resets the view state before the error is passed on.
		mView.resetState();
		mView.onError(method, mReshHeader);
	}

	@Override
	public void onIOException(int method, int statusCode) {
		mIsLoading = false;
		mView.resetState();
		mView.onIOException(method, statusCode);
	}

	private void clearPlans() {
		if (mPlans != null)
			mPlans.clear();
	}

	public void refreshList(PlanInfo plan) {
		if (mPlans == null || plan == null || mAdapter == null)
			return;

		// The plan with the same id is replaced at its position, so the order stays fixed. If no
		// id matches, the list is unchanged but the adapter is still refreshed.
		for (int i = 0; i < mPlans.size(); i++) {
			if (mPlans.get(i).getId() == plan.getId()) {
				mPlans.remove(i);
				mPlans.add(i, plan);
				break;
			}
		}

		mAdapter.setPlanList(mPlans);
		mAdapter.notifyDataSetChanged();
	}

	public PlanInfo getTargetPlan(int position) {
		PlanInfo targetPlan = null;
		// Returns null for an out-of-range position, or when no results have arrived yet.
		if (mPlans != null && position >= 0 && position < mPlans.size()) {
			targetPlan = mPlans.get(position);
		}
		return targetPlan;
	}
}
