/*
 * Shows a list of campaign names loaded by CampaignPresenter and returns the one the user picks.
 * The row whose id came in "default_plan" is preselected. A waiting dialog opens in onCreate and
 * is hidden once setAllCampaignNames has built the adapter. Tapping a different row returns that
 * campaign's name, id, bid preference and device with RESULT_OK. Tapping the preselected row, or
 * the title button, closes with no result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.CampaignNamesView;

import app.presenter3.CampaignPresenter;

public class ChoicePlanActivity extends UmbrellaBaseActiviy implements
		CampaignNamesView, IFcProduct {

	/**
	 * Keys of the result bundle filled in the item click handler.
	 */
	public static final String CAMPAIGN_NAME = "campaign_name";
	public static final String CAMPAIGN_ID = "campaign_id";
	public static final String CAMPAIGN_BID_PREFER = "campaign_bid_prefer";
	public static final String CAMPAIGN_DEVICE = "campagin_device";

	private CornerListView mCornerListView = null;
	private CornerListViewAdapter mAdapter = null;
	/**
	 * -1 when the caller passes no "default_plan". It goes to findCampaignIndex to pick the
	 * initial row.
	 */
	private long mDefaultCampaignId = -1L;
	private CampaignPresenter mGetAllCampaignPresenter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_plan_layout);
		setTitle();
		loadingProgress(this);
		initView();
	}

	private void initView() {
		mCornerListView = (CornerListView) findViewById(R.id.plan_list_view);
		mCornerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The already selected row closes without setResult, so the caller sees
				// RESULT_CANCELED. For other rows, every value is read from the presenter by row
				// position, which relies on the rows being in the same order as the campaigns
				// array given to setAllCampaignNames.
				if (mAdapter.getSelectedPosition() == position) {
					finish();
				} else {
					mAdapter.setSelectedPosition(position);
					Bundle bd = new Bundle();
					bd.putString(CAMPAIGN_NAME, mGetAllCampaignPresenter
							.getCampaignName(position));
					bd.putLong(CAMPAIGN_ID, mGetAllCampaignPresenter
							.getCampaignId(position));
					bd.putInt(CAMPAIGN_BID_PREFER, mGetAllCampaignPresenter
							.getBidPrefer(position));
					bd.putInt(CAMPAIGN_DEVICE, mGetAllCampaignPresenter
							.getDevice(position));
					Intent mIntent = new Intent();
					mIntent.putExtras(bd);
					setResult(RESULT_OK, mIntent);
					finish();
				}

			}
		});

		// The presenter is created after the listener is installed; the listener reads it only
		// when a row is clicked.
		mDefaultCampaignId = getIntent().getLongExtra("default_plan", -1L);
		mGetAllCampaignPresenter = new CampaignPresenter(this);
		mGetAllCampaignPresenter.loadCampaigns();
	}

	@Override
	public void setAllCampaignNames(CampaignType[] campaigns) {
		// A null array only hides the waiting dialog and leaves the list without an adapter.
		if (campaigns == null) {
			hideWaitingDialog();
			return;
		}
		int length = campaigns.length;
		String[] campaignNames = new String[length];
		for (int i = 0; i < length; i++) {
			// A null entry leaves a null name at its index, so row positions stay aligned with the
			// presenter's campaigns.
			if (campaigns[i] != null) {
				campaignNames[i] = campaigns[i].campaignName;
			}
		}
		mAdapter = new CornerListViewAdapter(getApplicationContext(),
				campaignNames,
				mGetAllCampaignPresenter.findCampaignIndex(mDefaultCampaignId));
		mCornerListView.setAdapter(mAdapter);
		hideWaitingDialog();
	}

	@Override
	public void setAllCampaignEmpty() {

	}

	private void setTitle() {
		getTitleContext();
		setTitleText(R.string.choice_plan);
		setLeftButtonText(R.string.no);
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		// Closes without setResult, so the caller receives RESULT_CANCELED.
		finish();
	}
}
