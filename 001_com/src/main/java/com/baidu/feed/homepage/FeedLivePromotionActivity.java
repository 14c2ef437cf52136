/*
 * Shows live promotion statistics: today's show and click totals, a donut chart of how the
 * selected metric splits across one audience dimension, and a list of live items.
 * FeedLivePromotionPresenter fetches data for "shows" or "clks" depending on spData, and its
 * callback hands the first data element to updateUI, which fills the two copies of the totals
 * header, the chart and the list adapter. A Handler re-runs the request every TIME_REFRESH
 * milliseconds while auto-refresh is on and the list is not scrolling; onResume starts that loop
 * and onPause stops it. The chosen tab (spData) and chart dimension (spCircle) are saved per
 * account in shared preferences and read before the views are set up, because that setup already
 * depends on them.
 */
package com.baidu.feed.homepage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.presenter.OperationPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.presenter.WebCookiePresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.feed.creative.FeedCreateDetailActivity;
import com.baidu.feed.creative.presenter.FeedCreativeLiveAddressPresenter;
import com.baidu.feed.creative.bean.FeedCreativeLiveResponse;
import com.baidu.feed.homepage.adapter.FeedLiveListAdapter;
import com.baidu.feed.homepage.bean.FeedLivePromotionData;
import com.baidu.feed.homepage.bean.FeedLivePromotionResponse;
import com.baidu.feed.homepage.bean.FeedLivePromotionTodayData;
import com.baidu.feed.homepage.presenter.FeedLivePromotionPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's pull-to-refresh listener and passes itself to the adapter as the
 * item action listener, so list buttons and cards call back into onBtnClick and onCardItemClick.
 */
public class FeedLivePromotionActivity extends UmbrellaBaseActiviy implements IFeedProduct, RefreshAndLoadListView.OnRefreshListener, FeedLiveListAdapter.OnItemActionListener {

    /**
     * SHOW and CLICK serve as the chart's center text, as the adapter's type, and as the middle
     * part of the chart's no-data message.
     */
    public static final String CLICK = "点击";
    public static final String SHOW = "展现";
    /**
     * In the sex dimension, entries whose key matches these values are read to decide the order of
     * the two chart colors.
     */
    private static final String FEMAL = "女";
    private static final String MALE = "男";

    /**
     * Account ucid is appended to these keys so that each account keeps its own saved tab and
     * dimension.
     */
    private static final String SP_FEED_LIVE_PRO_DATA = "feedLiveProData";
    private static final String SP_FEED_LIVE_PRO_CIRCLE = "feedLiveProCircle";

    /**
     * Shown in the top toast after every successful data load.
     */
    public static final String TOAST_TOP = "已为您获取最新数据";
    /**
     * Used only until the first call to updateChartData, which replaces it with prefix + SHOW or
     * CLICK + "，" + suffix.
     */
    public static final String NO_DATA_TEXT_CHART_DEFAULT = "正在更新数据，请耐心等待";
    public static final String NO_DATA_TEXT_CHART_PREFIX = "今天还没有广告";
    public static final String NO_DATA_TEXT_CHART_SUFFIX = "请耐心等待";

    /**
     * Set to null in onDestroy, which is why the runnable and setAutoRefresh check it before
     * posting.
     */
    private Handler handler = new Handler();
    /**
     * The timer reschedules only while isRefreshSwitch is true and isScrolling is false; the title
     * bar's right button toggles the first flag, and the list's scroll listener sets the second.
     */
    private boolean isRefreshSwitch = true;
    private boolean isScrolling = false;
    private FeedLivePromotionPresenter presenter;
    /**
     * spData 0 selects the shows tab and any other value requests "clks"; spCircle 0 to 4 selects
     * region, age, sex, education or platform, in the same order as the filters list.
     */
    private int spData = 0;
    private int spCircle = 0;
    /**
     * A non-empty src is the only thing that triggers the operation report in parseIntent.
     */
    private String src;
    private int operationType;
    /**
     * Kept so that onRequestPermissionsResult can forward results to it.
     */
    private PermissionUtil.Requester readRequester;
    private ImageLoader imageLoader;

    //toast
    private RelativeLayout topToast;

    /**
     * Delay in milliseconds between automatic refreshes.
     */
    private static final long TIME_REFRESH = 5000;

    /**
     * Created lazily on the first onBtnClick and reused for every later call, together with the
     * address presenter built around it.
     */
    private NetCallBack<FeedCreativeLiveResponse> liveCallBack;
    private FeedCreativeLiveAddressPresenter feedCreativeLiveAddressPresenter;

    //list
    private RefreshScrollListView listView;
    private FeedLiveListAdapter adapter;

    // 展现点击
    private TextView todayClickHint;
    private TextView todayShowHint;
    private TextView todayClickValueTV;
    private TextView todayShowValueTV;
    private TextView todayClickHintSecond;
    private TextView todayShowHintSecond;
    private TextView todayClickValueTVSecond;
    private TextView todayShowValueTVSecond;
    private RelativeLayout showLayout;
    private RelativeLayout clickLayout;
    private RelativeLayout showLayoutSecond;
    private RelativeLayout clickLayoutSecond;

    /**
     * First list header; circleBar, which holds the chart and the dimension selector, is the
     * second.
     */
    private View expandHeaderView;
    // 下划线
    private View tabUnderline;
    private View tabUnderLineSecond;

    // 微件
    private View circleBar;
    private View collapseLayout;
    private PieChart mChart;
    private Typeface tf;
    /**
     * When false, the next chart update animates. onRefresh and onTabClick reset it, so only the
     * first response after a refresh or tab switch spins the chart and timer updates redraw
     * without animation.
     */
    private boolean hasFirstAnimated = false;
    /**
     * Mirrors the popup's visibility; the dismiss listener clears it, so it stays correct when an
     * outside tap closes the window.
     */
    private boolean isPopUpWindowShowing;

    private RelativeLayout realTimeDataDistributeLayout;

    private RelativeLayout filterDimensionLayout;
    private ImageView filterDimensonArrow;
    private TextView filterDimension;

    // 弹窗控件
    private PopupWindow popupWindow;
    private View popupView;
    private TextView filterRegion;
    private TextView filterAge;
    private TextView filterSex;
    private TextView filterEducation;
    private TextView filterPlatform;
    /**
     * Index in this list equals the spCircle value, which lets updateFilterDimension and
     * onFilterItemClick use spCircle directly as an index.
     */
    private List<TextView> filters = new ArrayList<>();

    // 回到顶部
    private RelativeLayout backToTop;

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: getSPConfig must run before initView, whose tab, color and chart setup
        // read spData and spCircle. The presenter must exist before onRefresh, which uses it.
        super.onCreate(bundle);
        setContentView(R.layout.feed_live_promotion_layout);
        setTitle();
        parseIntent();
        getSPConfig();
        initView();
        imageLoader = new ImageLoader(this);
        Utils.statEvent(this, getString(R.string.feed_enter_live_promotion_page));

        // Both outcomes hide the waiting dialog and end the pull-to-refresh spinner, so a failed
        // request never leaves either one showing.
        presenter = new FeedLivePromotionPresenter(new NetCallBack() {
            @Override
            public void onReceivedData(Object object) {
                handlePromotionResponse((FeedLivePromotionResponse) object);
            }

            private void handlePromotionResponse(FeedLivePromotionResponse firseResponse) {
                hideWaitingDialog();
                listView.onRefreshComplete();
                // Only the first element of the response is used. A null or empty response leaves
                // the screen showing its previous data.
                if (firseResponse != null && firseResponse.data != null && firseResponse.data.size() >= 1) {
                    updateUI((firseResponse.data.get(0)));
                }
            }

            @Override
            public void onReceivedDataFailed(long errorcode) {
                hideWaitingDialog();
                listView.onRefreshComplete();
            }
        });
        // Initial load; the timer's first run comes TIME_REFRESH after onResume.
        onRefresh();
        // Requests both storage permissions when the page opens. Results reach the requester
        // through onRequestPermissionsResult.
        readRequester = PermissionUtil.with(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != readRequester) {
            readRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * operationType stays 0 when the extra is missing or empty. The report is sent only when src
     * is non-empty, and it may carry that default 0.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        src = intent.getStringExtra("src");
        String operateType = intent.getStringExtra("operationType");
        if (!TextUtils.isEmpty(operateType)) {
            operationType = Integer.parseInt(operateType);
        }
        if(!TextUtils.isEmpty(src)) {
            new OperationPresenter(null).sendOperationInfo(operationType);
        }
    }

    /**
     * A missing or empty stored value becomes "0", and a value that fails to parse leaves the
     * field unchanged (0 on a fresh activity). For example, a stored "1" for data opens the clicks
     * tab.
     */
    private void getSPConfig() {
        long ucid = Utils.getUcid(this);
        String data = Utils.getSharedPreferencesValue(this, SP_FEED_LIVE_PRO_DATA + ucid);
        String circle = Utils.getSharedPreferencesValue(this, SP_FEED_LIVE_PRO_CIRCLE + ucid);

        data = TextUtils.isEmpty(data) ? "0" : data;
        circle = TextUtils.isEmpty(circle) ? "0" : circle;

        try {
            spData = Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            spCircle = Integer.parseInt(circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes both values as decimal strings each time, whichever one changed.
     */
    private void saveSPConfig() {
        long ucid = Utils.getUcid(this);
        Utils.saveSharedPreferencesValue(this, SP_FEED_LIVE_PRO_DATA + ucid, "" + spData);
        Utils.saveSharedPreferencesValue(this, SP_FEED_LIVE_PRO_CIRCLE + ucid, "" + spCircle);
    }
    /**
     * Last data received, or null if the latest callback had none. onFilterItemClick redraws the
     * chart from it without a new request, and updateChart returns early when it is null.
     */
    private FeedLivePromotionData currentData;
    private void initView() {
        topToast = (RelativeLayout) findViewById(R.id.toast);
        backToTop = (RelativeLayout) findViewById(R.id.back_to_top_layout);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Headers are inflated without a parent because addHeaderView attaches them later.
        expandHeaderView = inflater.inflate(R.layout.feed_live_promotion_tool_expand_layout, null);
        circleBar = LayoutInflater.from(this).inflate(R.layout.feed_live_promotion_circle_bar_layout, null);

        realTimeDataDistributeLayout = (RelativeLayout) circleBar.findViewById(R.id.feed_p_live_real_time_data_distribute_layout);

        // 展现点击
        showLayout = (RelativeLayout) expandHeaderView.findViewById(R.id.live_p_show_layout);
        clickLayout = (RelativeLayout) expandHeaderView.findViewById(R.id.live_p_click_layout);
        todayShowHint = (TextView) expandHeaderView.findViewById(R.id.live_p_show_hint);
        todayClickHint = (TextView) expandHeaderView.findViewById(R.id.live_p_click_hint);
        todayShowValueTV = (TextView) expandHeaderView.findViewById(R.id.live_p_show_value);
        todayClickValueTV = (TextView) expandHeaderView.findViewById(R.id.live_p_click_value);
        tabUnderline = expandHeaderView.findViewById(R.id.tab_underline);

        // 微件
        mChart = (PieChart) circleBar.findViewById(R.id.pie_chart_with_value_lines);
        // 维度过滤
        filterDimensionLayout = (RelativeLayout) circleBar.findViewById(R.id.feed_p_live_filter_dimension_layout);
        filterDimensonArrow = (ImageView) circleBar.findViewById(R.id.filter_dimension_arrow);
        filterDimension = (TextView) circleBar.findViewById(R.id.filter_dimension);

        // 弹窗
        popupView = LayoutInflater.from(this).inflate(R.layout.feed_live_promotion_popup_window, null);
        filterRegion = (TextView) popupView.findViewById(R.id.filter_region);
        filterAge = (TextView) popupView.findViewById(R.id.filter_age);
        filterSex = (TextView) popupView.findViewById(R.id.filter_sex);
        filterEducation = (TextView) popupView.findViewById(R.id.filter_education);
        filterPlatform = (TextView) popupView.findViewById(R.id.filter_platform);
        filters.add(filterRegion);
        filters.add(filterAge);
        filters.add(filterSex);
        filters.add(filterEducation);
        filters.add(filterPlatform);
        setOnFilterItemClickListener();
        // Popup width comes from a dimension resource and its height wraps content. The background
        // drawable plus outside-touchable let a tap outside close the window.
        popupWindow = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.tui_guang_shi_kuang_popup_window_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // Runs for every dismissal, including outside taps, so the arrow and the flag always reset
        // together.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterDimensonArrow.setSelected(false);
                isPopUpWindowShowing = false;
            }
        });

        // 滑到第二屏幕分布展现点击
        collapseLayout = findViewById(R.id.collapse_data_layout);
        tabUnderLineSecond = collapseLayout.findViewById(R.id.tab_underline);
        showLayoutSecond = (RelativeLayout) collapseLayout.findViewById(R.id.live_p_show_layout);
        todayShowValueTVSecond = (TextView) collapseLayout.findViewById(R.id.live_p_show_value);
        todayShowHintSecond = (TextView) collapseLayout.findViewById(R.id.live_p_show_hint);
        clickLayoutSecond = (RelativeLayout) collapseLayout.findViewById(R.id.live_p_click_layout);
        todayClickHintSecond = (TextView) collapseLayout.findViewById(R.id.live_p_click_hint);
        todayClickValueTVSecond = (TextView) collapseLayout.findViewById(R.id.live_p_click_value);

        // These calls need every view above, and they read spData and spCircle restored by
        // getSPConfig.
        initTabUnderLineLength();
        updateTabUnderLine();
        updateHintAndValueColor();
        updateFilterDimension();
        initChart();

        //list
        listView = (RefreshScrollListView) findViewById(R.id.home_list);

        // Both headers must be added before setAdapter. expandHeaderView comes first and circleBar
        // second.
        listView.addHeaderView(expandHeaderView);
        listView.addHeaderView(circleBar);
        listView.setOnRefreshListener(this);
        // All data arrives in one response, so only pull-to-refresh is enabled.
        listView.setLoadMoreEnabled(false);
        adapter = new FeedLiveListAdapter(null, this, this);
        listView.setAdapter(adapter);
        // Idle sets scrolling false and every other state sets it true, always keeping the current
        // switch. setAutoRefresh sends its open/close stats event before its early return, so each
        // state change also logs one.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        setAutoRefresh(isRefreshSwitch, false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        setAutoRefresh(isRefreshSwitch, true);
                        break;
                    default:
                        setAutoRefresh(isRefreshSwitch, true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At index 2 or beyond, the pinned tab copy and the back-to-top button appear;
                // nearer the top both are hidden.
                if (firstVisibleItem >= 2) {
                    collapseLayout.setVisibility(View.VISIBLE);
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    collapseLayout.setVisibility(View.GONE);
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

        // Detaches the image loader while jumping to position 0, then reattaches it (creating one
        // if it is null) and invalidates the adapter so visible rows rebind with the loader.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setImageLoader(null);
                }
                listView.setSelection(0);
                if (adapter != null) {
                    if (imageLoader == null) {
                        imageLoader = new ImageLoader(getBaseContext());
                    }
                    adapter.setImageLoader(imageLoader);
                    adapter.notifyDataSetInvalidated();
                }
            }
        });

        // 点击事件
        showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(0);
            }
        });
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(1);
            }
        });
        showLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(0);
            }
        });
        clickLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(1);
            }
        });
        // Logs the stats event first, then toggles the popup. The flag is cleared here as well as
        // in the dismiss listener.
        filterDimensionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_change_different_latitude_data), null, null);
                if (isPopUpWindowShowing) {
                    popupWindow.dismiss();
                    isPopUpWindowShowing = false;
                } else {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * The initial right-button text is the "on" string, matching isRefreshSwitch's initial true.
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.feed_live_promiton_title);
        setRightButtonText(R.string.feed_live_promotion_switch_on_text);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * Flips only the switch and keeps the current scrolling state. setAutoRefresh then reschedules
     * or cancels the timer and relabels the button.
     */
    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        setAutoRefresh(!isRefreshSwitch, isScrolling);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts one run whatever the switch says; the runnable itself decides whether to post
        // again.
        handler.postDelayed(runnable, TIME_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // After this, handler is null, so any later setAutoRefresh call or a run already in
        // progress cannot post.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        runnable = null;
        handler = null;
    }

    /**
     * Requests the current tab's data on each run and posts itself again only while auto-refresh
     * is on, the list is idle and the handler still exists.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            DebugLog.d("p层获取推广实况数据");
            presenter.requestLivePromotionData(spData == 0 ? "shows" : "clks");
            // restart timer
            if (isRefreshSwitch && !isScrolling && handler != null) {
                handler.postDelayed(runnable, TIME_REFRESH);
            }
        }
    };

    /**
     * Called by pull-to-refresh and once from onCreate. Clearing hasFirstAnimated makes the next
     * response animate the chart.
     */
    @Override
    public void onRefresh() {
        hasFirstAnimated = false;
        String type = spData == 0 ? "shows" : "clks";
        presenter.requestLivePromotionData(type);
    }

    private void updateUI(FeedLivePromotionData data) {
        // Stored before the null check, so a null result also clears currentData.
        currentData = data;
        if(data == null) {
            return;
        }
        // Sets the toast visible directly and also starts its show-then-hide animation.
        topToast.setVisibility(View.VISIBLE);
        showLastestDataToast(topToast, FeedLivePromotionActivity.this, TOAST_TOP);
        updateTodayShowAndClickValue(data.today);
        if (!hasFirstAnimated) {
            updateChart(data, true);
            hasFirstAnimated = true;
        } else {
            updateChart(data, false);
        }

        // List
        adapter.setType(spData == 0 ? SHOW : CLICK);
        adapter.setImageLoader(imageLoader);
        adapter.setListData(data.live);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the dimension list by spCircle, falling back to region for any value outside 0 to 4.
     * Every map in the list is flattened into slices, so a list of two single-entry maps gives two
     * slices.
     */
    private void updateChart(FeedLivePromotionData data, boolean animated) {
        if(data == null) {
            return;
        }
        List<Map<String, Double>> proportion;
        switch (spCircle) {
            case 0:
                proportion = data.region;
                break;
            case 1:
                proportion = data.age;
                break;
            case 2:
                proportion = data.sex;
                break;
            case 3:
                proportion = data.edu;
                break;
            case 4:
                proportion = data.os;
                break;
            default:
                proportion = data.region;
                break;
        }

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<Double> list = new ArrayList<>();
        double maleProportion = 0;
        double femaleProportion = 0;
        if (proportion != null) {
            for (int i = 0; i < proportion.size(); i++) {
                Map<String, Double> map = proportion.get(i);
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Double> entry = (Map.Entry<String, Double>) it.next();
                    list.add(entry.getValue());

                    if (spCircle == 2 && MALE.equals(entry.getKey())) {
                        maleProportion = entry.getValue();
                    } else if (spCircle == 2 && FEMAL.equals(entry.getKey())) {
                        femaleProportion = entry.getValue();
                    }

                    // Stored proportions are fractions, so 0.35 becomes a slice of 35. With
                    // percent values enabled, the chart shows each slice's share of the total.
                    entries.add(new PieEntry(entry.getValue().floatValue() * 100, entry.getKey()));
                }
            }
        }

        // The sex dimension gets a two-color pair ordered by the larger proportion. Other
        // dimensions take as many palette colors as there are slices, up to six.
        List<Integer> colors = spCircle == 2 ? getSexColorList(maleProportion, femaleProportion) : getCommonColorList(entries.size());

        // Legend mode is used when there are more than two values and the last two are both below
        // 0.1. Example: [0.5, 0.42, 0.05, 0.03] hides slice labels, shows the legend and starts at
        // angle 0. [0.6, 0.3, 0.1] keeps labels at -90, because 0.1 is not below 0.1.
        if ((list.size() > 2 && list.get(list.size() - 1) < 0.1 && list.get(list.size() - 2) < 0.1)) {
            updateChartData(entries, colors, animated, true, 0);
        } else {
            updateChartData(entries, colors, animated, false, -90);
        }
    }

    /**
     * 更新今日展现点击
     */
    private void updateTodayShowAndClickValue(FeedLivePromotionTodayData todayData) {
        // Null today data leaves the previous totals in place. Both the header copy and the pinned
        // copy receive the same values.
        if(todayData == null) {
            return;
        }
        todayShowValueTV.setText(String.valueOf(todayData.shows));
        todayClickValueTV.setText(String.valueOf(todayData.clks));
        todayShowValueTVSecond.setText(String.valueOf(todayData.shows));
        todayClickValueTVSecond.setText(String.valueOf(todayData.clks));
    }

    /**
     * Indices passed here match the order in which the views were added to filters, which is also
     * the meaning of spCircle.
     */
    private void setOnFilterItemClickListener () {
        filterRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterItemClick(0);
            }
        });

        filterAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterItemClick(1);
            }
        });

        filterSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterItemClick(2);
            }
        });

        filterEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterItemClick(3);
            }
        });

        filterPlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterItemClick(4);
            }
        });
    }

    /**
     * 更新维度过滤
     */
    private void onFilterItemClick(int item) {
        // Maps the tapped index straight to spCircle. The following steps refresh the highlight,
        // close the popup, save the choice and re-animate the chart from currentData without a
        // network request.
        switch (item) {
            case 0:
                spCircle = 0;
                break;
            case 1:
                spCircle = 1;
                break;
            case 2:
                spCircle = 2;
                break;
            case 3:
                spCircle = 3;
                break;
            case 4:
                spCircle = 4;
                break;
            default:
                spCircle = 0;
                break;
        }
        JSONObject json = null;
        // Stays an empty string if building the JSON fails, so the stats event is still sent.
        String extraInfo = "";
        try {
            json = new JSONObject();
            // Records the visible text of the tapped item, looked up by the same index.
            json.put("dataDistributionType", filters.get(item).getText().toString());
            extraInfo = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_change_different_latitude_data), extraInfo, null);

        updateFilterDimension();
        popupWindow.dismiss();
        saveSPConfig();
        updateChart(currentData, true);
    }

    private void initChart() {
        // Percent mode makes the chart label slices by share of the total rather than by raw entry
        // value.
        mChart.setUsePercentValues(true);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // The typeface is loaded from assets once and applied later in updateChartData to slice
        // value text.
        tf = Typeface.createFromAsset(getAssets(), "font/DIN-Medium.otf");

        mChart.setNoDataText(NO_DATA_TEXT_CHART_DEFAULT);
        mChart.setNoDataTextColor(Color.rgb(184, 184, 184));

        mChart.setDrawCenterText(true);
        mChart.setCenterTextSize(18f);
        mChart.setCenterTextColor(Color.rgb(184, 184, 184));
        // The center text names the metric of the current tab. onTabClick updates it when the tab
        // changes.
        if (spData == 0) {
            mChart.setCenterText(SHOW);
        } else if (spData == 1) {
            mChart.setCenterText(CLICK);
        }

        mChart.getDescription().setEnabled(false);
        // Wide side offsets leave room for the value lines and labels drawn outside the slices.
        mChart.setExtraOffsets(45, 0, 45, 0);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(75f);
        mChart.setRotationEnabled(true);
        // Starts slices at the top. updateChartData may later set 0 instead when it switches to
        // legend mode.
        mChart.setRotationAngle(-90);
        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setEntryLabelColor(Color.rgb(102, 102, 102));

        // The legend is configured here but stays hidden until updateChartData enables it for
        // legend mode.
        legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setEnabled(false);
    }

    /**
     * Assigned in initChart and used by updateChartData, so initChart must run before any chart
     * update.
     */
    private Legend legend;

    /**
     * 初始化换头下划线宽度
     */
    private void initTabUnderLineLength() {
        // Each underline is half the screen wide, exactly covering one of the two side-by-side
        // tabs.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tabUnderline.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tabUnderLineSecond.getLayoutParams();
        params1.width = screenWidth / 2;
        params2.width = screenWidth / 2;
        tabUnderline.setLayoutParams(params1);
        tabUnderLineSecond.setLayoutParams(params2);
    }

    /**
     * removeRule needs API 17. Shows moves the underlines to the left half and clicks to the right
     * half; any other spData leaves them where they are.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateTabUnderLine() {
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tabUnderline.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tabUnderLineSecond.getLayoutParams();
        if (spData == 0) {
            params1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (spData == 1) {
            params1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        tabUnderline.setLayoutParams(params1);
        tabUnderLineSecond.setLayoutParams(params2);
    }

    /**
     * 更新维度文本高亮
     */
    private void updateFilterDimension() {
        // The selected dimension gets bold dark text and its label is copied to the selector. An
        // spCircle outside 0 to 4 matches no item and leaves the selector text empty.
        Resources res = getResources();
        ColorStateList darkGreyColor = res.getColorStateList(R.color.color_333);
        ColorStateList lightGreyColor = res.getColorStateList(R.color.color_666666);
        String text = "";
        for (int i = 0; i < filters.size(); i++) {
            TextView filterTV = filters.get(i);
            if (i == spCircle) {
                filterTV.setTextColor(darkGreyColor);
                filterTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text = filters.get(i).getText().toString();
            } else {
                filterTV.setTextColor(lightGreyColor);
                filterTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        filterDimension.setText(text);
    }

    /**
     * Refreshes the no-data text for the current metric, then picks labels or legend. Empty or
     * null entries clear the data so the chart shows that text. Otherwise it builds a styled data
     * set, rotates and animates only when asked, and clears any tapped highlight before redrawing.
     */
    private void updateChartData(List<PieEntry> entries, List<Integer> colors, boolean animated, boolean longLineSameSize, float startAngle) {
        if (spData == 0) {
            mChart.setNoDataText(NO_DATA_TEXT_CHART_PREFIX + SHOW + "，" + NO_DATA_TEXT_CHART_SUFFIX);
        } else if (spData == 1) {
            mChart.setNoDataText(NO_DATA_TEXT_CHART_PREFIX + CLICK + "，" + NO_DATA_TEXT_CHART_SUFFIX);
        }
        mChart.setNoDataTextColor(Color.rgb(184, 184, 184));
        // 当长度达到一定程度后，仅显示Legend，不显示饼状图Label
        if (longLineSameSize) {
            mChart.setDrawEntryLabels(false);
            legend.setEnabled(true);
        } else {
            mChart.setDrawEntryLabels(true);
            legend.setEnabled(false);
        }

        if (entries == null || entries.size() == 0) {
            mChart.setData(null);
        } else {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setValueFormatter(new PercentFormatter());
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            dataSet.setColors(colors);
            // Value lines start at 80% of the slice radius, with two segments of the given
            // relative lengths leading out to labels placed outside the slices.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.3f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setValueLineColor(Color.rgb(219, 219, 219));;
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            data.setValueTextSize(14f);
            data.setValueTextColor(Color.rgb(102, 102, 102));
            data.setValueTypeface(tf);
            // Rotation and animation are set before setData, so the new data draws from startAngle
            // with the Y animation.
            if (animated) {
                mChart.setRotationEnabled(true);
                mChart.setRotationAngle(startAngle);
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
            }
            mChart.setData(data);
        }

        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Returns the first min(size, 6) palette colors in fixed order. Size 3 gives the first three,
     * size 8 gives all six, and size 0 gives an empty list.
     */
    private List<Integer> getCommonColorList(int size) {
        List<Integer> colors = new ArrayList<>();
        List<Integer> selectedColor = new ArrayList<>();
        colors.add(Color.rgb(96, 172, 252));
        colors.add(Color.rgb(35, 194, 219));
        colors.add(Color.rgb(50, 211, 235));
        colors.add(Color.rgb(156, 220, 130));
        colors.add(Color.rgb(212, 236, 89));
        colors.add(Color.rgb(255, 225, 104));

        for (int i = 0; i < size; i++) {
            if (i < colors.size()) {
                selectedColor.add(colors.get(i));
            }
        }
        return selectedColor;
    }

    /**
     * 男、女 颜色由大到小排列
     */
    private List<Integer> getSexColorList(double maleProportion, double femaleProportion) {
        // A tie counts as male-first. The pair is applied to slices in the order the entries were
        // added, not matched by key.
        List<Integer> colors = new ArrayList<>();
        if (maleProportion >= femaleProportion) {
            colors.add(Color.rgb(96, 172, 252));
            colors.add(Color.rgb(255, 225, 104));
        } else {
            colors.add(Color.rgb(255, 225, 104));
            colors.add(Color.rgb(96, 172, 252));
        }
        return colors;
    }

    /**
     * 设置自动刷新
     */
    private void setAutoRefresh(boolean dataSwitch, boolean scrolling) {
        // The stats event is sent on every call, even when nothing changes.
        if(dataSwitch) {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_open_auto_refresh), null, null);
        } else {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_close_auto_refresh), null, null);
        }
        // Early return on an unchanged state avoids posting the runnable a second time while one
        // is already pending.
        if (isRefreshSwitch == dataSwitch && isScrolling == scrolling) {
            DebugLog.d("目前自动刷新状态已经是:" + dataSwitch + ", 列表滑动:" + scrolling);
            return;
        }
        isRefreshSwitch = dataSwitch;
        isScrolling = scrolling;
        DebugLog.d("设置自动刷新状态:" + dataSwitch + ", 列表滑动:" + scrolling);
        if (handler != null) {
            // Posting only on a transition into running state and removing on every other
            // transition keeps at most one pending run.
            if (!isScrolling && isRefreshSwitch) {
                handler.postDelayed(runnable, TIME_REFRESH);
            } else {
                handler.removeCallbacks(runnable);
            }
        }
        // The button label follows the switch, so toggling it always shows the current state.
        setRightButtonText(isRefreshSwitch ? R.string.feed_live_promotion_switch_on_text : R.string.feed_live_promotion_switch_off_text);
    }

    /**
     * Logs the tab stats event even when the tab is already selected, and only then returns. A
     * real switch resets the animation flag, saves the choice, restyles both tab copies, updates
     * the center text and requests new data behind a waiting dialog that the presenter callback
     * hides.
     */
    private void onTabClick(int newType) {
        if(newType == 0) {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_click_todayclick), null, null);
        } else if(newType == 1) {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_click_todayshow), null, null);
        }
        if (newType == spData) {
            return;
        }
        hasFirstAnimated = false;
        spData = newType;
        saveSPConfig();
        updateTabUnderLine();
        updateHintAndValueColor();
        if (spData == 0) {
            mChart.setCenterText(SHOW);
        } else if (spData == 1) {
            mChart.setCenterText(CLICK);
        }

        showWaitingDialog();
        presenter.requestLivePromotionData(spData == 0 ? "shows" : "clks");
    }

    /**
     * 更新展现、点击选中颜色
     */
    private void updateHintAndValueColor() {
        // The selected tab gets color_333 and the other gets color_666666; the second copy mirrors
        // the first.
        Resources res = getResources();
        ColorStateList darkGreyColor = null;
        ColorStateList lightGreyColor = null;
        if (spData == 0) {
            darkGreyColor = res.getColorStateList(R.color.color_333);
            lightGreyColor = res.getColorStateList(R.color.color_666666);
        } else if (spData == 1) {
            darkGreyColor = res.getColorStateList(R.color.color_666666);
            lightGreyColor = res.getColorStateList(R.color.color_333);
        }

        todayShowHint.setTextColor(darkGreyColor);
        todayShowValueTV.setTextColor(darkGreyColor);
        todayClickHint.setTextColor(lightGreyColor);
        todayClickValueTV.setTextColor(lightGreyColor);
        todayShowHintSecond.setTextColor(darkGreyColor);
        todayShowValueTVSecond.setTextColor(darkGreyColor);
        todayClickHintSecond.setTextColor(lightGreyColor);
        todayClickValueTVSecond.setTextColor(lightGreyColor);
    }

    /**
     * Places the popup's top-left corner at the selector's left edge and bottom edge on screen.
     * For a layout at (0, 800) with height 120, the popup opens at (0, 920).
     */
    private void showPopupWindow() {
        filterDimensonArrow.setSelected(true);
        isPopUpWindowShowing = true;
        int[] location = new int[2];
        filterDimensionLayout.getLocationOnScreen(location);
        int height = filterDimensionLayout.getHeight();
        int relativeX = location[0];
        int relativeY = location[1] + height;
        popupWindow.showAtLocation(filterDimensionLayout, Gravity.TOP | Gravity.START, relativeX, relativeY);
    }

    @Override
    public void onBtnClick(long id) {
        StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_online_click), null, null);
        if (liveCallBack == null) {
            liveCallBack = new NetCallBack<FeedCreativeLiveResponse>() {
                @Override
                public void onReceivedData(FeedCreativeLiveResponse data) {
                    handleLiveResponse(data);
                }

                private void handleLiveResponse(final FeedCreativeLiveResponse response) {
                    // An empty or missing response is ignored without a toast, and only the first
                    // item's URL is used.
                    if (response == null || response.data == null || response.data.size() <= 0) return;
                    if (response.data.get(0) != null && !TextUtils.isEmpty(response.data.get(0).url)) {
                        NetCallBack<Object> callBack = new NetCallBack<Object>() {
                            @Override
                            public void onReceivedData(Object object) {
                                Intent intent = new Intent();
                                // The target activity is named by its class string rather than a
                                // class reference.
                                intent.setClassName(FeedLivePromotionActivity.this, "com.baidu.webapp.activity.WebAppFeedDetailActivity");
                                intent.putExtra("flag", new JSModel(response.data.get(0).url, "", null));

                                Bundle fengxiBundle = new Bundle();
                                String pageName = getString(R.string.feed_live_creative_detail_statistics);
                                fengxiBundle.putString("pageDistinguishIdentifier", pageName);
                                intent.putExtra("intent_fengxi_stop_bundle", fengxiBundle);
                                startActivity(intent);
                            }

                            @Override
                            public void onReceivedDataFailed(long errorcode) {
                                ConstantFunctions.setToastMessage(FeedLivePromotionActivity.this, R.string.feed_creative_live_error);
                            }
                        };

                        WebCookiePresenter presenter = new WebCookiePresenter<Object>(callBack,
                                "https://mobile.example",
                                "BAIDUID",
                                "https://avatar.feed.example/");
                        presenter.setCookie();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorcode) {
                    ConstantFunctions.setToastMessage(FeedLivePromotionActivity.this, R.string.feed_creative_live_error);
                }
            };
        }

        if (feedCreativeLiveAddressPresenter == null) {
            feedCreativeLiveAddressPresenter = new FeedCreativeLiveAddressPresenter(liveCallBack);
        }
        feedCreativeLiveAddressPresenter.requestLiveAddress(id);
    }

    @Override
    public void onCardItemClick(long planId) {
        StatsFengxi.getInstance().onManualEvent(getString(R.string.feed_live_promotion_card_click), null, null);
        Intent intent = new Intent(this, FeedCreateDetailActivity.class);
        intent.putExtra("feed_plan_id", planId);
        startActivity(intent);
    }

    /**
     * 最新数据
     */
    public static void showLastestDataToast(final View view, final Context context, String message) {
        if (context == null || view == null) {
            return;
        }

        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        textView.setText(message);

        // Built before the show animation so that the show animation's end listener can start it.
        final Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.hide);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.show);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(outAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(inAnimation);
    }
}
