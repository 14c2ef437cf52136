/*
 * Lets the user pick one or more regions (provinces or cities) for a report. It receives the
 * earlier choice as a serializable list under REGION_VALUE_IN and shows a waiting dialog. It then
 * asks SearchKeyRegionPresenter for the region list, and this activity receives the answer as its
 * NetCallBack. On data, the first group's list becomes areaList, each entry is marked selected
 * when its id is in currentProv, and the list goes to the adapter; taps then flip isSelected.
 * Confirm gathers the selected entries and returns them under REGION_VALUE_OUT, or shows a toast
 * if none are chosen.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.view.bean.GetSearchKeyRegionResponse;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.presenter3.SearchKeyRegionPresenter;

import ui.adapter.RegionListAdapter;

/**
 * 报告定制-选择地域类型页面
 */
public class SelectionRegionView extends UmbrellaBaseActiviy implements IFcProduct,NetCallBack<GetSearchKeyRegionResponse>{

    public static final String REGION_VALUE_IN = "region_value_in";
    public static final String REGION_VALUE_OUT = "region_value_out";

    /**
     * Shown when loading fails or the response holds no usable group.
     */
    private LinearLayout noDataView;

    private ListView cityList;
    private List<GetSearchKeyRegionResponse.RegionChild> areaList;
    private RegionListAdapter adapter;
    private SearchKeyRegionPresenter getSearchKeyRegionPresenter;

    /**
     * 当前选择的省份(也有可能是城市)
     */
    private List<GetSearchKeyRegionResponse.RegionChild> currentProv;

    @Override
    public void customizeTitleBar() {
        super.customizeTitleBar();
        // Makes the title bar 74dp tall with a blue background, white title and button text, and
        // no divider; the styling runs only if the container has a first child.
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.baidu_activity_title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,UIUtils.dp2px(this,74));
        viewGroup.setLayoutParams(layoutParams);
        View titleLayout = viewGroup.getChildAt(0);
        if(titleLayout != null){
            titleLayout.setBackgroundColor(Color.parseColor("#FF3470FF"));
            TextView textView = (TextView) titleLayout.findViewById(R.id.title_text_middle);
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            textView = (TextView) titleLayout.findViewById(R.id.title_btn_left);
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            textView = (TextView) titleLayout.findViewById(R.id.title_btn_right);
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            View divider = findViewById(R.id.title_divider);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.region_promotion_prov_layout);
        parseIntent();
        initView();
    }

    /**
     * With no intent or no extra, currentProv stays null and nothing is preselected. The unchecked
     * cast assumes the caller stored a List of RegionChild.
     */
    private void parseIntent(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        currentProv = (List<GetSearchKeyRegionResponse.RegionChild>)intent.getSerializableExtra(REGION_VALUE_IN);
    }

    private void initView(){
        setTitle();

        noDataView = (LinearLayout)findViewById(R.id.no_data);
        noDataView.setVisibility(View.GONE);

        /**设置省份/城市列表数据*/
        cityList = (ListView)findViewById(R.id.prov_region_list);
        // areaList is still null here; the adapter gets its data later through setRegions in
        // onReceivedData.
        adapter = new RegionListAdapter(SelectionRegionView.this,areaList);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetSearchKeyRegionResponse.RegionChild region = areaList.get(position);
                if(region == null){
                    return;
                }
                // Flips the flag on the shared RegionChild object; the set call stores that same
                // object back at its position.
                region.isSelected = !region.isSelected;
                areaList.set(position,region);

                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Both network callbacks hide this dialog, on success and on failure.
        showWaitingDialog();
        // The presenter receives this activity as its callback, so its results arrive in
        // onReceivedData or onReceivedDataFailed.
        getSearchKeyRegionPresenter = new SearchKeyRegionPresenter(SelectionRegionView.this);
        getSearchKeyRegionPresenter.loadProvinces();
    }

    private void setTitle(){
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.selection_region_title);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with no REGION_VALUE_OUT extra, the same as the left title
        // button.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Marks each loaded region selected only if its id appears in currentProv; for example, ids
     * {1,5} chosen and loaded ids 1, 2, 5 give true, false, true. Null entries are skipped.
     */
    private void updateSelectStatus(){
        if(areaList == null || areaList.size() == 0){
            return;
        }
        for(GetSearchKeyRegionResponse.RegionChild child : areaList){
            if(child == null){
                continue;
            }
            child.isSelected = isContainCityId(child.id);
        }
    }

    /**
     * 是否包含cityId对应的省份/城市
     */
    private boolean isContainCityId(long cityId){
        // A linear scan, so updateSelectStatus makes at most areaList size × currentProv size
        // comparisons.
        if(currentProv == null || currentProv.size() == 0){
            return false;
        }

        for(GetSearchKeyRegionResponse.RegionChild child : currentProv){
            if(child != null && child.id == cityId){
                return true;
            }
        }
        return false;
    }

    /**
     * 设置选中的地域（省份/城市）
     */
    private void setSelectedCity(){
        // Before data arrives areaList is empty, so currentProv stays as passed in and confirm
        // returns that earlier choice, or shows the toast if it was empty.
        if(areaList == null || areaList.size() == 0){
            return;
        }

        List<GetSearchKeyRegionResponse.RegionChild> selectedList = new ArrayList<GetSearchKeyRegionResponse.RegionChild>();
        for(GetSearchKeyRegionResponse.RegionChild child : areaList){
            if(child != null && child.isSelected){
                selectedList.add(child);
            }
        }
        // Replaces currentProv with a new list in areaList order; the returned list is rebuilt
        // from the tapped flags.
        currentProv = selectedList;
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        // The stat event is logged before validation, so it is counted even when the toast blocks
        // confirming.
        Utils.statEvent2(this, getString(R.string.skr_filter_location_confirm));
        setSelectedCity();
        if(currentProv == null || currentProv.size() == 0){
            ToastUtil.showToast(SelectionRegionView.this, "请至少选择一个地域");
        }else{
            Intent intent = new Intent();
            intent.putExtra(REGION_VALUE_OUT,(Serializable)currentProv);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedData(GetSearchKeyRegionResponse getSearchKeyRegionResponse) {
        hideWaitingDialog();
        // Only the first group in data is used; a null response, null or empty data, or a null
        // first group shows the no-data view and leaves areaList unchanged.
        if(getSearchKeyRegionResponse == null || getSearchKeyRegionResponse.data == null || getSearchKeyRegionResponse.data.size() == 0 || getSearchKeyRegionResponse.data.get(0) == null){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.GONE);
            areaList = getSearchKeyRegionResponse.data.get(0).list;
            /**更新地域的选中状态*/
            updateSelectStatus();
            adapter.setRegions(areaList);
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        hideWaitingDialog();
        // A failed load shows the same no-data view as an empty response.
        noDataView.setVisibility(View.VISIBLE);
    }
}
