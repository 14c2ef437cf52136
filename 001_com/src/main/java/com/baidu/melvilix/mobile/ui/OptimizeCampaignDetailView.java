/*
 * Shows the optimisation detail list for campaigns and sends the user's choices back as opttype
 * 202. onCreate reads the "decrtype" and "checked" extras, builds AoCampaignDetailPresenter with
 * them and requests data while a progress dialog shows. The ReportTableView callbacks store the
 * rows, attach the adapter, relabel the right title button and dismiss the progress dialog.
 * Confirm turns the stored rows and the shared DataManager.itemStatus flags into CampaignType
 * objects and puts them in the shared static Constants.mPlanKeywords_202. It returns a selection
 * state in "flag_202".
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.PlanKeywords;
import com.baidu.commonlib.melvilix.bean.ao.AbsReqItem;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.ReportTableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.presenter3.AoCampaignDetailPresenter;

import ui.adapter.OptimizeDetailAdapter;

public class OptimizeCampaignDetailView extends UmbrellaBaseActiviy
        implements View.OnClickListener, ReportTableView {
    public static final String OPTIMIZE_DETAIL_TAG = "OptimizeDetailActivity";
    /**
     * Read from the "checked" extra, false when absent, and handed to the presenter.
     */
    public boolean initChecked = false;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Filled only by showTableRows; while null, confirm builds no campaigns and sets no result.
     */
    public List<Map<String, String>> itemDataList;
    public String decrType = "";
    /**
     * 2 when every itemStatus entry is true, 3 when none is, 1 for a mix.
     */
    public int selectionState;
    public ListView listView;
    public OptimizeDetailAdapter adapter;
    /**
     * Nothing in this class assigns it, so onCreate passes its current value straight to
     * requestAoAbstract.
     */
    public List<AbsReqItem> reqItems = null;
    public AoCampaignDetailPresenter presenter;

    @Override
	public void showKeywordReport(final OptimizeDetailAdapter adapter) {
        // Kept so the right title button can refresh the list after toggling all items.
        this.adapter = adapter;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void init() {
        listView = (ListView) findViewById(R.id.optimize_page_list);
        confirmButton = (Button) findViewById(R.id.bottom_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.bottom_cancle);
        cancelButton.setOnClickListener(this);
        decrType = getIntent().getStringExtra("decrtype");
        initChecked = getIntent().getBooleanExtra("checked", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_optimize_detail);
        setTitle();
        init();

        // Created after init so decrType and initChecked already hold the intent values.
        presenter = new AoCampaignDetailPresenter(this, decrType, initChecked);
        presenter.requestAoAbstract(true, reqItems);

        // The dialog is dismissed in resetState.
        mProgressDialog = loadingProgress(this);

    }
    
	@Override
    public void onTitleBarRightButtonClick(View v) {
    	super.onTitleBarRightButtonClick(v);
    	presenter.toggleAllItems();
        adapter.notifyDataSetChanged();
    }
    
    @Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		this.finish();
	}

    @Override
    public void setTableRefreshing(boolean isRefreshing) {
    	// A true flag labels the button "all unselected" and false labels it "all selected"; the
    	// drawable is cleared in both cases.
    	if (isRefreshing) {
    		setRightButtonDrawable(null);
            setRightButtonText(R.string.all_unselected);
        } else {
        	setRightButtonDrawable(null);
    		setRightButtonText(R.string.all_selected);
        }

    }

    @Override
    public void onClick(View v) {
        LogUtil.I(OPTIMIZE_DETAIL_TAG, "v=====" + v.getId());
        switch (v.getId()) {
            case R.id.bottom_confirm:
                List<CampaignType> campaigns = null;
                if (Constants.mPlanKeywords_202 != null) {
                    Constants.mPlanKeywords_202 = null;
                }
                // A fresh PlanKeywords replaces the shared one on every confirm, even when no rows
                // are stored, in which case it stays empty.
                Constants.mPlanKeywords_202 = new PlanKeywords();
                campaigns = new ArrayList<CampaignType>();

                if (itemDataList != null) {
                    Map<String, String> map = null;
                    CampaignType campaignType = null;
                    Long planid = null;
                    Double suggestbudget = null;
                    Long optmd5 = null;
                    // Rows are matched to DataManager.itemStatus by index; a row past its end is
                    // left unselected.
                    for (int index = 0; index < itemDataList.size(); index++) {
                        map = itemDataList.get(index);
                        // Reset for each row so values from the previous row never carry over.
                        planid = null;
                        suggestbudget = null;
                        optmd5 = null;
                        if (map != null) {
                            // One bad value stops parsing the rest of that row: with planid "abc",
                            // Long.valueOf throws and suggestbudget and optmd5 stay null. The row
                            // is still added.
                            try {
                                if (map.containsKey("planid")) {
                                    planid = Long.valueOf(map.get("planid"));
                                }
                                if (map.containsKey("suggestbudget")) {
                                    suggestbudget = Double.valueOf(map.get("suggestbudget"));
                                }
                                if (map.containsKey("optmd5")) {
                                    optmd5 = Long.valueOf(map.get("optmd5"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        campaignType = new CampaignType();
                        if (planid != null) {
                            campaignType.setCampaignId(planid);
                        }
                        if (optmd5 != null) {
                            campaignType.setOptmd5(optmd5);
                        }
                        if (suggestbudget != null) {
                            campaignType.setBudget(suggestbudget);
                        }
                        // A row is added even when its map is null, keeping list positions aligned
                        // with itemStatus indexes.
                        campaigns.add(campaignType);
                        if (DataManager.itemStatus != null && index < DataManager.itemStatus.length) {
                            campaignType.setSelected(DataManager.itemStatus[index]);
                            LogUtil.I(OPTIMIZE_DETAIL_TAG,
                                    "itemStatus[" + index + "]=====" + DataManager.itemStatus[index]);
                        }
                    }

                    // Without itemStatus no result is set here before finishing.
                    if (DataManager.itemStatus != null) {
                        // 判断状态
                        boolean isAll = false;
                        // Despite its name, this counts the true entries. For [true, false, true]
                        // it reaches 2 of 3, giving state 1. An empty array gives 0 == 0, so state
                        // 2 with isAll true.
                        int unSelectedItemCount = 0;
                        for (int index = 0; index < DataManager.itemStatus.length; index++) {
                            if (DataManager.itemStatus[index])
                                unSelectedItemCount++;
                        }
                        if (unSelectedItemCount == DataManager.itemStatus.length) {
                            isAll = true;
                            selectionState = 2;
                        } else if (unSelectedItemCount == 0) {
                            selectionState = 3;
                        } else {
                            selectionState = 1;
                        }
                        Constants.mPlanKeywords_202.setIsSelected(isAll);
                        Constants.mPlanKeywords_202.setCampaignTypes(campaigns);
                        Constants.mPlanKeywords_202.setOpttypeid(202);
                        Bundle b = new Bundle();
                        b.putInt("flag_202", Integer.valueOf(selectionState));
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        this.setResult(RESULT_OK, intent);
                    }
                }
                // The stat event is sent on every confirm, whether or not a result was set.
                StatWrapper.onEvent(OptimizeCampaignDetailView.this,
                        getString(R.string.subPageKtkyConfirmID),
                        getString(R.string.subPageKtkyOptTime_202), 1);
                this.finish();
                break;
            case R.id.bottom_cancle:
                this.finish();
                break;
            default:
                break;

        }
    }

    
    public final void setTitle() {
    	getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    	setRightButtonText(null);
        setTitleText(R.string.optimize_detail);
    }

    @Override
    public void showTableRows(List<Map<String, String>> rows) {
        this.itemDataList = rows;
    }

    @Override
    public void resetState() {
        // Skips the dismiss while finishing, and swallows any exception the dismiss throws.
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
