/*
 * Shows this week's keyword report in a RecyclerView and opens a keyword detail screen on row tap.
 * The fragment acts as the presenter's callback and as the adapter's click listener. On first
 * visibility it computes Monday through Sunday of the current week and requests that range.
 * Results fill the adapter, or show the empty layout when empty or failed.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.mobile.ui.adapters.MyKeywordsAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.presenter3.RealTimeReportPresenter;

import app.util2.ReportNavigator;

/**
 * 我的热门关键词
 *
 */
public class MyTopKeywordsFragment extends BaseViewPagerFragment implements NetCallBack<List<MaterialBaseBean>>,
        BaseRecyclerListener<MaterialBaseBean> {
    public RecyclerView keywordsRecyclerView;
    /**
     * Its item count decides whether setEmptyVisible may show the empty layout.
     */
    public MyKeywordsAdapter adapter;

    // 空页面
    public LinearLayout emptyLayout;

    /**
     * Created in initData with this fragment as callback, so its results arrive in onReceivedData
     * and onReceivedDataFailed.
     */
    public RealTimeReportPresenter requester;

    public MyTopKeywordsFragment() {
        // empty constructor
    }

    @Override
    public void onTitleAttach() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_popularize_my_keywords, container, false);
        // initView must run first; initData attaches the adapter to the RecyclerView that initView
        // looked up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onReceivedData(List<MaterialBaseBean> data) {
        // Pairs with addRequestNum in requestWeekKeywords; the failure path does the same.
        addRequestCompleteNum();
        if (EmptyUtils.isEmpty(data)) {
            // An empty result leaves any rows already in the adapter and shows the empty layout
            // only if the adapter has none.
            setEmptyVisible(true);
            return;
        }
        setEmptyVisible(false);
        adapter.setModels(data);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        addRequestCompleteNum();
        setEmptyVisible(true);
    }

    public final void initData() {
        requester = new RealTimeReportPresenter(this);

        adapter = new MyKeywordsAdapter();
        adapter.setListener(this);
        keywordsRecyclerView.setAdapter(adapter);
    }

    public final void initView(View v) {
        emptyLayout = v.findViewById(R.id.empty_data_layout);
        // false is needed here because the adapter does not exist yet, and the && short-circuits
        // before it is read.
        setEmptyVisible(false);

        keywordsRecyclerView = v.findViewById(R.id.popularize_keywords_my_recycler_view);
        keywordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void onFragmentFirstVisible() {
        requestWeekKeywords();
    }

    /**
     * The week is read from the "monday" and "sunday" entries produced by DateUtil for today with
     * offset 0, formatted yyyy-MM-dd. If either entry is missing, no request is made and the
     * request count is left unchanged.
     */
    public final void requestWeekKeywords() {
        Map<String, String> weekByDate = DateUtil.getWeekByDate(new Date(), 0, "yyyy-MM-dd");
        String startDate = null;
        String endDate = null;
        if (weekByDate != null) {
            if (weekByDate.containsKey("monday")) {
                startDate = weekByDate.get("monday");
            }
            if (weekByDate.containsKey("sunday")) {
                endDate = weekByDate.get("sunday");
            }
        }
        if (EmptyUtils.isEmpty(startDate) || EmptyUtils.isEmpty(endDate)) {
            return;
        }
        addRequestNum();

        requester.requestRealTimeData(startDate, endDate);
    }

    @Override
    public void onRecyclerItemClick(MaterialBaseBean model) {
        // Rows without a model are ignored; otherwise the model id is passed to the keyword detail
        // screen.
        if (model == null) {
            return;
        }
        ReportNavigator.startKeywordDetailActivity(getActivity(), model.getId());
    }

    public final void setEmptyVisible(boolean visible) {
        // Visible only when asked for and the adapter holds no rows.
        if (visible && adapter.getItemCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

}
