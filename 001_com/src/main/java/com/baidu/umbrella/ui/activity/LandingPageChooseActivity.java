/*
 * Lets the user pick one landing page from a two-column pull-to-refresh grid and returns it to the
 * caller as an activity result. Loading is driven only by refresh: onCreate posts a refresh, its
 * handler calls presenter.loadLandingPage, and this activity, as the presenter's NetCallBack,
 * fills the adapter or shows an empty state and then ends the refresh. The OK button reads the
 * adapter's selected position and returns that page's url, thumbnail, name and trans types with
 * RESULT_OK.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.adapter.LandingPageAdapter;
import com.baidu.umbrella.bean.LandingPageInfo;
import com.baidu.umbrella.bean.LandingPageResponse;
import app.presenter.LandingPagePresenter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class LandingPageChooseActivity extends UmbrellaBlueBaseActivity implements NetCallBack<LandingPageResponse> {
    /**
     * Result extra keys that the caller reads from the returned Intent.
     */
    public static final String TRANS_TYPES = "trans_types";
    public static final String LANDING_PAGE_URL = "landing_page_url";
    public static final String LANDING_PAGE_THUMBNAIL = "landing_page_thumbnail";
    public static final String LANDING_PAGE_NAME = "landing_page_name";

    private MPtrRecyclerView mPtrRecyclerView;
    private LandingPageAdapter landingPageAdapter;
    private LandingPagePresenter presenter;
    private View okBtn;

    @Override
    public int getContentResId() {
        return R.layout.landing_page_choose_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        landingPageAdapter = new LandingPageAdapter();

        mPtrRecyclerView = findViewById(R.id.prt_refresh_list);
        // Refresh only. onLoadMoreBegin below is empty, so the list is never paged.
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrRecyclerView.setAdapter(landingPageAdapter);
        mPtrRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPtrRecyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // presenter is assigned below before postRefreshAction is called, and each pull
                // reloads the whole list.
                presenter.loadLandingPage();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });

        okBtn = findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative selected position means nothing is chosen, so the user is asked to
                // pick a page and the screen stays open.
                if (landingPageAdapter.getSelectedPosition() < 0) {
                    ToastUtil.showToast(getApplicationContext(), "请选择落地页");
                } else {
                    LandingPageInfo info = landingPageAdapter.getModels().get(landingPageAdapter.getSelectedPosition());
                    Intent intent = new Intent();
                    intent.putExtra(LANDING_PAGE_URL, info.onlineUrl);
                    intent.putExtra(LANDING_PAGE_THUMBNAIL, info.thumbnail);
                    intent.putExtra(LANDING_PAGE_NAME, info.siteName);
                    intent.putExtra(TRANS_TYPES, info.transTypes);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        presenter = new LandingPagePresenter(this);
        mPtrRecyclerView.postRefreshAction();

    }

    @Override
    public void onReceivedData(LandingPageResponse data) {
        // A null or empty response shows the empty view and leaves the adapter's previous models
        // as they were.
        if (data == null || data.isEmptyList()) {
            mPtrRecyclerView.showEmpty();
        } else {
            mPtrRecyclerView.showList();
            landingPageAdapter.setModels(data.getList());
            landingPageAdapter.notifyDataSetChanged();
        }
        // The refresh is ended in both branches, so the header does not stay in its refreshing
        // state.
        mPtrRecyclerView.postRefreshComplete();
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
        // A failed load shows an empty view with a network-error message and ends the refresh, so
        // the user can pull to retry.
        mPtrRecyclerView.showEmpty("网络异常，请重试");
        mPtrRecyclerView.postRefreshComplete();
    }

    @Override
    public String getTitleString() {
        return "选择落地页";
    }

}
