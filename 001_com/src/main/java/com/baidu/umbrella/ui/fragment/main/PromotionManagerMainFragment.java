/*
 * Shows an account promotion summary screen: a pull-to-refresh container, a date-range drop-down,
 * a chart child fragment, a per-product list and a title popup for picking a product. Each refresh
 * goes the same way: refreshAction posts autoRefresh, the refresh handler calls refresh, and the
 * presenter answers through the chart, general-report and sub-product listener callbacks, which
 * fill the views and end the refresh. The fields curRangeType (the presenter's range code) and
 * selectedDateIndex/lastDateIndex (drop-down positions) are two numberings of one choice,
 * converted by setRangeType and toDropDownIndex. The drop-down handler and the popup's item taps
 * lead back into this same refresh flow or into product navigation.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.datacenter.adapter.PopupProductListAdapter;
import com.baidu.umbrella.adapter.ProductReportRecycleAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * “账户推广概括”首页
 */

public class PromotionManagerMainFragment extends MainFragment implements View.OnClickListener, DataCenterReportPresenter.ChartDateListener,
        DataCenterReportPresenter.GeneralDataListener, DataCenterReportPresenter.SubProductDataListener, DropDownMenu.OnDropDownItemClickListener, ProductReportRecycleAdapter.OnProductClickListener {

    private static final String TAG = "PromotionManagerMainFragment";

    @BindView(R.id.product_drop)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.product_pull_refresh_container)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.main_fragment)
    public FrameLayout reportContainer;
    @BindView(R.id.product_list)
    public RecyclerView recyclerView;
    @BindView(R.id.promotion_title)
    public TextView promotionTitle;

    private ChartReportFragment chartFragment;
    private ProductReportRecycleAdapter productAdapter;
    /**
     * Passed to the presenter on every refresh; it starts at 0 and no shown code changes it, so
     * requests stay at account level.
     */
    private int productCode = 0;
    // 图表/概括数据时间范围
    private int curRangeType = 2;
    // 消费数据类型
    private int currentConsumeType = 0;
    private DataCenterReportPresenter reportPresenter;

    /**
     * Codes of the filtered products, in list order; null when there are none, and 0 in any slot
     * whose item was null.
     */
    private int[] productCodes;


    private List<ProductListItem> productInfos;

    // 防止错误使用时间区间重复点击的现象
    private int selectedDateIndex = 0;
    // 记录上次点击的时间搜索区间，用于传递给二级页面
    private int lastDateIndex = 0;
    //是否是在刷新模式
    private boolean isRefreshMode = true;
    /**
     * Used only to delay dismissing the product popup after a touch.
     */
    private Handler handler = new Handler();
    private PopupWindow popupWindow;
    private PopupProductListAdapter popupAdapter;

    /**
     * Popup rows: the synthetic account entry always sits at index 0, so popup position p maps to
     * productInfos index p - 1.
     */
    private List<ProductListItem> popupItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife must bind before init, because init uses the bound views. initIntent runs
        // first because initDropDownMenu reads curRangeType. The refresh is only posted, so the
        // popup adapter built afterwards exists before any sub-product data arrives.
        View view = inflater.inflate(R.layout.promotion_manager_main, container, false);
        ButterKnife.bind(this, view);
        initIntent();
        init();
        refreshAction();
        initPopWindow();
        return view;
    }

    private void initPopWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_message_type_layout, null);
        ListView listView = popupView.findViewById(R.id.msg_type_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the account entry, which opens nothing.
                if (position == 0) {
                    return;
                }
                if (productInfos == null || productInfos.size() <= 0) {
                    return;
                }
                onProductClick(productInfos.get(position - 1));
            }
        });
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the popup after 300 ms, which gives an item click time to be
                // handled first. Only outside touches are consumed, so touches inside still reach
                // the list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopWindow();
                    }
                }, 300);
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });

        // At first only the account entry is present; refreshPopupItems adds products once they
        // load.
        popupItems.add(createAccountItem());

        popupAdapter = new PopupProductListAdapter(getSafeContext());
        popupAdapter.setListData(popupItems);
        listView.setAdapter(popupAdapter);
        popupAdapter.notifyDataSetChanged();
    }

    private ProductListItem createAccountItem() {
        ProductListItem productListItem = new ProductListItem();
        productListItem.productName = "账户总报表";
        return productListItem;
    }

    /**
     * Falls back to the application context from DataManager when the fragment is not attached to
     * an activity.
     */
    private Context getSafeContext() {
        return getActivity() == null ? DataManager.getInstance().getContext() : getActivity();
    }

    private void dismissPopWindow() {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Puts the arrow back to the down icon that matches the closed state; showPopWindow
            // sets the up icon.
            promotionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_title_down, 0);
        }
    }

    private void showPopWindow() {
        promotionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_title_up, 0);
        int[] location = new int[2];
        promotionTitle.getLocationOnScreen(location);
        // Measuring with spec 0 (unspecified) gives the content width before the first show, which
        // the x offset needs.
        if (popupWindow.getContentView().getMeasuredHeight() <= 0) {
            popupWindow.getContentView().measure(0, 0);
        }
        // The popup is centred under the title and placed 10dp below it. For example, a title at
        // x=100 with width 200 and popup width 300 gives x = 100 - (300-200)/2 = 50.
        popupWindow.showAtLocation(promotionTitle, Gravity.NO_GRAVITY,
                location[0] - (popupWindow.getContentView().getMeasuredWidth() - promotionTitle.getWidth()) / 2,
                location[1] + promotionTitle.getHeight() + ConstantFunctions.dp2px(getSafeContext(), 10.0F, false));
    }

    private void initIntent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // The argument is a range code, not a drop-down index; 2 is the default and maps to
        // drop-down index 0.
        curRangeType = arguments.getInt("date_index_in_intent", 2);
    }

    private void init() {
        Bundle bundle = new Bundle();
        // The chart fragment is fixed to product code 0, the account level.
        bundle.putInt("product_code", 0);
        chartFragment = ChartReportFragment.newInstance(bundle);
        // commitAllowingStateLoss keeps the transaction from throwing if state has already been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.main_fragment, chartFragment).commitAllowingStateLoss();

        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // productInfos is still null here; the list fills in when sub-product data arrives.
        productAdapter = new ProductReportRecycleAdapter(getContext(), productInfos, this);
        recyclerView.setAdapter(productAdapter);

        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), 0, UIUtils.dp2px(getContext(), 5.0F), 0));
        recyclerView.setNestedScrollingEnabled(false);
        initDropDownMenu();
        // This fragment serves as all three presenter listeners: chart, general report and
        // sub-product data.
        reportPresenter = new DataCenterReportPresenter(productCode, this, this, this);
        promotionTitle.setOnClickListener(this);
    }

    /**
     * 初始化下拉组件
     */
    private void initDropDownMenu() {
        // 时间下拉框
        selectedDateIndex = toDropDownIndex(curRangeType);
        // Both indexes start at the drop-down position for the incoming range type, for example
        // range 3 gives index 2, "最近7天".
        lastDateIndex = selectedDateIndex;
        List<Pair<String, Integer>> labels = new ArrayList<>();
        labels.add(new Pair<>("今日", 0));
        labels.add(new Pair<>("昨日", 1));
        labels.add(new Pair<>("最近7天", 2));
        labels.add(new Pair<>("上周", 3));
        labels.add(new Pair<>("本月", 4));
        labels.add(new Pair<>("上个月", 5));
        List<DropDownMenu.ListItemData> datas = dropDownMenu.createDateListItems(labels, selectedDateIndex);
        dropDownMenu.addListMenu(datas);
        dropDownMenu.setOnDropDownItemClickListener(this);
    }

    @Override
    public void onReceivedChartData(Map<String, ConsumeDataWithRatio> map) {
        // Every presenter callback ends the pull-to-refresh, whether it succeeded or failed.
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
        chartFragment.setDataAndRefreshTendencyChart(curRangeType, map, currentConsumeType);
    }

    @Override
    public void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> rootChartData, Map<String, ConsumeDataWithRatio> subChartData) {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
        chartFragment.setDataAndRefreshTendencyChartInDevice(curRangeType, rootChartData, subChartData, currentConsumeType);
    }

    @Override
    public void onReceiveChartDataFailed() {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
    }

    @Override
    public void onReceivedGeneralReportData(ConsumeDataWithRatio consumeData, int productCode) {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
        // The callback's productCode parameter hides the field and is not used.
        chartFragment.setConsumeViewData(HorizontalViewBean.createAccountDataItems(consumeData));
    }

    @Override
    public void onReceiveGeneralReportDataFailed(int productCode) {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
    }

    @Override
    public void onReceivedSubProductData(Map<Integer, ConsumeDataWithRatio> consumeDataMap) {
        LogUtil.D(TAG, "获取子产品数据的返回");
        // Unlike the chart callbacks, this one does not check isFragmentDestroy; it only guards
        // the UI updates with getActivity.
        finishRefresh();
        List<ProductListItem> allProductListItems = DataCenterUtils.parseSubProductData(consumeDataMap);
        productInfos = filterProducts(allProductListItems);
        productCodes = getProductCodes(productInfos);
        if (getActivity() != null) {
            // The second argument is true only when curRangeType is 2, the range behind drop-down
            // index 0.
            productAdapter.setItems(productInfos, curRangeType == 2);
            refreshPopupItems();
        }
    }

    private void refreshPopupItems() {
        if (productInfos == null) {
            return;
        }
        // Rebuilds the list so it holds the account entry first, then the products, keeping the p
        // - 1 mapping.
        popupItems.clear();
        popupItems.add(createAccountItem());
        popupItems.addAll(productInfos);
        popupAdapter.notifyDataSetChanged();
    }

    private int[] getProductCodes(List<ProductListItem> productInfos) {
        // Returns null, not an empty array, when there are no products.
        if (productInfos == null || productInfos.isEmpty()) {
            return null;
        }
        int size = productInfos.size();
        int[] codes = new int[size];
        for (int i = 0; i < size; i++) {
            ProductListItem productListItem = productInfos.get(i);
            if (productListItem != null) {
                codes[i] = productListItem.productCode;
            }
        }
        return codes;
    }

    private List<ProductListItem> filterProducts(List<ProductListItem> allProductListItems) {
        // Returns null for a null or empty input. Otherwise it keeps every item except those with
        // product code 5.
        if (allProductListItems == null || allProductListItems.size() <= 0) {
            return null;
        }
        List<ProductListItem> result = new ArrayList<>();
        for (ProductListItem item : allProductListItems) {
            if (item.productCode != 5) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void onReceiveSubProductDataFailed() {
        finishRefresh();
        if (getActivity() != null) {
            // Keeps the existing product rows but clears their consume data, so the list no longer
            // shows numbers from the last load.
            if (productInfos != null && productInfos.size() > 0) {
                for (ProductListItem productListItem : productInfos) {
                    if (productListItem == null) {
                        continue;
                    }
                    productListItem.consumeData = null;
                }
            }
            productAdapter.setItems(productInfos, curRangeType == 2);
        }
    }


    @Override
    public void onShow() {
        // 此处不需要数据刷新
    }

    @Override
    public void onTitleAttach() {
        // 此处不需要titleHandler
    }

    /**
     * 直接传递index设置时间范围
     *
     * @param index
     */
    public void setRangeType(int index) {
        // Converts a drop-down index into the presenter's range code; it is the inverse of
        // toDropDownIndex. For example, index 0 ("今日") gives range 2 and index 2 gives range 3.
        // Unknown indexes fall back to range 2.
        switch (index) {
            case 0:
                curRangeType = 2;
                break;
            case 1:
                curRangeType = 1;
                break;
            case 2:
                curRangeType = 3;
                break;
            case 3:
                curRangeType = 4;
                break;
            case 4:
                curRangeType = 5;
                break;
            case 5:
                curRangeType = 6;
                break;
            default:
                curRangeType = 2;
                break;
        }
    }

    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData data) {
        // Choosing the entry that is already selected, or a null entry, sends no statistic and no
        // request.
        if ((data == null) || data.index == selectedDateIndex) {
            return;
        }
        // 统计点击事件
        Map<String, String> statData = Utils.getSingleStatEventMap("actionTargetProps", getDateRangeLabel(data.index));
        Utils.statEvent2(getContext(), "账户推广概括-切换时间", statData);
        lastDateIndex = data.index;
        setRangeType(data.index);
        // The presenter gets isRefresh = true for every refresh the drop-down starts.
        isRefreshMode = true;
        refreshAction();
        // Updating selectedDateIndex after refreshAction is harmless here, because the request
        // itself runs later from a posted runnable.
        selectedDateIndex = data.index;
    }


    public void refresh(boolean isRefresh) {
        if (reportPresenter != null) {
            // The product code is reset on every call before data is requested for the current
            // range and consume type.
            reportPresenter.setProductCode(productCode);
            LogUtil.D(TAG, "curRangeType= " + curRangeType);
            reportPresenter.getData(curRangeType, currentConsumeType, isRefresh, false);
        }
    }

    private void refreshAction() {
        // Skipped while a refresh is already running, so overlapping requests are not started.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        // Posting delays autoRefresh until the layout has been processed, which matters when this
        // is called from onCreateView.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

    private void finishRefresh() {
        if (isActivityDestroy() || mPtrFrameLayout == null) {
            return;
        }
        // The container ends the refresh after its own delay. Each of the several callbacks per
        // refresh calls this.
        mPtrFrameLayout.refreshCompleteDelay();
    }

    private PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            refresh(isRefreshMode);
        }
    };

    @Override
    public void onProductClick(ProductListItem item) {
        if (item == null) {
            return;
        }
        // Copies the product list and puts a synthetic account entry (code 0) at index 0, so the
        // next screen can switch between the account and each product. lastDateIndex is passed on
        // as a drop-down index.
        List<ProductListItem> productListItems = new ArrayList<>(productInfos);
        ProductListItem accountItem = new ProductListItem();
        accountItem.productCode = 0;
        accountItem.productName = getString(DataCenterUtils.getDefaultProductNameStringID(accountItem.productCode));
        productListItems.add(0, accountItem);
        DataCenterUtils.startSubProductDataActivity(getActivity(), item.productCode, lastDateIndex, productListItems);
        trackProductClick(item.productCode);
    }

    private void trackProductClick(int productCode) {
        // Sends a named statistics event for product codes 422, 168 and 208; any other code
        // records nothing.
        if (productCode == 422) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "账户推广概况-点击搜索推广");
        } else if (productCode == 422) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "账户推广概况-点击信息流推广");
        } else if (productCode == 168) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "账户推广概况-点击品牌起跑线");
        } else if (productCode == 208) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "账户推广概况-点击品牌专区");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "首页-进入账户推广概括页");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.promotion_title) {
            if (popupWindow == null) {
                return;
            }
            if (popupWindow.isShowing()) {
                dismissPopWindow();
            } else {
                showPopWindow();
            }
        }
    }

    /**
     * Takes a drop-down index, not a range code, and gives the label used for statistics. Unknown
     * values give "今日".
     */
    private String getDateRangeLabel(int dateRangeType) {
        switch (dateRangeType) {
            case 0:
                return "今日";
            case 1:
                return "昨日";
            case 2:
                return "最近7天";
            case 3:
                return "上周";
            case 4:
                return "本月";
            case 5:
                return "上个月";
            default:
                return "今日";
        }
    }

    /**
     * 将时间范围,转换成对应DropDownMenu的的index
     *
     * @param rangeType
     * @return
     */
    public static int toDropDownIndex(int rangeType) {
        // Range codes 1 to 6 map to drop-down indexes; for example range 2 gives index 0 and range
        // 6 gives index 5. Any other code gives index 0.
        switch (rangeType) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }
}
