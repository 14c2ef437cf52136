/*
 * Lets the user pick campaigns for a report and returns the chosen ids to the caller. On create it
 * reads ids chosen earlier from the intent, asks GetCampaignPresenter for the campaign list and
 * shows a waiting dialog. onReceivedData turns the response into SimpleMaterielInfo items,
 * restores the earlier selection by id and binds the adapter. allItems and selectedItems are then
 * shared by item clicks and the select-all button. Both keep the create button, select-all icon
 * and title in step with the selection size. The create button turns the selection into a long
 * array and returns it as the activity result.
 */
package com.baidu.datacenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adapter.SimpleMaterielAdapter;

/**
 * 用于报表选择计划
 */
public class FCSelectPlanReportActivity extends UmbrellaBlueBaseActivity implements NetCallBack<GetCampaignResponse>,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The same key carries the incoming preselected ids and the returned ids.
     */
    public static final String SELECTED_PLANS_EXTRA = "selectedplans";
    public static final String TAG = "FCSelectPlanReportActivity";

    public GetCampaignPresenter presenter;
    public ListView listView;
    public TextView selectAllButton;
    public SimpleMaterielAdapter adapter;
    public List<SimpleMaterielInfo> allItems = new ArrayList<>();
    public List<SimpleMaterielInfo> selectedItems = new ArrayList<>();
    public View noDataView;
    public View createReportButton;
    /**
     * Holds the preselected ids from the intent until restoreSelection uses them. extractPlanIds
     * overwrites it when the create button is pressed.
     */
    public long[] selectedPlanIds;

    @Override
    public int getContentResId() {
        return R.layout.melvilix_select_plan_report;
    }

    @Override
    public String getTitleString() {
        return "选择计划";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before any data arrives, because the callbacks use them. initData must
        // run before the request so restoreSelection sees the preselected ids.
        initView();
        initData();
        presenter = new GetCampaignPresenter(this);
        // Asks for campaigns with an empty id array and only the campaignName field. The answer
        // arrives in onReceivedData or onReceivedDataFailed.
        presenter.getCampaign(new Long[0], new String[]{"campaignName"}, "searchwordreportCampaignList");
        showWaitingDialog();
    }

    /**
     * 从已选计划列表中提取计划id出来
     *
     * @param simpleMaterielInfos 计划信息列表数据
     */
    public final void extractPlanIds(List<SimpleMaterielInfo> simpleMaterielInfos) {
        // A null or empty list returns early and keeps whatever selectedPlanIds already holds.
        if (simpleMaterielInfos == null || simpleMaterielInfos.isEmpty()) {
            return;
        }
        // Ids are copied in list order, so items with ids 7 and 3 give [7, 3].
        selectedPlanIds = new long[simpleMaterielInfos.size()];
        for (int i = 0; i < selectedPlanIds.length; i++) {
            selectedPlanIds[i] = simpleMaterielInfos.get(i).id;
        }
    }

    /**
     * 进入activity时已选择的计划，这里用来呈现创建报表时有哪些计划被选
     *
     * @param ids 从接口传来的原始数据
     */
    public final void restoreSelection(List<SimpleMaterielInfo> ids) {
        if (ids == null || ids.isEmpty() || selectedPlanIds == null || selectedPlanIds.length == 0) {
            return;
        }

        // Indexes the response by the string form of each id; if two items share an id, the later
        // one wins.
        Map<String, SimpleMaterielInfo> temper = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) != null) {
                temper.put(String.valueOf(ids.get(i).id), ids.get(i));
            }
        }
        // Walks the preselected ids in order, so selectedItems follows that order. Ids missing
        // from the response are dropped: preselected [5, 9] with response ids {9, 4} selects only
        // the item with id 9.
        for (int i = 0; i < selectedPlanIds.length; i++) {
            if (temper.containsKey(String.valueOf(selectedPlanIds[i]))) {
                selectedItems.add(temper.get(String.valueOf(selectedPlanIds[i])));
            }
        }
    }

    /**
     * 接口返回数据，展示计划信息列表，并根据是否获取到计划原始数据来设置计划信息列表和无数据视图的显示
     *
     * @param getCampaignResponse 计划原始数据
     */
    @Override
    public void onReceivedData(GetCampaignResponse getCampaignResponse) {
        hideWaitingDialog();
        // A null response shows the no-data view instead of the list.
        if (getCampaignResponse == null) {
            setContentVisible(false);
            return;
        }
        //把请求到的计划原始数据转换结构存到简单计划信息数据类对象中
        List<SimpleMaterielInfo> infos = new ArrayList<>();
        if (getCampaignResponse.data != null && getCampaignResponse.data.length > 0) {
            for (CampaignType info : getCampaignResponse.data) {
                // Entries without a campaignId are skipped because each list item needs an id for
                // extractPlanIds.
                if (info != null && info.campaignId != null) {
                    SimpleMaterielInfo simpleMaterielInfo = new SimpleMaterielInfo();
                    simpleMaterielInfo.id = info.campaignId;
                    simpleMaterielInfo.name = info.campaignName;
                    infos.add(simpleMaterielInfo);
                }
            }
        }
        if (infos.isEmpty()) {
            setContentVisible(false);
            return;
        }
        setContentVisible(true);
        // Starting selectedItems fresh stops a repeated response from piling onto an old
        // selection.
        allItems = infos;
        selectedItems = new ArrayList<>();
        restoreSelection(allItems);

        //从之前的创建报表页面跳转而来，已经有需要自带选择的计划
        if (selectedItems != null && !selectedItems.isEmpty()) {
            createReportButton.setEnabled(true);//若至少选择一个计划，则允许下一步
            setBlueTitle(String.format(Locale.getDefault(), "已选%d个计划", selectedItems.size()));
            // This is the only place the select-all icon turns to selected on load; otherwise it
            // keeps its layout default.
            if (selectedItems.size() == infos.size()) {//被选的等于全部返回的则把全选图标设定为选中图标
                selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
            }
        }

        // The adapter is built on the same infos and selectedItems lists that the fields now refer
        // to.
        adapter = new SimpleMaterielAdapter(this, infos, selectedItems);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onReceivedDataFailed(long operationId) {
        // A failed request drops the preselected ids along with the list.
        selectedPlanIds = null;
        hideWaitingDialog();
        setContentVisible(false);
    }

    /**
     * 设置内容可见性，若有计划数据则展示，若无则展示无数据视图
     *
     * @param isVisible 是否有计划数据
     */
    public final void setContentVisible(boolean isVisible) {
        // The list and select-all button are always shown together, and the no-data view is their
        // opposite.
        if (isVisible) {
            listView.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // getLongArrayExtra returns null when the extra is absent, and restoreSelection
            // handles that null.
            selectedPlanIds = intent.getLongArrayExtra(SELECTED_PLANS_EXTRA);
        }
    }

    public final void initView() {
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        noDataView = (RelativeLayout) findViewById(R.id.no_data);
        noDataView.setVisibility(View.GONE);

        selectAllButton = findViewById(R.id.button);
        selectAllButton.setText(R.string.all_selected);
        selectAllButton.setOnClickListener(this);

        createReportButton = findViewById(R.id.create_report);
        createReportButton.setOnClickListener(this);
        // Stays disabled until at least one campaign is selected.
        createReportButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {//全选按钮点击事件：若全选在已选的则清除选择，若全选不在已选的选择则选择全选的
            if (allItems == null || allItems.isEmpty() || selectedItems == null) {
                return;
            }
            // Equal sizes count as all selected, so a press clears the selection. Otherwise it
            // selects everything: with 3 items and 1 selected, all 3 become selected and the title
            // shows 3.
            if (allItems.size() == selectedItems.size()) {
                selectedItems.clear();
                selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_unselected, 0, 0, 0);
                createReportButton.setEnabled(false);
                setBlueTitle("选择计划");
            } else {
                // Clearing and refilling in place keeps the field pointing to the same list object
                // the adapter was built with.
                selectedItems.clear();
                selectedItems.addAll(allItems);
                selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
                createReportButton.setEnabled(true);
                setBlueTitle(String.format(Locale.getDefault(), "已选%d个计划", selectedItems.size()));
            }
            // allItems only becomes non-empty in onReceivedData, which also builds the adapter, so
            // the adapter is set by this point.
            adapter.notifyDataSetChanged();
        } else if (id == R.id.create_report) {
            // An empty selection leaves selectedPlanIds unchanged, so the branch below is decided
            // by its earlier value.
            extractPlanIds(selectedItems);
            Intent intent = new Intent();
            if (selectedPlanIds == null || selectedPlanIds.length == 0) {
                setResult(RESULT_CANCELED);
            } else {
                Bundle bundle = new Bundle();
                // The ids go back under the same key the caller used to pass them in.
                bundle.putSerializable(SELECTED_PLANS_EXTRA, selectedPlanIds);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * 列表项点击事件：若选择中就把该项目取消选择，若未选择中就选择它
     * 然后根据是否有选中项设置下一步按钮是否可用，并检查是否已经全选，若全选则把全选按钮的图标改成选中图标
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stays null until the first successful response arrives.
        if (allItems == null || adapter == null) {
            return;
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Restored items are taken from allItems, so indexOf finds the same objects that the
        // adapter returns.
        SimpleMaterielInfo selectedItem = (SimpleMaterielInfo) adapter.getItem(position);
        int index = selectedItems.indexOf(selectedItem);
        if (index < 0) {
            selectedItems.add(selectedItem);
        } else {
            selectedItems.remove(index);
        }
        if (selectedItems.isEmpty()) {
            createReportButton.setEnabled(false);
        } else {
            createReportButton.setEnabled(true);
        }
        // Only the sizes are compared: with 4 items and 4 selected, the icon shows as selected.
        if (selectedItems.size() == allItems.size()) {
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
        } else {
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_unselected, 0, 0, 0);
        }
        setBlueTitle(selectedItems.size() == 0 ? "选择计划" : String.format(Locale.getDefault(), "已选%d个计划", selectedItems.size()));
        adapter.notifyDataSetChanged();
    }
}
