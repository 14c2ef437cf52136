/*
 * Lets the user pick a negative word pack from a paged list and returns it to the calling
 * activity. NegativeWordPackQueryPresenter fetches pages for a shared NegativeWordPackListRequest,
 * where limit[0] acts as the offset: a refresh resets it to 0 and each load-more adds 50. The
 * loadingMore flag set alongside the offset decides whether a response replaces packs or extends
 * them. Responses arrive in onReceivedData or onReceivedDataFailed, and a tap relayed by
 * SelectNegativeWordPackAdapter calls onPackSelected, which sets RESULT_OK with the pack and
 * finishes.
 */
package com.baidu.searchword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.beans.NegativeWordListBean;
import com.baidu.searchword.beans.NegativeWordPackListRequest;
import com.baidu.searchword.beans.NegativeWordPackListResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import searchword.presenter.NegativeWordPackQueryPresenter;

import in.srain.cube.views.ptr.PtrHandler;

/****************************************************************************
 * 搜索词报告-选择否词包
 */
public class SelectNegativeWordPackActivity extends UmbrellaBlueBaseActivity
        implements NetCallBack<NegativeWordPackListResponse>, SelectNegativeWordPackAdapter.OnPackClickListener {

    private static final String KEY_INTENT_KEY_SELECT_STEP = "intent_key_select_step";
    public MPtrRecyclerView packListView;
    public NegativeWordPackQueryPresenter presenter;

    public NegativeWordPackListRequest request;

    public View feedSearchView;

    public SelectNegativeWordPackAdapter packAdapter;
    /**
     * Handed to the adapter through setModels; each clear or addAll here is followed by
     * notifyDataSetChanged.
     */
    public List<NegativeWordListBean> packs = new ArrayList<NegativeWordListBean>();
    /**
     * True while a load-more page is pending; it decides append versus replace, and whether a
     * failure rolls the offset back.
     */
    public boolean loadingMore = false;
    /**
     * Read from the intent extra and 0 when the extra is absent.
     */
    public int selectStep;

    @Override
    public int getContentResId() {
        return R.layout.select_fc_keyword_layout;
    }

    @Override
    public String getTitleString() {
        return "选择否词包";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取入参
        readSelectStep();
        // 设置右上角title
        setupRightTitle();
        // 初始化Presenter
        presenter = new NegativeWordPackQueryPresenter(this);
        // 配置Adapter
        packAdapter = new SelectNegativeWordPackAdapter();
        packAdapter.setModels(packs);
        packAdapter.setListener(this);

        //列表，默认隐藏
        packListView = findViewById(R.id.keyword_prt_refresh_list);
        // Stays hidden until the first non-empty response makes it visible.
        packListView.getRecyclerView().setVisibility(View.GONE);
        packListView.setMode(PtrFrameLayout.Mode.REFRESH);
        packListView.setAdapter(packAdapter);
        packListView.addItemDecoration(new RecyclerViewDivider(this, 0, UIUtils.dp2px(this, 0.67f), ContextCompat.getColor(this, R.color.color_e2e2e2)));
        packListView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        packListView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        packListView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));

        // The handler reads request, which exists by the time it runs because the first refresh is
        // posted only after initRequest.
        packListView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updatePageOffset(true);
                presenter.requestNegativeWordPackList(request);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updatePageOffset(false);
                presenter.requestNegativeWordPackList(request);
            }
        });

        initRequest();

        //进入页面执行请求
        packListView.postRefreshAction();

        Utils.statEvent2(DataManager.getInstance().getContext(),
                "进入_FC_搜索词报告_进入否词包选择页");
    }

    public final void readSelectStep() {
        if (getIntent() != null) {
            selectStep = getIntent().getIntExtra(KEY_INTENT_KEY_SELECT_STEP, 0);
        }
    }

    @Override
    public void onReceivedData(NegativeWordPackListResponse data) {
        packListView.postRefreshComplete();
        // Load-more is enabled only when the first item reports total >= 50; for example a total
        // of 50 gives BOTH and 49 gives REFRESH.
        if (data != null && !EmptyUtils.isEmpty(data.data) && data.data.get(0) != null
                && data.data.get(0).total >= 50) {
            packListView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            packListView.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        if (data == null || data.isEmptyList()) {
            // An empty response to a load-more keeps the packs already shown; an empty response to
            // a refresh shows the empty state and clears the list.
            if (!loadingMore) {
                //显示 empty 状态
                packListView.showEmpty();

                packs.clear();
                packAdapter.notifyDataSetChanged();
            }
        } else {
            // A refresh drops the old packs before adding the new page.
            if (!loadingMore) {
                packs.clear();
                packAdapter.notifyDataSetChanged();
            }

            packListView.getRecyclerView().setVisibility(View.VISIBLE);

            packs.addAll(data.getList());
            packAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        packListView.postRefreshComplete();
        // Undoes the load-more step so the next load-more asks for the same page again, for
        // example 100 back to 50; the >= 50 guard keeps the offset from going below 0.
        if (loadingMore && request.limit[0] >= 50) {
            request.limit[0] -= 50;
        }
    }

    public final void setupRightTitle() {
        getRightLayout().removeAllViews();
        View rightView = getLayoutInflater().inflate(R.layout.account_tree_title_right, getRightLayout(), true);
        rightView.findViewById(R.id.account_tree_batch_editor).setVisibility(View.GONE);
        feedSearchView = rightView.findViewById(R.id.account_tree_feed_search);
        feedSearchView.setVisibility(View.GONE);
    }

    public final void initRequest() {
        request = new NegativeWordPackListRequest();
    }


    /**
     * refresh sets the offset to 0; each load-more moves it 0 to 50 to 100.
     */
    public void updatePageOffset(boolean refresh) {
        //更新一下分页参数
        if (refresh) {
            loadingMore = false;
            request.limit[0] = 0;
        } else {
            loadingMore = true;
            request.limit[0] += 50;
        }
    }


    @Override
    public void onPackSelected(NegativeWordListBean packSelected) {
        Intent intent = new Intent();
        // The caller reads the chosen pack from the "negative_word_pack" extra of the returned
        // result.
        intent.putExtra("negative_word_pack", packSelected);
        setResult(RESULT_OK, intent);
        finish();
        Utils.statEvent2(DataManager.getInstance().getContext(),
                "操作_物料_FC_搜索词报告_选择否词包");
    }
}
