/*
 * Lets the user pick a brand segment for an ad group and returns it to the caller. onCreate
 * creates the presenters, reads the ad group id and the previously selected segment id from the
 * intent, then builds a pull-to-refresh list whose refresh loads segments; results arrive in
 * onReceivedData or onReceivedDataFailed. The adapter reports taps through onBrandSelected. The
 * submit button either sends an update through UnitUpdatePresenter and finishes once
 * onUnitsUpdated arrives, or finishes at once when the choice is unchanged.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.presenter3.SegmentListPresenter;
import app.presenter3.UnitUpdatePresenter;
import app.ui.ChineseDomainDialog;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.melvilix.mobile.ui.adapters.SelectBrandInfoAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * 选择品牌信息页面。
 */
public class SelectBrandInfoActivity extends UmbrellaBlueBaseActivity
        implements NetCallBack<GetSegmentListResponse>,
        SelectBrandInfoAdapter.OnBrandSelectListener, UnitUpdatePresenter.UnitUpdateListener {

    public static final String EXTRA_SELECTED_BRAND_INFO = "keyFcUnitSelectedBrandInfo";

    public MPtrRecyclerView listView;
    public LinearLayout noDataLayout;
    public TextView submitButton;

    public SegmentListPresenter brandInfoPresenter;
    public UnitUpdatePresenter updatePresenter;
    public SelectBrandInfoAdapter adapter;

    public long adGroupId;  // 保存原始单元id
    public GetSegmentListResponse.Field selectedField; // 选定的品牌信息
    public long selectIndex = -1; // 上次选择

    /**
     * Must run before initViews, because the refresh started there calls brandInfoPresenter.
     */
    public final void initPresenter() {
        brandInfoPresenter = new SegmentListPresenter(this);
        updatePresenter = new UnitUpdatePresenter(this);
    }

    /**
     * Missing extras leave adGroupId at 0 and selectIndex at -1; with -1, any chosen segment whose
     * id is not -1 counts as a change on submit.
     */
    public final void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }

        if (getIntent().getExtras() == null) {
            return;
        }

        adGroupId = getIntent().getExtras().getLong("adgroup_id");
        selectIndex = getIntent().getExtras().getLong("intent_key_select_index", -1L);
    }

    /**
     * Runs after readIntentExtras so the adapter can be given the earlier selection. The
     * postRefreshAction call at the end starts the first load through the refresh handler.
     */
    public final void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.brand_info_list_no_data_layout);

        submitButton = (TextView) findViewById(R.id.submit_review);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBrandChange();
            }
        });

        listView = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);
        RecyclerViewDivider divider = new RecyclerViewDivider(this, 0, 0, ContextCompat.getColor(this, R.color.color_e2e2e2));
        divider.setLR(UIUtils.dp2px(this, 20), UIUtils.dp2px(this, 20));
        adapter = new SelectBrandInfoAdapter();
        adapter.setListener(this);
        adapter.setSelectedSegmentId(selectIndex);
        listView.addItemDecoration(divider);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        listView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // REFRESH mode with an empty load-more callback means the list only ever reloads the whole
        // segment set.
        listView.setMode(PtrFrameLayout.Mode.REFRESH);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                brandInfoPresenter.loadSegments();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        showListOrEmpty(SHOW_LIST);
        listView.postRefreshAction();
    }

    /**
     * showListOrEmpty treats any value other than SHOW_LIST as the empty state.
     */
    private static final int SHOW_LIST = -1;
    private static final int SHOW_EMPTY = 1;

    public final void showListOrEmpty(int showWhat) {
        if (showWhat == SHOW_LIST) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever is in the title bar's right area with a single text button that opens a
     * ChineseDomainDialog.
     */
    public final void addManageButton() {
        getRightLayout().removeAllViews();
        TextView tv = new TextView(this);
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tv.setText("管理");
        tv.setPadding(0, 0, UIUtils.dp2px(this, 17), 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManageDialog();
            }
        });

        getRightLayout().addView(tv, layoutParams);
    }

    public final void showManageDialog() {
        ChineseDomainDialog dialog = new ChineseDomainDialog(this);
        dialog.show();
    }

    /**
     * Example: opened with segment 5 selected, choosing segment 8 sends an update and shows the
     * waiting dialog. Choosing 5 again, or tapping nothing, returns straight away; in the second
     * case the returned field is null.
     */
    public final void submitBrandChange() {
        Utils.statEvent2(this, "fc_品牌信息_更改品牌信息");
        if (selectedField != null
                && selectedField.segmentId != selectIndex) { // 如果重新选择了品牌，需要提交服务器更改
            updatePresenter.updateBrandInfo(adGroupId, selectedField);
            showWaitingDialog();
        } else { // 否则直接返回
            returnSelectedBrand();
        }
    }

    /**
     * Finishes the activity, so it is the last step of both the unchanged path and the successful
     * update path.
     */
    public final void returnSelectedBrand() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_BRAND_INFO, selectedField);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBrandSelected(GetSegmentListResponse.Field segList) {
        selectedField = segList;
    }

    /**
     * The refresh indicator is completed in every case; a null or empty result shows the no-data
     * layout instead of the list.
     */
    @Override
    public void onReceivedData(GetSegmentListResponse result) {
        listView.postRefreshComplete();

        if (result == null || result.isEmptyList()) {
            showListOrEmpty(SHOW_EMPTY);
            return;
        }

        showListOrEmpty(SHOW_LIST);
        adapter.setModels(result.getList());
    }

    @Override
    public void onReceivedDataFailed(long netErrorCode) {
        listView.postRefreshComplete();
        showListOrEmpty(SHOW_EMPTY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        readIntentExtras();
        initViews();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_select_brand_info;
    }

    @Override
    public String getTitleString() {
        return "选择品牌信息";
    }

    /**
     * Only a non-null result on an activity that has not been destroyed finishes; the
     * isDestroyedCompat check keeps a late callback from acting on a destroyed activity.
     */
    @Override
    public void onUnitsUpdated(FcUnitListResponse result) {
        if (result == null) {
            return;
        }

        if (isDestroyedCompat()) {
            return;
        }
        // 直接返回更改品牌后的结果，由上层更新
        returnSelectedBrand();
    }

    /**
     * Keeps the activity open with the current selection, so the user can submit again.
     */
    @Override
    public void onUpdateError(ResHeader status) {
        if (isDestroyedCompat()) {
            return;
        }
        hideWaitingDialog();
        setToastMessage("修改品牌信息失败");
    }
}
