/*
 * Shows the account-wide report screen: a time-range tab bar, a child AccountDataFragment that
 * loads and draws the figures, and a title-bar popup for choosing a sub-product. Start-up state
 * (range index, product codes) comes from the arguments in onCreate, and onCreateView passes it to
 * the child fragment, which this fragment registers as its listener. The child calls back with
 * sub-product data, which fills the popup list and enables the title arrow, and with finish or
 * failure, which closes a timing measurement started by refresh. Picking the first popup entry
 * reloads this screen; picking any other opens a separate sub-product activity.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.datacenter.adapter.PopupProductListAdapter;
import com.baidu.datacenter.fragment.AccountDataFragment;
import com.baidu.datacenter.ui.activity.DataRefreshListener;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.widget.MainTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页，账户整体的报表页面
 */
public class DataCenterMainFragment extends MainFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, UpTabBarView.OnClickTopTabItemListener, DataRefreshListener {

    private static final String TAG = "StatementMainFragment";
    private MainTitleBar titleBar;

    /**
     * 查询的整体账户数据的结构，用来获取当前的账户设置等信息
     */
    private GetAccountDetailAndSumResponse accountSumData;

    /** 当前的产品类型，默认是0 */
    private int productCode = 0;

    /** 当前的时间区间类型索引 */
    private int curRangeTabIndex = 0;

    /** 当前开户的产品类型列表 */
    private int[] openedProducts;

    private View contentView;

    /** 时间选择 */
    private UpTabBarView upTabBarView;
    /** 账户数据的容器页面fragment */
    private AccountDataFragment dataFragment;

    /** 需要展示的子产品ListView */
    private ListView subProductList;
    /** 弹出显示子产品ListView的主体布局 */
    private View popupProductListLayout;
    /** 弹出的子产品选择ListView对应的数据适配 */
    private PopupProductListAdapter popupProductListAdapter;

    /** 当前开户的产品条目信息列表 */
    private List<ProductListItem> productInfos;

    /**
     * Starts true so that only the first onShow triggers a load; nothing here sets it back to
     * true.
     */
    private boolean needsRefresh = true;

    /**
     * Start time of the current refresh in milliseconds; 0 means no measurement is pending.
     */
    private long refreshBeginTime;

    /**
     * Tracks whether the page is visible, so late sub-product data only redraws the title arrow
     * while the page is shown.
     */
    private boolean isShow = false;

    @Override
    public void onShow() {
        setTitle();

        isShow = true;

        if (needsRefresh) {
            refresh(false);
            needsRefresh = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding clears the title arrow and showing restores it, so the shared title bar only
        // carries this page's arrow while the page is visible.
        if (hidden) {
            if (titleBar != null) {
                titleBar.setTitleCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            isShow = false;
        } else {
            setTitle();
            isShow = true;
        }
    }

    private void setTitle() {
        if (titleBar != null) {
            titleBar.setTitleText(R.string.data_center_account_report);
        }

        showTopArrow(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        LogUtil.D(TAG, "onCreate productCode :" + productCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.fragment_main_statement, null);

        // After re-creation the child fragment already exists in the container and is reused, so
        // the argument bundle is built only the first time. The listener is set again on every
        // call so callbacks reach this instance.
        dataFragment = (AccountDataFragment) getChildFragmentManager()
                .findFragmentById(R.id.account_data_fragment_container);
        if (dataFragment == null) {
            dataFragment = new AccountDataFragment();
            Bundle bundle = new Bundle();
            // The product code is fixed at 0 because this page shows the whole account. Specific
            // products are opened in a separate activity.
            bundle.putInt("product_code", 0);
            bundle.putInt("range_type", curRangeTabIndex);
            if (openedProducts != null) {
                bundle.putIntArray("opened_products", openedProducts);
            }
            dataFragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.account_data_fragment_container, dataFragment);
            transaction.commit();
        }
        dataFragment.setStateListener(this);

        upTabBarView = (UpTabBarView) contentView.findViewById(R.id.data_center_time_topbar);

        // Tab indexes are positions in the shortened list. For example, with four configured types
        // there are three tabs, and tab 0 shows timeTypes[1]. That index is what gets stored as
        // the range type.
        String[] timeTypes = getResources().getStringArray(R.array.data_center_time_types);
        if (timeTypes != null) {
            // Drop the first time type from the tabs.
            String[] temp = new String[timeTypes.length - 1];

            for (int i = 0; i < temp.length; i++) {
                temp[i] = timeTypes[i + 1];
            }
            upTabBarView.resetCells(temp);
            upTabBarView.setSelectedIndex(curRangeTabIndex);
            upTabBarView.setOnClickTopTabItemListener(this);
        }
        subProductList = (ListView) contentView.findViewById(R.id.sub_product_list);

        popupProductListAdapter = new PopupProductListAdapter(getApplicationContext());
        subProductList.setAdapter(popupProductListAdapter);
        subProductList.setOnItemClickListener(this);

        popupProductListLayout = contentView.findViewById(R.id.sub_product_list_layout);
        popupProductListLayout.setOnClickListener(this);

        titleBar = (MainTitleBar) contentView.findViewById(R.id.main_title_bar);
        titleBar.setOnTitleBarClickListener(titleBarClickListener);

        return contentView;
    }

    public boolean isProductListPopupVisible() {
        if (popupProductListLayout != null) {
            return popupProductListLayout.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    @Override
    public void onTitleAttach() {

    }

    @Override
    public void onTitleBarClick(View view) {
        super.onTitleBarClick(view);

        // The popup can only open once notifySubProductData has filled the adapter. Before that,
        // title clicks are ignored.
        if (popupProductListAdapter == null || popupProductListAdapter.getListData() == null
                || popupProductListAdapter.getListData().isEmpty()) {
            LogUtil.D(TAG, "onTitleBarClick, but something is not ready!");

            return;
        }
        if (popupProductListLayout.getVisibility() != View.VISIBLE) {
            popupProductListLayout.setVisibility(View.VISIBLE);
            showTopArrow(false);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                StatWrapper.onEvent(activity, getString(R.string.datacenter_statistics_show_top_product));
            }
        } else {
            popupProductListLayout.setVisibility(View.GONE);
            showTopArrow(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the popup's background layout goes through the same toggle, so it closes the
        // list and flips the arrow back down.
        if (v.getId() == R.id.sub_product_list_layout) {
            onTitleBarClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed and the arrow reset before validating the item, so even an invalid
        // tap dismisses the list.
        popupProductListLayout.setVisibility(View.GONE);
        showTopArrow(true);

        if (popupProductListAdapter == null || popupProductListAdapter.getItem(position) == null) {
            LogUtil.D(TAG, "onItemClick, but something is wrong!");

            return;
        }

        int productCode = popupProductListAdapter.getItem(position).productCode;
        FragmentActivity activity = getActivity();
        // Code 0 is the "all accounts" entry inserted at the head of the list. It reloads this
        // page with the cache allowed. Any other code opens the sub-product activity with the
        // current range and the full product list, including that head entry.
        if (productCode == 0) {
            refresh(true);
        } else {
            DataCenterUtils.startSubProductDataActivity(activity, productCode, curRangeTabIndex, productInfos);
        }

        if (activity == null) {
            return;
        }
        Utils.statEvent(activity, getString(R.string.datacenter_statistics_click_top_product_prefix)
                + getString(DataCenterUtils.getDefaultProductNameStringID(productCode)));
    }

    @Override
    public void onClickTopTabItem(int tabId) {
        LogUtil.D(TAG, "clicked tab id ： " + tabId);

        // The child fragment gets the new range before refresh, so the reload uses the tab just
        // clicked.
        curRangeTabIndex = tabId;

        dataFragment.setRangeType(curRangeTabIndex);

        refresh(false);

        DataCenterUtils.addMobileStaticsTimeTab(getApplicationContext(), 0,
                tabId, -1);

    }

    private MainTitleBar.OnTitleBarClickListener titleBarClickListener =
            new MainTitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftClick(View view) {

                }

                @Override
                public void onRightClick(View view) {
                }

                @Override
                public void onMiddleClick(View view) {
                    onTitleBarClick(view);
                }
    };

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.D(TAG, "onStart");
    }

    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            curRangeTabIndex = bundle.getInt("range_type", 0);
            accountSumData = (GetAccountDetailAndSumResponse) bundle
                    .getSerializable("account_sum_data");
        }

        // Product codes are the keys of the detail map, taken in the map's iteration order. If the
        // arguments or the detail data are missing, openedProducts stays null and the child
        // fragment receives no "opened_products" entry.
        if (accountSumData != null && accountSumData.getDetailData() != null) {
            openedProducts = new int[accountSumData.getDetailData().size()];
            int i = 0;
            for (Integer product : accountSumData.getDetailData().keySet()) {
                openedProducts[i++] = product;
            }
        }

    }

    /**
     * 设置TitleBar上的向上和向下的箭头
     */
    private void showTopArrow(boolean showDownArrow) {
        if (titleBar == null) {
            return;
        }

        // The arrow only appears once sub-product data has arrived and set productInfos. The list
        // may still be empty if every item was filtered out.
        if (productInfos != null) {
            int drawableID = showDownArrow ? R.drawable.top_bar_arrow_down_v5 : R.drawable.top_bar_arrow_up_v5;
            titleBar.setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID, 0);
        } else {
            titleBar.setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Each call restarts the duration measurement, so only the latest refresh is timed. Without a
     * child fragment nothing is requested or timed.
     */
    public void refresh(boolean isCacheOK) {
        LogUtil.D(TAG, "refresh");
        if (dataFragment != null) {
            dataFragment.refresh(isCacheOK);

            beginRequestLog();
        }
    }

    @Override
    public void notifyInRefesh(int productCode) {
    }

    @Override
    public void refeshFinished(int productCode) {
        endRequestLog();
    }

    /**
     * Ends the measurement even on failure. The toast only shows while the fragment is attached,
     * because getString needs a host.
     */
    @Override
    public void refeshFailed(int productCode) {
        LogUtil.D(TAG, "refeshFailed");
        endRequestLog();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConstantFunctions.setToastMessage(getApplicationContext(), getString(R.string.data_error));
    }

    @Override
    public void notifySubProductData(Map<Integer, ConsumeDataWithRatio> subProductData) {
        List<ProductListItem> productItems =
                DataCenterUtils.parseSubProductData(subProductData);
        // Codes are extracted before the "all" entry is added, so openedProducts holds only real
        // sub-products.
        productInfos = filterProductInfos(productItems);
        openedProducts = extractProductCodes(productInfos);

        if (productInfos != null && !productInfos.isEmpty()) {

            // If the fragment is detached, it returns after productInfos and openedProducts are
            // updated but before the head entry is added and the adapter is filled, since
            // getString needs an attached fragment.
            if (getActivity() == null) {
                return;
            }

            ProductListItem item = new ProductListItem();
            item.productCode = 0;
            item.productName = getString(R.string.data_center_account_all);

            // Position 0 is the entry onItemClick treats as "reload this page", and it is marked
            // selected below.
            productInfos.add(0, item);

            popupProductListAdapter.setListData(productInfos);

            popupProductListAdapter.setSelectedPosition(0);

            if (isShow) {
                showTopArrow(true);
            }
        }

    }

    /**
     * 过滤掉productCode为5的产品
     * @param productItems 要过滤的产品条目列表
     * @return 过滤后的列表，输入为空时返回null
     */
    private List<ProductListItem> filterProductInfos(List<ProductListItem> productItems) {
        // Returns a new list, so inserting the head entry later does not change the parser's list.
        // A null or empty input gives null, which keeps the title arrow hidden.
        if (productItems != null && productItems.size() > 0) {
            List<ProductListItem> filterdProducs = new ArrayList<ProductListItem>();
            for (ProductListItem productItem : productItems) {
                if (productItem.productCode != 5) {
                    filterdProducs.add(productItem);
                }
            }

            return filterdProducs;
        }

        return null;
    }

    /**
     * Slots for null items stay 0. A null or empty list gives null.
     */
    private int[] extractProductCodes(List<ProductListItem> productInfos) {
        if (productInfos != null && !productInfos.isEmpty()) {
            int[] detailProducts = new int[productInfos.size()];
            for (int i = 0; i < detailProducts.length; i++) {
                ProductListItem item = productInfos.get(i);
                if (item != null) {
                    detailProducts[i] = item.productCode;
                }
            }

            return detailProducts;
        } else {
            return null;
        }
    }

    /**
     * Comes from the DataManager singleton rather than the host activity, so it does not require
     * the fragment to be attached.
     */
    public Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }

    private void beginRequestLog() {
        refreshBeginTime = System.currentTimeMillis();
    }

    private void endRequestLog() {
        // Skips reporting when no refresh is pending, so a second finish or failure callback for
        // one refresh records nothing. For example, a start at 1000 and a finish at 1800 records
        // 800 ms and resets to 0.
        if (refreshBeginTime <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - refreshBeginTime;

        Utils.statEventDuration("首页报表页", duration);
        refreshBeginTime = 0;
    }

}
