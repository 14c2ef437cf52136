/*
 * Shows an account's or a chosen business point's standing against competitors: a status line, a
 * metric comparison table and a search-heat trend chart. On first visibility, initData reads the
 * bound business points from the hosting activity, fills the selector popup and two lookup maps,
 * then calls requestReportData. requestReportData always sends a competitor request; it then sends
 * either a search-heat request or a promotion-interpretation request, whose callback chains into a
 * search-heat request. Each request is preceded by addRequestNum and each callback starts with
 * addRequestCompleteNum. Any missing or failed heat data draws a flat zero chart of last week
 * instead.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.TendencyChart;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.bean.GetBindBusinessPointListResponse;
import com.baidu.melvilix.bean.GetCompetitorDataResponse;
import com.baidu.melvilix.bean.GetPromotionInterpretationDataResponse;
import com.baidu.melvilix.bean.GetSearchHotDegreeResponse;
import com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity;
import com.baidu.melvilix.widget.PopularizeHorizontalView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.iinterface.SelectorPopwindowItemListener;
import com.baidu.uilib.fengchao.view.bean.SelectorBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter3.CompetitorDataPresenter;
import app.presenter3.PromotionInterpretationPresenter;
import app.presenter3.SearchHotDegreePresenter;

import app.util2.ReportViewBuilder;

import ui.ideaedit.PopularizeSelectorPopupWindow;

/**
 * 优化投放——数据报告推广分析
 */

public class PopularizeReportSeconedFragment extends BaseViewPagerFragment implements NetCallBack<GetCompetitorDataResponse>,
        TendencyChart.OnTendencyChartTouchedListener, PopularizeHorizontalView.OnItemClickListener{

    /**
     * ALL_BUSINESS is the starting selection and the popup choice that makes requestReportData use
     * the account-wide branch. The three labels double as item ids in createInitialData and as
     * switch keys in onClick, so renaming one changes both together.
     */
    public static final String ALL_BUSINESS = "全部业务";
    public static final String IMPRESSION_LABEL = "总展现";
    public static final String CTR_LABEL = "总点击率";
    public static final String AVG_CLICK_PRICE_LABEL = "平均点击价格";
    public TextView tuiNameView;
    public TextView statusView;
    public CompetitorDataPresenter competitorRequester;
    public SearchHotDegreePresenter hotDegreeRequester;
    public PromotionInterpretationPresenter promotionRequester;
    /**
     * Ranges over 0 to 2 for impression, CTR and average click price. onClick only stores it, and
     * it takes effect on the next horizontalView.setData call.
     */
    public int selectedCtrIndex = 0;
    public TextView accountTitleView;
    public TendencyChart tendencyChart;
    public String startDate;
    public String endDate;
    public LinearLayout businessLayout;
    public TextView businessView;
    public PopularizeSelectorPopupWindow popupWindow;
    /**
     * Stays 0 until a promotion-interpretation response supplies a business point. After that,
     * account-wide requests skip the promotion request and ask for search heat of this id
     * directly.
     */
    public long selectedBusinessPointId;
    public ImageView businessArrow;
    public PopularizeHorizontalView horizontalView;
    /**
     * Both maps are filled by fillBusinessPointMaps and never cleared, so entries from earlier
     * responses remain. Lookups on a missing key return 0 through getBusinessPointId and
     * getServicePointId.
     */
    public Map<Long/**业务点Id**/, Long/**服务点Id**/> servicePointIdMap = new HashMap<>();
    public Map<String/**业务点名**/, Long/**业务点Id**/> businessPointIdMap = new HashMap<>();

    /**
     * loadedBindResponse acts as the "already loaded" guard in loadDataIfNeeded, while
     * bindResponse is the one fed to fillBusinessPointMaps. initData assigns both from the
     * activity.
     */
    public GetBindBusinessPointListResponse bindResponse = null;
    public GetBindBusinessPointListResponse loadedBindResponse = null;

    public String selectedBusinessName = ALL_BUSINESS;
    //初始数据创建
    public static HorizontalViewBean createInitialData(){
        HorizontalViewBean horizontalViewBean = new HorizontalViewBean();
        List<HorizontalViewBean.VerticalItem> items = new ArrayList<>();

        List<HorizontalViewBean.RowItem> firstRow = new ArrayList<>();
        HorizontalViewBean.RowItem firstCell = new HorizontalViewBean.RowItem();
        firstCell.data = "我的数据";
        firstRow.add(firstCell);
        HorizontalViewBean.RowItem secondCell = new HorizontalViewBean.RowItem();
        secondCell.data = "竞对均值";
        firstRow.add(secondCell);
        HorizontalViewBean.VerticalItem headerItem = new HorizontalViewBean.VerticalItem();
        headerItem.title = "指标";
        headerItem.rows = firstRow;
        items.add(headerItem);
        for (int i = 0; i < 3; i++) {
            HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
            if(i == 0){
                item.title = IMPRESSION_LABEL;
                item.id = IMPRESSION_LABEL;
            }else if(i == 1){
                item.title = CTR_LABEL;
                item.id = CTR_LABEL;
            }else if(i == 2){
                item.title = AVG_CLICK_PRICE_LABEL;
                item.id = AVG_CLICK_PRICE_LABEL;
            }
            item.rows = new ArrayList<>();
            for(int j = 0 ; j < 2; j++) {
                HorizontalViewBean.RowItem cell = new HorizontalViewBean.RowItem();
                cell.data = "-";
                cell.unit = (i==2) ? "元" : "次";
                item.rows.add(cell);
            }
            items.add(item);
        }
        horizontalViewBean.items = items;
        return horizontalViewBean;
    }

    @Override
    public void onClick(HorizontalViewBean.VerticalItem verticalItem) {
        // The header item has no id, so tapping it is ignored here, as is any id outside the three
        // labels.
        if(verticalItem == null || TextUtils.isEmpty(verticalItem.id))return;
        switch (verticalItem.id){
            case IMPRESSION_LABEL:
                selectedCtrIndex = 0;
                break;
            case CTR_LABEL:
                selectedCtrIndex = 1;
                break;
            case AVG_CLICK_PRICE_LABEL:
                selectedCtrIndex = 2;
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_pop_report_seconed, container, false);
        businessArrow = (ImageView) v.findViewById(R.id.second_business_arrow);
        businessLayout = (LinearLayout) v.findViewById(R.id.sec_business_layout);
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is assigned later in onCreateView, but this listener reads the field
                // at click time, so by then it is set.
                if (popupWindow == null) return;

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // x = screen width − 17dp − popup width + arrow width, which right-aligns the
                    // popup near the arrow; y = the arrow's on-screen top + its height + 12dp. For
                    // example, with a 1080px screen, 17dp = 51px, a popup 588px wide and a 36px
                    // arrow: x = 1080 − 51 − 588 + 36 = 477.
                    int loc[] = new int[2];
                    businessArrow.getLocationOnScreen(loc);

                    popupWindow.showAtLocation(businessArrow, Gravity.TOP | Gravity.START,
                            com.baidu.uilib.Utils.getScreenWidth(DataManager.getInstance().getContext())-
                                    ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 17, false)
                                    -popupWindow.getWidth()+businessArrow.getMeasuredWidth()
                            ,loc[1]+businessArrow.getMeasuredHeight() + ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 12, false));
                }
            }
        });
        businessView = (TextView) v.findViewById(R.id.business_view);
        businessView.setText(ALL_BUSINESS);
        // The popup has no items until initData or loadDataIfNeeded calls setData with the bound
        // business points.
        popupWindow = new PopularizeSelectorPopupWindow(DataManager.getInstance().getContext());
        popupWindow.setItemListener(new SelectorPopwindowItemListener() {
            @Override
            public void onItemSelected(SelectorBean bean) {
                //修改当前业务
                if(bean != null && !TextUtils.isEmpty(bean.data) ){
                    businessView.setText(bean.data);
                    popupWindow.dismiss();
                    selectedBusinessName = bean.data;
                    if(TextUtils.isEmpty(selectedBusinessName))return;
                    showLoadingProgress();

                    // The literal ALL_BUSINESS choice queries the whole account. Any other name is
                    // resolved to an id through businessPointIdMap, so it depends on
                    // fillBusinessPointMaps having run.
                    requestReportData(ALL_BUSINESS.equals(selectedBusinessName), selectedBusinessName);
                }
            }
        });

        horizontalView = (PopularizeHorizontalView) v.findViewById(R.id.seconed_popularizehorizontalview);
        horizontalView.setListener(this);
        horizontalView.setData(createInitialData(), selectedCtrIndex);
        accountTitleView = (TextView) v.findViewById(R.id.seconed_account_title);

        tuiNameView = (TextView) v.findViewById(R.id.tui_name);
        tuiNameView.setText(DataManager.getInstance().getUserName());
        statusView = (TextView) v.findViewById(R.id.seconed_fragment_status_analyse);
        tendencyChart = (TendencyChart) v.findViewById(R.id.popularize_report_seconed_tendency_chart);
        tendencyChart.setOnTouchedListener(this);
        competitorRequester = new CompetitorDataPresenter(this);
        hotDegreeRequester = new SearchHotDegreePresenter(new NetCallBack<GetSearchHotDegreeResponse>() {
            @Override
            public void onReceivedData(GetSearchHotDegreeResponse data) {
                // Completion is counted before any branching, so the success, fallback and failure
                // paths are all counted once.
                addRequestCompleteNum();
                // Real heat data is drawn only when the first data entry exists and has at least
                // one row. The x-axis is anchored at startDate.
                if(data != null && data.data != null && data.data.size() > 0 && data.data.get(0)!= null && data.data.get(0).rows != null && data.data.get(0).rows.size() >= 1){
                    tendencyChart.setDataAndDraw(1, ReportViewBuilder.buildSearchHeatTrend(data.data.get(0).rows, startDate), ReportViewBuilder.mapMetricCode(5)
                            , ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.color_2fc25b), 1, false, ReportViewBuilder.getFormatPattern(0, true), "");
                }else{
                    renderLastWeekChart();
                }
            }

            @Override
            public void onReceivedDataFailed(long reqId) {
                addRequestCompleteNum();
                renderLastWeekChart();
            }
        });
        promotionRequester = new PromotionInterpretationPresenter(new NetCallBack<GetPromotionInterpretationDataResponse>() {
            @Override
            public void onReceivedData(GetPromotionInterpretationDataResponse data) {
                addRequestCompleteNum();
                // The first row's businessPointId is stored for later account-wide refreshes. With
                // no mapped service point (0), the zero chart is drawn. Otherwise a chained
                // search-heat request is sent, registered with addRequestNum like the rest.
                if(data != null && data.data != null && data.data.size() != 0 && data.data.get(0) != null && data.data.get(0).rows != null && data.data.get(0).rows.size() >= 1){
                    if(data.data.get(0).rows.get(0) == null){
                        renderLastWeekChart();
                        return;
                    }
                    GetPromotionInterpretationDataResponse.RowsObj rowObj = data.data.get(0).rows.get(0);
                    selectedBusinessPointId = rowObj.businessPointId;
                    if(getServicePointId(selectedBusinessPointId) == 0){
                        renderLastWeekChart();
                        return;
                    }
                    addRequestNum();
                    hotDegreeRequester.requestSearchHotDegree(startDate, endDate
                            , selectedBusinessPointId, getServicePointId(selectedBusinessPointId) );
                }else{
                    renderLastWeekChart();
                }
            }

            @Override
            public void onReceivedDataFailed(long reqId) {
                addRequestCompleteNum();
                renderLastWeekChart();
            }
        });

        return v;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Shows the loading indicator before initData so the requests it issues are covered. If
        // initData finds no bind data, it calls dismissLoadingIfAllComplete instead.
        showLoadingProgress();
        initData();
    }

    // 仅在尚未加载业务点数据时加载并请求报告
    public void loadDataIfNeeded() {
        // Runs only once per loaded response. If the host is not PopularizeReportActivity, it
        // still fills the maps from whatever bindResponse holds and requests the account-wide
        // report.
        if (loadedBindResponse != null) return;
        if (getActivity() instanceof PopularizeReportActivity) {
            GetBindBusinessPointListResponse response = ((PopularizeReportActivity) getActivity()).getBindPointResponse();
            bindResponse = response;
            loadedBindResponse = response;
            List<SelectorBean> businessPoints = ReportViewBuilder.buildBusinessPointSelectors(response);
            popupWindow.setData(businessPoints, ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 196, false),
                    ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 232, false));
        }
        fillBusinessPointMaps(bindResponse);
        requestReportData(true, selectedBusinessName);
    }

    public final void initData(){
        if(getActivity() instanceof PopularizeReportActivity) {
            // The response is re-read from the activity on every call, replacing any earlier one.
            // The selector height and width are fixed at 196dp and 232dp.
            bindResponse = loadedBindResponse = ((PopularizeReportActivity) getActivity()).getBindPointResponse();
        }

        if (bindResponse != null) {
            List<SelectorBean> businessPoints = ReportViewBuilder.buildBusinessPointSelectors(bindResponse);
            popupWindow.setData(businessPoints, ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 196, false),
                    ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 232, false));
            fillBusinessPointMaps(bindResponse);
            requestReportData(true, selectedBusinessName);
        } else {
            dismissLoadingIfAllComplete();
        }
    }

    public final void fillBusinessPointMaps(GetBindBusinessPointListResponse bindResponse) {
        // Only the first data entry's business points are used. An empty or null response leaves
        // both maps unchanged.
        if (bindResponse == null
                || bindResponse.data == null
                || bindResponse.data.size() <= 0
                || bindResponse.data.get(0) == null
                || bindResponse.data.get(0).businessPoints == null
                || bindResponse.data.get(0).businessPoints.size() <= 0) {
            return;
        }

        for (GetBindBusinessPointListResponse.BusinessPoint businessPoint : bindResponse.data.get(0).businessPoints) {
            // Null entries are skipped. If two points share a name, the later one wins in
            // businessPointIdMap.
            if (businessPoint == null) continue;
            servicePointIdMap.put(businessPoint.businessPointId, businessPoint.servicePointId);
            businessPointIdMap.put(businessPoint.businessPointName, businessPoint.businessPointId);
        }
    }

    public final void requestReportData(boolean isAll, String businessPointName) {
        // Account-wide uses the UCID with target type 2; a single business point uses its mapped
        // id with type 25. An unknown name yields id 0.
        long targetValue = isAll ? DataManager.getInstance().getUCID() : getBusinessPointId(businessPointName);
        int targetType = isAll ? 2 : 25;

        addRequestNum();
        // The competitor request needs no dates, so it is sent before ensureDateRange.
        competitorRequester.requestFlowDetail(targetValue, targetType);

        ensureDateRange();
        // A single point asks for its heat directly. Account-wide asks directly only once
        // selectedBusinessPointId is known; otherwise it first asks promotion-interpretation for
        // one. Example: name "A" mapped to id 101 and service 7 gives competitor(101, 25) and
        // heat(startDate, endDate, 101, 7).
        if (!isAll) {
            addRequestNum();
            hotDegreeRequester.requestSearchHotDegree(startDate, endDate, targetValue, getServicePointId(targetValue));
        } else if (selectedBusinessPointId == 0) {
            addRequestNum();
            promotionRequester.requestInterpretationData(startDate, endDate, null, 1, 8);
        } else {
            addRequestNum();
            hotDegreeRequester.requestSearchHotDegree(startDate, endDate, selectedBusinessPointId, getServicePointId(selectedBusinessPointId));
        }
    }

    /**
     * Returns 0 for an empty or unmapped name; the result is unboxed by requestReportData.
     */
    public final Long getBusinessPointId(String businessPointName) {
        if (!TextUtils.isEmpty(businessPointName)
                && businessPointIdMap != null
                && businessPointIdMap.containsKey(businessPointName)) {
            return businessPointIdMap.get(businessPointName);
        }

        return 0l;
    }

    /**
     * Returns 0 when no service point is mapped, and the promotion callback treats 0 as "cannot
     * request heat".
     */
    public final Long getServicePointId(Long businessPointId) {
        if (servicePointIdMap != null
                && servicePointIdMap.containsKey(businessPointId)) {
            return servicePointIdMap.get(businessPointId);
        }
        return 0l;
    }

    public final void ensureDateRange() {
        // Dates are filled only when missing, so once set they stay fixed for the fragment's life.
        // They span Monday to Sunday of the current week in yyyy-MM-dd form. A missing key leaves
        // that field unchanged.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) return;

        Map<String, String> dateMap = DateUtil.getWeekByDate(new Date(), 0, "yyyy-MM-dd");
        if (dateMap == null) return;

        if (dateMap.containsKey("monday")) {
            startDate = dateMap.get("monday");
        }
        if (dateMap.containsKey("sunday")) {
            endDate = dateMap.get("sunday");
        }
    }

    /**
     * Uses the same series type, metric code, colour and format as the real heat chart, so the
     * fallback looks like an all-zero week.
     */
    public final void renderLastWeekChart() {
        tendencyChart.setDataAndDraw(1, getDataListLastWeek(), ReportViewBuilder.mapMetricCode(5)
                , ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.color_2fc25b), 1, false, ReportViewBuilder.getFormatPattern(0, true), "");
    }

    /**
     * The local startDate shadows the field, so the field is not changed here.
     */
    public final List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> retDataList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, going back one week and then setting Monday gives the
        // previous week's Monday. Today being Wednesday gives the Monday nine days earlier. The
        // current time of day is kept.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long startDate = calendar.getTime().getTime();
        for (int i = 0; i < 7; i++) {
            RealTimeData item = new RealTimeData();
            // Day i is startDate plus i fixed 24-hour spans, giving seven consecutive days from
            // Monday to Sunday, each with value 0.
            item.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date(startDate + i * 24 * 60 * 60 * 1000L)));
            item.setData(0);
            retDataList.add(item);
        }
        return retDataList;
    }


    @Override
    public void onReceivedData(GetCompetitorDataResponse data) {
        addRequestCompleteNum();
        // Without competitorInfo, only the status text is reset and the table keeps its previous
        // content.
        if(data == null || data.data == null || data.data.size() == 0 || data.data.get(0) == null || data.data.get(0).competitorInfo == null){
            statusView.setText("--");
            return;
        }
        if(data.data.get(0).competitorInfo.ctrData != null){
            // Equal CTRs count as stable; only a strictly lower own CTR shows the decline text.
            if (data.data.get(0).competitorInfo.ctrData.myCtr <data.data.get(0).competitorInfo.ctrData.avgCtr) {
                //我的点击率比竞争对手点击率低
                statusView.setText(getStringSafely(R.string.popularize_report_seconed_fragment_ctr_down));
            }else{
                statusView.setText(getStringSafely(R.string.popularize_report_seconed_fragment_status_stabilize));
            }
        }else{
            statusView.setText("--");
        }
        // The table is rebuilt even when ctrData is null, using the currently selected metric
        // index.
        horizontalView.setData(ReportViewBuilder.buildCompetitorView(data.data.get(0)), selectedCtrIndex);
    }


    @Override
    public void onReceivedDataFailed(long reqId) {
        // On failure only the status is reset; the table and chart are left as they were.
        addRequestCompleteNum();
        statusView.setText("--");
    }


    /**
     * Left empty; the interface requires it but this fragment has nothing to do on title attach.
     */
    @Override
    public void onTitleAttach() {
    }

    /**
     * Chart touches are ignored; the listener is registered only to satisfy the interface.
     */
    @Override
    public void onTendencyChartTouched(RealTimeData selectedData, boolean isTouching) {

    }
}
