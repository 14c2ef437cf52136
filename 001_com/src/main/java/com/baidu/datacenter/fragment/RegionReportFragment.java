/*
 * Shows regional spending as a pie chart above a list of regions, with both the chart and a column
 * header attached as list header views. onCreate reads the range type and the chart colours, and
 * onCreateView builds the views and then asks a lazily created presenter to load data, passing
 * this fragment as its callback. The presenter reports back through loadingProgress, hideLoading,
 * updateUI, showNoData and showZeroData. updateUI draws at most six slices, each a share of the
 * total cost, and passes the whole list to the adapter. The two empty-state callbacks clear the
 * list and hide the column header.
 */
package com.baidu.datacenter.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.datacenter.adapter.RegionListAdapter;
import com.baidu.datacenter.bean.RegionListItem;
import com.baidu.datacenter.ifragment.RegionReportCallback;
import app.material.top50.RegionReportPresenter;
import com.baidu.datacenter.ui.activity.FCDataReportActivity;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.uilib.umbrella.bean.PieChartItem;
import com.baidu.umbrella.widget.PieChart;

import java.util.ArrayList;
import java.util.List;

public class RegionReportFragment extends Fragment implements RegionReportCallback {

    private RegionReportPresenter presenter;

    /**
     * Fill colour for the default and no-cost charts; it stays 0 if the application resources are
     * null.
     */
    private int defaultColor;

    private RegionListAdapter adapter;

    private View headerView;

    private ListView dataList;

    private List<RegionListItem> regionList;

    private PieChart pieChart;

    // 饼图颜色
    private int[] pieColors = new int[6];

    /**
     * Set to 2 when the arguments bundle lacks the key, and left at 0 when there is no bundle at
     * all.
     */
    private int rangeType; // 区域数据请求的范围类型

    private FragmentActivity activity;

    private View rootView;

    private static final String totalConsumeLabel = "总消费";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        activity = getActivity();

        // The colours come from the application's resources rather than the fragment's, so they
        // can be read before any view exists.
        Resources resources = UmbrellaApplication.getInstance().getResources();
        if (resources != null) {
            // The six palette entries match the six-slice cap in updatePieChart, so pieColors[i]
            // is always in range there.
            pieColors[0] = resources.getColor(R.color.color22);
            pieColors[1] = resources.getColor(R.color.color43);
            pieColors[2] = resources.getColor(R.color.color45);
            pieColors[3] = resources.getColor(R.color.color41);
            pieColors[4] = resources.getColor(R.color.color8);
            pieColors[5] = resources.getColor(R.color.color46);
            defaultColor = resources.getColor(R.color.color14);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            rangeType = bundle.getInt("range_type", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local variable shadows the field, which is assigned only after loadData has been
        // called.
        View rootView = inflater.inflate(R.layout.region_report_fragment, null);

        dataList = (ListView) rootView.findViewById(R.id.data_list);

        RelativeLayout pieViewHead = (RelativeLayout) inflater.inflate(R.layout.region_report_pie_chart, null);
        pieChart = (PieChart) pieViewHead.findViewById(R.id.pie_chart);

        headerView = inflater.inflate(R.layout.datacenter_region_report_list_header, null);

        adapter = new RegionListAdapter(UmbrellaApplication.getInstance(), regionList);

        // 默认饼图
        showDefaultPieChart();

        // Both headers are added before setAdapter below, so the pie chart sits above the column
        // header at the top of the list.
        dataList.addHeaderView(pieViewHead);
        dataList.addHeaderView(headerView);

        // The adapter already exists here, so a callback to updateUI can call setRegions. The
        // rootView field is still null at this point, so a callback that arrives before the
        // assignment below skips the invalidate post.
        loadData(rangeType, false);

        this.rootView = rootView;

        // 设置区域集合
        dataList.setAdapter(adapter);
        return rootView;
    }

    /**
     * The presenter is created once and reused, so later reloads go through the same instance.
     */
    public void loadData(int rangeType, boolean isRefresh) {
        if (null == presenter) {
            presenter = new RegionReportPresenter(this);
        }

        presenter.loadRegionData(rangeType, isRefresh);
    }

    /**
     * Reuses the range type read from the arguments, so a refresh keeps the original scope.
     */
    public void reloadData(boolean isRefresh) {
        loadData(rangeType, isRefresh);
    }

    @Override
    public void loadingProgress() {
        if (activity instanceof FCDataReportActivity) {
            FCDataReportActivity rootActivity = (FCDataReportActivity) activity;
            // The spinner appears only while the activity reports page 4, whereas hideLoading
            // dismisses it without that check.
            if (4 == rootActivity.getCurrentPage()) {
                rootActivity.showLoadingIfNeeded();
            }

        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof FCDataReportActivity) {
            ((FCDataReportActivity) activity).dismissLoading();
        }
    }

    @Override
    public void updateUI(List<RegionListItem> list) {
        // 支出饼图
        updatePieChart(list);

        // The header is shown again because showNoData or showZeroData may have hidden it earlier.
        if (null != headerView) {
            headerView.setVisibility(View.VISIBLE);
        }

        adapter.setRegions(list);
        adapter.notifyDataSetChanged();

        if (null != rootView) {
            // The Handler is bound to the calling thread's looper, so the invalidate runs after
            // the current message finishes.
            Handler handler = new Handler();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    rootView.postInvalidate();
                }
            });
        }

    }

    // 更新饼图
    private void updatePieChart(List<RegionListItem> regionListItems) {
        // A null list is drawn like zero spending, unlike showNoData, which shows the default
        // chart.
        if (null == regionListItems) {
            showNoCostPieChart();
        } else {
            // 计算总消费
            double totalCost = 0;
            // The total covers every region, not just the six drawn. For costs of 50, 30 and 20,
            // the total is 100 and the slices are 0.5, 0.3 and 0.2.
            for (RegionListItem regionListItem : regionListItems) {
                totalCost = totalCost + regionListItem.getConsume().getCost();
            }

            List<PieChartItem> items = new ArrayList<PieChartItem>();

            // Only the first six regions in list order become slices, each taking the palette
            // colour at its index.
            for (int i = 0; i < regionListItems.size() && i < 6; i++) {
                RegionListItem item = regionListItems.get(i);
                PieChartItem pieChartItem = new PieChartItem();
                pieChartItem.setColor(pieColors[i]);
                pieChartItem.setText(item.getName());
                pieChartItem.setPercentage((float) (item.getConsume().getCost() / totalCost));
                items.add(pieChartItem);
            }

            // 大于五个项，则最后一项为其他。其他项占比为1-其他上方各项占比之和。
            if (items.size() == 6) {
                double val = 0;
                PieChartItem item5 = items.get(5);
                item5.setText(UmbrellaApplication.getInstance().getString(R.string.more_other_setcion_title));
                for (int i = 0; i < 5; i++) {
                    val += items.get(i).getPercentage();
                }
                item5.setPercentage((float) (1 - val));
            }

            // The centre shows the currency symbol followed by the formatted total of all regions.
            String centerValue = UmbrellaApplication.getInstance().getString(R.string.rmb_symbol)
                    + Utils.getMoneyNumber(totalCost);
            pieChart.setDataAndDraw(items, centerValue, totalConsumeLabel);
        }

    }

    // 默认饼图
    private void showDefaultPieChart() {
        // The guard covers callbacks that arrive before onCreateView has created the chart.
        if (null != pieChart) {
            pieChart.setDefaultData(defaultColor, UmbrellaApplication.getInstance().getString(R.string.default_data),
                    totalConsumeLabel, null);
        }
    }

    // 空数据或者0消费图饼
    private void showNoCostPieChart() {
        if (null != pieChart) {
            String centerValue = UmbrellaApplication.getInstance().getString(R.string.rmb_symbol)
                    + UmbrellaApplication.getInstance().getString(R.string.zero);

            pieChart.setDefaultData(defaultColor, centerValue, totalConsumeLabel,
                    UmbrellaApplication.getInstance().getString(R.string.pie_chart_no_cost_toast));
        }
    }

    /**
     * Shows the default chart with no toast text, while showZeroData shows a zero total and a
     * no-cost toast.
     */
    @Override
    public void showNoData() {
        // 显示默认图饼
        showDefaultPieChart();

        // 隐藏区域列表头部
        if (null != headerView) {
            headerView.setVisibility(View.GONE);
        }

        // 无数据，隐藏列表部分
        if (null != adapter) {
            // Passing null empties the list rows, leaving only the header views.
            adapter.setRegions(null);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showZeroData() {

        // 显示0消费图饼
        showNoCostPieChart();
        // 隐藏区域列表头部
        if (null != headerView) {
            // This matches showNoData except for the chart's center value and its toast text.
            headerView.setVisibility(View.GONE);
        }

        // 无数据，隐藏列表部分
        if (null != adapter) {
            // As in showNoData, clearing the adapter leaves only the chart header visible, since
            // the column header was hidden above.
            adapter.setRegions(null);
            adapter.notifyDataSetChanged();
        }
    }
}
