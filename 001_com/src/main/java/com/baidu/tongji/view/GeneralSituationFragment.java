/*
 * Shows the overview statistics tab: a report fragment of indicator cells above a trend chart
 * fragment. Both are created in onCreate and added as children in onCreateView. loadData,
 * overriding the base fragment, asks GeneralSituationPresenter for data using the inherited siteId
 * and rangeType and can show the host's waiting dialog. The response arrives in onReceivedData,
 * which hides the dialog, fills the report from format4GeneralData and redraws the chart from
 * format4Chart. Tapping a report cell maps its position to a metric code held in selectedMetric
 * and switches the chart to that metric.
 */
package com.baidu.tongji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.onesitelib.R;
import com.baidu.tongji.presenter.GeneralSituationPresenter;
import com.baidu.tongji.bean.GeneralSituationResponse;
import com.baidu.tongji.bean.IndicatorData;

import java.util.Map;

public class GeneralSituationFragment extends BaiduTongjiBaseFragment
        implements NetCallBack, SituationRportFragment.OnCellSelectedListener {

    private static final String TAG = "BaiduTongjiGeneralSituationFragment";
    public static final String KEY_RANGE_TYPE = "range_type";

    private TongjiChartFragment tendencyChartFragment;

    private SituationRportFragment generalReportFragment;

    // presenter
    private GeneralSituationPresenter generalSituationPresenter;

    /**
     * Chart data keyed by name, replaced on every non-null response and passed whole to the chart.
     */
    Map<String, IndicatorData> indicatorDataByName;
    /**
     * 选中的分析数据
     */
    private int selectedMetric = 6;

    @Override
    public void onReceivedData(Object obj) {
        // The cast assumes GeneralSituationResponse; any other type throws ClassCastException
        // here.
        onGeneralSituationLoaded((GeneralSituationResponse) obj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreate:");
        super.onCreate(savedInstanceState);

        // The children are created here so onCellSelected and onGeneralSituationLoaded can reach
        // them. This fragment registers itself as the report's cell listener.
        tendencyChartFragment = new TongjiChartFragment();
        generalReportFragment = new SituationRportFragment();
        generalReportFragment.setCellSelectedListener(this);

        // P层
        generalSituationPresenter = new GeneralSituationPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.D(TAG, "onActivityCreated:");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreateView:");

        View v = inflater.inflate(R.layout.tongji_general_situation_fragment_layout, container, false);
        // Uses the child fragment manager so both children live inside this fragment's own layout
        // containers.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 概况报告
        transaction.add(R.id.general_report_fragment, generalReportFragment);
        // 走势图
        transaction.add(R.id.tendency_chart_fragment, tendencyChartFragment);

        try {
            // A commit failure is printed and the view is still returned without the children
            // attached.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * If the host activity implements OnCellSelectedListener, it replaces this fragment as the
     * report's listener. Otherwise nothing changes.
     */
    public void bindReportCellListener() {
        // 总体概况页面单项数据点击事件
        LogUtil.D(TAG, "setGeneralReportCellEvent");
        FragmentActivity act = getActivity();
        if (act instanceof SituationRportFragment.OnCellSelectedListener) {
            SituationRportFragment.OnCellSelectedListener generalReportListener =
                    (SituationRportFragment.OnCellSelectedListener) act;
            if (generalReportFragment != null) {
                generalReportFragment.setCellSelectedListener(generalReportListener);
            }
        }
    }

    @Override
    public void onCellSelected(int cellPosion) {
        // 更改指标类型
        switch (cellPosion) {
            // Cell positions 0–5 map in order to metric codes 6–11. Other positions keep the
            // previous metric, which is still passed to the chart below.
            case 0:
                selectedMetric = 6;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickpv));
                break;
            case 1:
                selectedMetric = 7;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickuv));
                break;
            case 2:
                selectedMetric = 8;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickipnum));
                break;
            case 3:
                selectedMetric = 9;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickavetime));
                break;
            case 4:
                selectedMetric = 10;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickconvernum));
                break;
            case 5:
                selectedMetric = 11;
                StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickoutrate));
                break;

            default:
                break;
        }
        // 设置折线图数据类型
        tendencyChartFragment.changeConsumeType(selectedMetric);
    }

    /**
     * 添加数据，并刷新走势图
     *
     * @param response
     */
    public void onGeneralSituationLoaded(GeneralSituationResponse response) {
        FragmentActivity act = getActivity();
        // The dialog is hidden before the null check, so even a null response clears it.
        if (act instanceof IBaseView) {
            ((IBaseView) act).hideWaitingDialog();
        }
        if (response == null) {
            return;
        }
        // Chart data is formatted for the current rangeType. Report and chart are updated only
        // when the result is non-null, so a response that formats to null leaves both showing
        // earlier data.
        indicatorDataByName = response.format4Chart(rangeType);
        if (indicatorDataByName != null) {
            // 设置报告数据
            generalReportFragment.setIndicatorData(response.format4GeneralData());

            // 刷新走势图
            tendencyChartFragment.setDataAndRefreshTendencyChart(rangeType,
                    indicatorDataByName,
                    selectedMetric);
        }

    }

    @Override
    public void onReceivedDataFailed(long ret) {
        // Only hides the dialog; the report and chart keep their earlier data.
        FragmentActivity act = getActivity();
        if (act instanceof IBaseView) {
            ((IBaseView) act).hideWaitingDialog();
        }
    }

    @Override
    public void loadData(boolean indexChanged, boolean showDialog) {
        LogUtil.D(TAG, "refresh");
        // The query uses the siteId and rangeType fields held by the base fragment.
        if (generalSituationPresenter != null) {
            generalSituationPresenter.queryData(
                    siteId, rangeType);
        }

        FragmentActivity act = getActivity();
        // showDialog is false on the load that follows the site list, so no second dialog is
        // stacked over the one the host already shows.
        if (showDialog && act instanceof IBaseView) {
            ((IBaseView) act).showWaitingDialog();
        }
    }
}
