/*
 * Builds a data report page for one product line from a DataCenterReportPresenter that answers
 * through three listener interfaces. The page hosts a trend chart and a summary report as child
 * fragments, plus a sub-product list when the product code is 0. refresh() clears refreshFlags,
 * tells the host activity a load has started and asks the presenter for data for the current range
 * and consume type. Each chart, summary or sub-product answer sets its own flag, and the answer
 * that completes the set reports success or failure to the host. The productCode and rangeType
 * read in onCreate decide which children appear, how tab indexes map to ranges and what is
 * requested. A guide image is shown until it is tapped once, and static helpers format amounts and
 * counts for display.
 */
package com.baidu.datacenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.datacenter.commom.DataCenterConstants;
import com.baidu.datacenter.stats.ConsumeStatsReporter;
import com.baidu.datacenter.ui.activity.ReportPageCallback;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.wolf.sdk.common.util.DensityUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 数据中心——凤巢通用父Fragment
 */

public class FCAccountDataFragment extends Fragment implements View.OnClickListener,
        GeneralReportFragment.OnClickGeneralReportItemListener,
        TendencyChartFragment.OnTendencyChartClickedListener,
        DataCenterReportPresenter.ChartDateListener, DataCenterReportPresenter.GeneralDataListener,
        DataCenterReportPresenter.SubProductDataListener {
    // 产品线标识，account（0）表示账户
    private int productCode = 3;

    private static final String LOG_TAG = "FCAccountDataFragment";
    /**
     * Placeholder that every format helper below returns for a negative input.
     */
    private static final String EMPTY_TEXT = "--";
    private static final String CURRENCY_SYMBOL = "￥";
    /**
     * Product code whose time tabs map straight onto range types, while other codes shift the tab
     * index by one in setRangeType; also the fallback when no product_code argument is given.
     */
    private static final int DEFAULT_PRODUCT_CODE = 3;

    // 当前数据消耗类型
    private int consumeType = 0;

    /**
     * Range type sent with each data request; after construction it changes only through
     * setRangeType, which maps a tab index to a DataCenterConstants range.
     */
    private int rangeType = DataCenterConstants.RANGE_TYPE_TODAY;

    private TendencyChartFragment tendencyChartFragment;

    private GeneralReportFragment generalReportFragment;

    /**
     * Created for every product code, but added to the layout and fed data only when productCode
     * is 0.
     */
    private ProductListFragment productListFragment;

    /**
     * Set only when the host implements ReportPageCallback; the refresh and chart callbacks below
     * call it without a check, so the host is expected to implement that interface.
     */
    private ReportPageCallback activityCallback;

    private LinearLayout generalReportContainer;

    private LinearLayout productListContainer;

    private TextView timeHintView;

    /**
     * Completion marks for the current refresh: index 0 is the summary report, 1 the trend chart,
     * 2 the sub-product list. All true means no answer is outstanding.
     */
    private boolean[] refreshFlags;

    /**
     * Product codes from the arguments, forwarded to the trend chart only for product code 0; null
     * when the argument is absent.
     */
    private int[] openedProducts;

    /**
     * Created in onCreate with this fragment as all three listeners; refresh() does nothing while
     * it is still null.
     */
    private DataCenterReportPresenter dataRequester;

    /**
     * Found in onCreateView, so onStart and onClick need the view to exist before they run.
     */
    private ImageView dcGuideImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.D(LOG_TAG, "onCreate:");
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof ReportPageCallback) {
            activityCallback = (ReportPageCallback) getActivity();
        }

        // One flag per data source listed at the field; the callbacks write indexes 0 to 2, so the
        // length must stay 3.
        refreshFlags = new boolean[3];

        // With every flag true, isAllDataReceived holds until the first refresh. productCode is
        // still the field default here, which does not matter because every flag becomes true
        // anyway.
        setRefreshFinished(true);

        // 初始化视图组件
        tendencyChartFragment = new TendencyChartFragment();
        generalReportFragment = new GeneralReportFragment();
        productListFragment = new ProductListFragment();
        // 设置图表界面回调
        tendencyChartFragment.setOnTendencyChartClickedListener(this);
        // setGeneralReportCellEvent() later calls this same setter with the host activity.
        generalReportFragment.setGeneralReportCellEvent(this);

        // 获取传递的参数
        Bundle args = getArguments();
        if (args != null) {
            // productCode has to be read before setRangeType, which uses it to decide whether to
            // shift the tab index.
            productCode = args.getInt("product_code", DEFAULT_PRODUCT_CODE);
            // timeHintView is still null at this point, so only rangeType and the product list's
            // data type change; for example product code 0 with range_type 0 gives index 1,
            // RANGE_TYPE_YESTERDAY.
            setRangeType(args.getInt("range_type", 0));
            openedProducts = args.getIntArray("opened_products");
        }
        LogUtil.D(LOG_TAG, "arg productCode:" + productCode);

        // Built after the arguments are read so the presenter requests data for the right product
        // code.
        dataRequester = new DataCenterReportPresenter(productCode, this, this, this);

        Bundle bundle = new Bundle();
        bundle.putInt("product_code", productCode);
        // 为产品线的配置初始化传参数，目前用于账户的一级产品初始化配置
        if (productCode == 0 && openedProducts != null) {
            bundle.putIntArray("opened_products", openedProducts);
        }
        tendencyChartFragment.setArguments(bundle);

        // The summary report and the product list receive the same product_code bundle;
        // opened_products goes only to the chart.
        Bundle productArgs = new Bundle();
        productArgs.putInt("product_code", productCode);
        generalReportFragment.setArguments(productArgs);
        productListFragment.setArguments(productArgs);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 仅在首次进入数据中心报表时才展示指导图
        String dataCenterGuideStatus = Utils.getSharedPreferencesValue(
                UmbrellaApplication.getInstance(),
                "data_center_guide_invisible");
        // The guide stays hidden once onClick has stored the key as its own value; when nothing is
        // stored, or any other value is, it is laid out and shown.
        if (dataCenterGuideStatus != null && "data_center_guide_invisible"
                .equals(dataCenterGuideStatus)) {
            dcGuideImage.setVisibility(View.GONE);
        } else {
            // 指导图的leftMargin为屏幕宽度减去8dp后的三分之一
            int posOffset = (getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(
                    UmbrellaApplication.getInstance(), 8.0F)) / 3;
            // If 8 dp converts to 24 px on a 1080 px wide screen, the margin is (1080 - 24) / 3 =
            // 352 px, with integer division dropping any remainder.
            RelativeLayout.LayoutParams reParams = (RelativeLayout.LayoutParams) dcGuideImage
                    .getLayoutParams();
            reParams.leftMargin = posOffset;
            LogUtil.D(LOG_TAG, "leftMargin=" + posOffset);
            // Only product code 3 gets the extra bottom margin from param_74_dp; other products
            // keep the margin from the layout.
            if (productCode == 3) {
                reParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.param_74_dp);
            }
            dcGuideImage.setLayoutParams(reParams);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.D(LOG_TAG, "onActivityCreated:");
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.D(LOG_TAG, "onCreateView:");
        View rootView = inflater.inflate(R.layout.melvilix_account_data_report_layout, container, false);

        generalReportContainer = (LinearLayout) rootView.findViewById(R.id.general_report_fragment);
        productListContainer = (LinearLayout) rootView.findViewById(R.id.product_list_fragment);
        timeHintView = (TextView) rootView.findViewById(R.id.time_hint);


        // 非账户时隐藏产品线列表
        if (productCode != 0) {
            productListContainer.setVisibility(View.GONE);
        }
        // The children are added through the child fragment manager with replace, so copies
        // restored with this fragment give way and an already added child stays as it is. The
        // product list is added only for the account, matching the hidden container above.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.general_report_fragment, generalReportFragment);
        fragmentTransaction.replace(R.id.tendency_chart_fragment, tendencyChartFragment);
        if (productCode == 0) {
            fragmentTransaction.replace(R.id.product_list_fragment, productListFragment);
        }
        fragmentTransaction.commit();
        // onStart runs only after the view exists, so it can use this reference.
        dcGuideImage = (ImageView) rootView.findViewById(R.id.dc_guide_img);
        dcGuideImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dc_guide_img:
                // The flag is written only when nothing is stored yet; a tap while any value
                // exists does nothing, not even hide the image.
                String dcGuideInvisibleStatus = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), "data_center_guide_invisible");
                if (dcGuideInvisibleStatus == null) {
                    Utils.saveSharedPreferencesValue(
                            UmbrellaApplication.getInstance(),
                            "data_center_guide_invisible",
                            "data_center_guide_invisible");
                    dcGuideImage.setVisibility(View.GONE);
                    // 隐藏指导图后重新绘制通用报表视图
                    if (generalReportFragment != null) {
                        // Reselects the current consume type with false as the second argument so
                        // the report is redrawn once the guide is gone.
                        generalReportFragment.setSelectedItem(consumeType, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the host activity as the general report's cell listener when the host implements
     * that interface; onCreate registered this fragment through the same setter. Does nothing if
     * the host lacks the interface or the report fragment is null.
     */
    public void setGeneralReportCellEvent() {
        LogUtil.D(LOG_TAG, "setGeneralReportCellEvent");
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof GeneralReportFragment.OnClickGeneralReportItemListener) {
            GeneralReportFragment.OnClickGeneralReportItemListener cellEventCallback = (GeneralReportFragment.OnClickGeneralReportItemListener)
                    fragmentActivity;
            if (generalReportFragment != null) {
                generalReportFragment.setGeneralReportCellEvent(cellEventCallback);
            }
        }
    }

    @Override
    public void onClickGeneralReportItem(int consumeType) {
        // Values 0 to 5 are stored; any other value keeps the previous consumeType, which is still
        // sent to the chart and the stats reporter below. For example, 7 arriving after a tap on 2
        // sends 2 again.
        switch (consumeType) {
            case 0:
                this.consumeType = 0;
                LogUtil.D(LOG_TAG, "currentConsumeType : cost");
                break;
            case 1:
                this.consumeType = 1;
                LogUtil.D(LOG_TAG, "currentConsumeType : impression");
                break;
            case 2:
                this.consumeType = 2;
                LogUtil.D(LOG_TAG, "currentConsumeType : click");
                break;
            case 3:
                this.consumeType = 3;
                LogUtil.D(LOG_TAG, "currentConsumeType : conversion");
                break;

            case 4:
                this.consumeType = 4;
                LogUtil.D(LOG_TAG, "currentConsumeType : ctr");
                break;
            case 5:
                this.consumeType = 5;
                LogUtil.D(LOG_TAG, "currentConsumeType : cpc");
                break;
            default:
                break;
        }

        // No presenter request is made in this method; only the chart and the stats reporter are
        // told about the type.
        tendencyChartFragment.changeConsumeType(this.consumeType);
        ConsumeStatsReporter.onConsumeTypeSelected(productCode, this.consumeType);
    }

    @Override
    public void onTendencyChartClicked(RealTimeData time, boolean isTouched) {
        LogUtil.D(LOG_TAG, "onTendencyChartClicked isTouched：" + isTouched);
        activityCallback.onTendencyChartClicked(isTouched);
    }

    @Override
    public void onReceivedChartData(Map<String, ConsumeDataWithRatio> data) {
        LogUtil.D(LOG_TAG, "onReceivedChartData");
        // Flag 1 marks the chart. Success is reported to the host before the chart is redrawn, and
        // only if this answer completes the set.
        refreshFlags[1] = true;
        if (isAllDataReceived()) {
            // Every host notification from this fragment (start, success and failure) carries the
            // argument 4.
            activityCallback.onRefreshSuccess(4);
        }
        tendencyChartFragment.setDataAndRefreshTendencyChart(this.rangeType, data, consumeType);
    }

    @Override
    public void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> data,
            Map<String, ConsumeDataWithRatio> data2) {
        // Only the device request answers with two maps; this page asks for one line.
        onReceivedChartData(data);
    }

    @Override
    public void onReceiveChartDataFailed() {
        LogUtil.D(LOG_TAG, "onReceiveChartDataFailed");
        // A failed chart load still counts toward completion, and the chart is redrawn below with
        // null data.
        refreshFlags[1] = true;
        if (isAllDataReceived()) {
            activityCallback.onRefreshFailed(4);
        }
        tendencyChartFragment.setDataAndRefreshTendencyChart(this.rangeType, null, consumeType);
    }

    @Override
    public void onReceivedGeneralReportData(ConsumeDataWithRatio consumeData, int type) {
        LogUtil.D(LOG_TAG, "onReceivedGeneralReportData");
        refreshFlags[0] = true;
        // Whichever answer completes the set decides the outcome: if the chart fails first and
        // this summary succeeds last, the host sees onRefreshSuccess and no failure toast.
        if (isAllDataReceived()) {
            activityCallback.onRefreshSuccess(4);
        }
        generalReportFragment.updateUI(consumeData);
    }

    @Override
    public void onReceiveGeneralReportDataFailed(int consumeType) {
        LogUtil.D(LOG_TAG, "onReceiveGeneralReportDataFailed");
        // Only the flag changes; the summary fragment is not updated, and the parameter shadows
        // the consumeType field.
        refreshFlags[0] = true;
        if (isAllDataReceived()) {
            activityCallback.onRefreshFailed(4);
        }
    }

    @Override
    public void onReceivedSubProductData(final Map<Integer, ConsumeDataWithRatio> subProducts) {
        LogUtil.D(LOG_TAG, "onReceivedSubProductData");
        // Only the account page waits for sub-product data; for other codes setRefreshFinished
        // already left flag 2 true and the answer is dropped.
        if (productCode == 0) {
            refreshFlags[2] = true;
            if (isAllDataReceived()) {
                activityCallback.onRefreshSuccess(4);
            }

            // new Handler() binds to the looper of the calling thread, so the list update is
            // queued on that thread and runs after this callback returns.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (subProducts != null) {
                        productListFragment.showSubProductData(subProducts);
                    } else {
                        // buildSubProductMap returns null for a null or empty set, so
                        // showSubProductData can receive null here.
                        Set<Integer> activeProductsSet = Utils.getSubProductCodes();
                        // 没有子数据时，以空数据展示已开通的产品
                        Map<Integer, ConsumeDataWithRatio> activeProductsMap = buildSubProductMap(
                                activeProductsSet);
                        productListFragment.showSubProductData(activeProductsMap);
                    }
                }
            });
        }
    }

    @Override
    public void onReceiveSubProductDataFailed() {
        LogUtil.D(LOG_TAG, "onReceiveSubProductDataFailed");
        if (productCode == 0) {
            // Mirrors the success path: a failure counts as an answer, and only the account page
            // tracks it.
            refreshFlags[2] = true;
            if (isAllDataReceived()) {
                activityCallback.onRefreshFailed(4);
            }
        }
    }

    /**
     * Clears the flags (flag 2 stays true off the account page), shows the host's loading state,
     * then requests data for the current range and consume type. showAnim is passed on as the
     * presenter's third argument and the fourth is always false. Before onCreate the requester is
     * null and the call does nothing.
     */
    public void refresh(boolean showAnim) {
        LogUtil.D(LOG_TAG, "refresh");
        // 设置刷新状态
        if (dataRequester != null) {
            setRefreshFinished(false);
            activityCallback.onRefreshStart(4);
            dataRequester.getData(this.rangeType, this.consumeType, showAnim, false);
        }
    }

    public void setRangeType(int rangeType) {
        int index = rangeType;
        LogUtil.D(LOG_TAG, "setRangeType: productCode:" + productCode + ", index:" + index);
        // The product list receives the raw tab index, before the shift below.
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && productListFragment != null) {
            productListFragment.setDataType(index);
        }
        // 产品线不是凤巢时，在index的基础上加1，与凤巢的时间选择器对应
        if (productCode != DEFAULT_PRODUCT_CODE) {
            // Example: product code 0 with tab 2 gives index 3, RANGE_TYPE_LAST_WEEK, while
            // product code 3 with tab 2 gives RANGE_TYPE_LAST_7_DAYS.
            index += 1;
        }
        switch (index) {
            case 0:
                this.rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
            case 1:
                this.rangeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
                break;
            case 2:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
                break;
            case 3:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_WEEK;
                break;
            case 4:
                this.rangeType = DataCenterConstants.RANGE_TYPE_THIS_MONTH;
                break;
            case 5:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_MONTH;
                break;
            // Indexes outside 0 to 5, negatives included, fall back to today.
            default:
                this.rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
        }
        updateTimeHintVisibility();
    }

    /**
     * Shows the time hint only for PRODUCT_CODE_MELVILIX on the last-7-days or this-month range;
     * does nothing until onCreateView has found the view.
     */
    private void updateTimeHintVisibility() {
        LogUtil.D(LOG_TAG, "productCode=" + productCode + ",curRangeType=" + this.rangeType);
        if (timeHintView != null) {
            if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX
                    && (this.rangeType == DataCenterConstants.RANGE_TYPE_LAST_7_DAYS
                    || this.rangeType == DataCenterConstants.RANGE_TYPE_THIS_MONTH)) {
                timeHintView.setVisibility(View.VISIBLE);
            } else {
                timeHintView.setVisibility(View.GONE);
            }
        }
    }

    // 设置三个局部页面是否刷新完成
    private void setRefreshFinished(boolean isFinished) {
        LogUtil.D(LOG_TAG, "setRefreshFinished productCode:" + productCode);
        // Sets every flag to the given value, then forces flag 2 true off the account page,
        // because the sub-product callbacks set it only for productCode 0.
        for (int i = 0; i < refreshFlags.length; i++) {
            refreshFlags[i] = isFinished;
        }

        if (productCode != 0) {
            refreshFlags[2] = true;
        }
    }

    /**
     * Returns false at the first unset flag and true only when all three are set.
     */
    private boolean isAllDataReceived() {
        boolean isAllDataReceived = false;
        for (int i = 0; i < refreshFlags.length; i++) {
            if (refreshFlags[i] == false) {
                return isAllDataReceived;
            }
        }
        isAllDataReceived = true;
        return isAllDataReceived;
    }

    /**
     * Turns the codes into a map with a zero-valued ConsumeDataWithRatio for each, so enabled
     * products still appear without data; returns null for a null or empty set rather than an
     * empty map.
     */
    private Map<Integer, ConsumeDataWithRatio> buildSubProductMap(Set<Integer> productsSet) {
        Map<Integer, ConsumeDataWithRatio> activeProductsMap = null;
        if (productsSet != null && !productsSet.isEmpty()) {
            activeProductsMap = new HashMap<>();
            Iterator<Integer> iterProductCode = productsSet.iterator();
            while (iterProductCode.hasNext()) {
                activeProductsMap.put(iterProductCode.next(), new ConsumeDataWithRatio(0L));
            }
        }
        return activeProductsMap;
    }

    /**
     * Maps a product code to its title string resource through the DataCenterConstants codes; any
     * unknown code gets R.string.default_data. DataCenterReportActivity falls back to this when
     * its dictionary has no title.
     */
    public static int getTitleResId(int productCode) {
        int titleResId;
        switch (productCode) {
            case DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT:
                titleResId = R.string.data_center_title_account;
                break;
            case DataCenterConstants.PRODUCT_CODE_MELVILIX:
                titleResId = R.string.data_center_title_melvilix;
                break;
            case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
                titleResId = R.string.data_center_title_web_unicom;
                break;
            case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                titleResId = R.string.data_center_title_mobile_web_unicom;
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                titleResId = R.string.data_center_title_brand_implantation;
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                titleResId = R.string.data_center_title_brand_prefecture;
                break;
            case DataCenterConstants.PRODUCT_CODE_HAO123:
                titleResId = R.string.data_center_title_hao123;
                break;
            case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE:
                titleResId = R.string.data_center_title_knowledge;
                break;
            case DataCenterConstants.PRODUCT_CODE_EDUCATION:
                titleResId = R.string.data_center_title_education;
                break;
            case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                titleResId = R.string.data_center_title_enterprise_window;
                break;
            case DataCenterConstants.PRODUCT_CODE_GAME:
                titleResId = R.string.data_center_title_game;
                break;
            case DataCenterConstants.PRODUCT_CODE_MEDICINE:
                titleResId = R.string.data_center_title_medicine;
                break;
            case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
                titleResId = R.string.data_center_title_grand_media;
                break;
            default:
                titleResId = R.string.default_data;
                break;
        }
        return titleResId;
    }

    /**
     * 格式化消费数据，小于0返回EMPTY_TEXT，大于等于10000时取整。
     * @param consume 需要格式化的消费数据。
     * @return 格式化后的字符串。
     */
    public static String formatAmount(double consume) {
        // Below 10000 the text comes from Utils.getMoneyNumber; from 10000 up the value is rounded
        // to a whole number, so 12345.6 gives "12346" and 10000.0 gives "10000". NaN fails both
        // comparisons and Math.round(NaN) is 0, so it yields "0".
        String formatedCost = EMPTY_TEXT;
        if (consume < 0) {
            return formatedCost;
        }
        if (consume < 10000) {
            formatedCost = Utils.getMoneyNumber(consume);
        } else {
            formatedCost = "" + Math.round(consume);
        }
        return formatedCost;
    }

    /**
     * 得到大于0的整数，若是小于0返回EMPTY_TEXT。
     * @param number 需要格式化的数字。
     * @return 格式化后的数字。
     */
    public static String formatNumber(long number) {
        // Zero gives "0", and any other non-negative value is printed in full, e.g. 1234567 gives
        // "1234567".
        String formatedNumber = EMPTY_TEXT;
        if (number < 0) {
            return formatedNumber;
        } else {
            formatedNumber = String.valueOf(number);
        }
        return formatedNumber;
    }

    /**
     * 得到大于0的整数，若是小于0返回EMPTY_TEXT
     * @param count 需要格式化的数字
     * @return 格式化后的数字
     */
    public static String formatCount(long count) {
        // Gives the same results as formatNumber: -1 gives "--", 0 gives "0".
        String formatedCount = EMPTY_TEXT;
        if (count < 0) {
            return formatedCount;
        } else {
            formatedCount = String.valueOf(count);
        }
        return formatedCount;
    }

    /**
     * 保留两位小数。
     * @param fixedData 需要格式化的消费数据。
     * @return 格式化后的字符串。
     */
    public static String formatFixed2(double fixedData) {
        String formatedFixedData = EMPTY_TEXT;
        if (fixedData < 0) {
            return formatedFixedData;
        }
        // String.format rounds half up and uses the default locale, so 3.14159 gives "3.14" where
        // the locale uses a point; NaN is not below zero and prints as "NaN".
        formatedFixedData = String.format("%.2f", fixedData);
        return formatedFixedData;
    }

    /**
     * 得到带元的价格。
     * @param consume 需要格式化的消费数据。
     * @return 格式化后的字符串。
     */
    public static String formatCurrency(double consume) {
        String formatedCost = EMPTY_TEXT;
        if (consume < 0) {
            return formatedCost;
        }
        if (consume < 10000) {
            // Uses the same threshold as formatAmount with CURRENCY_SYMBOL in front, so 12345.6
            // gives "￥12346"; negatives get EMPTY_TEXT without the symbol.
            formatedCost = CURRENCY_SYMBOL + Utils.getMoneyNumber(consume);
        } else {
            formatedCost = CURRENCY_SYMBOL + Math.round(consume);
        }
        return formatedCost;
    }
}
