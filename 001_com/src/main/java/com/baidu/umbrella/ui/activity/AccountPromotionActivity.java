/*
 * Shows the spending report of the account or of one of its products, with pull-to-refresh, a date
 * drop-down and a product drop-down. onCreate reads the product code and range type from the
 * intent, and init sets up the chart fragment, the refresh header, both menus and, last, the
 * presenter. A posted autoRefresh then starts the first load. Each load reaches refresh(true)
 * through the PtrHandler and asks DataCenterReportPresenter for data with the current productCode
 * and curRangeType. Every presenter callback ends the refresh indicator and, when the fragment's
 * view exists, passes the data on to ChartReportFragment, while menu choices change those two
 * fields and start another load.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.util.Pair;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.ui.fragment.main.PromotionManagerMainFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * “账户推广概括” in a screen of its own, as the home tab's account data card opens it
 * (PluginNavigator.toSubProductDataActivity, product code 0): the figures and trend of the
 * account over the dates chosen, and a product drop-down that switches the report to one of the
 * account's products and back.
 */
public class AccountPromotionActivity extends UmbrellaBaseActiviy implements DataCenterReportPresenter.ChartDateListener,
        DataCenterReportPresenter.GeneralDataListener, DataCenterReportPresenter.SubProductDataListener,
        DropDownMenu.OnDropDownItemClickListener {

    /**
     * Menu indices as onDropDownItemClick receives them; they follow the order in which init adds
     * the menus, the date menu first and the product menu second.
     */
    private static final int MENU_DATE = 0;
    private static final int MENU_PRODUCT = 1;

    public DropDownMenu dropDownMenu;
    public LinearLayout customColumnsSetting;
    public MPtrFrameLayout mPtrFrameLayout;
    public FrameLayout reportContainer;

    private Unbinder unbinder;
    private ChartReportFragment chartFragment;
    private DataCenterReportPresenter reportPresenter;
    /**
     * Product whose report is shown; 0 stands for the whole account, and only while it is 0 does
     * sub-product data refill the product menu.
     */
    private int productCode = 0;
    // Range type of the data centre (2 today, 1 yesterday, 3 last 7 days, 4 last week, 5 this month, 6 last month).
    private int curRangeType = 2;
    /**
     * Position of the chosen date entry, kept so that a second tap on the same entry loads
     * nothing.
     */
    private int selectedDateIndex = 0;
    /**
     * Passed unchanged to the presenter and to every chart update; nothing in this class sets it
     * to anything but 0.
     */
    private int currentConsumeType = 0;
    /**
     * The product menu starts with the account entry alone; onReceivedSubProductData later
     * replaces the whole menu.
     */
    private final List<DropDownMenu.ListItemData> productItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_promotion_layout);
        // Binding comes after setContentView, because the layout has to be in place before views
        // can be looked up.
        unbinder = ButterKnife.bind(this);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        // Both extras are optional; without them the screen shows the account (0) for today (2),
        // and the title follows the product code.
        productCode = getIntent().getIntExtra("product_code", 0);
        curRangeType = getIntent().getIntExtra("date_index_in_intent", 2);
        setTitle(getString(DataCenterUtils.getDefaultProductNameStringID(productCode)));
        init();
        // Posted to the frame rather than called at once, so the refresh starts after onCreate has
        // returned and the frame is attached.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

    private void init() {
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", productCode);
        // The fragment gets only the starting product code; later product changes reach the
        // presenter through refresh.
        chartFragment = ChartReportFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, chartFragment).commitAllowingStateLoss();

        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        // Both a pull and autoRefresh end up in onRefreshBegin, so this is the one place where
        // loads start.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(true);
            }
        });
        // A horizontal swipe inside the report is then not taken as the start of a pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        // Range type turned into a menu position; the labels below are in that menu order and
        // carry their range type as value, so a click hands back the type in data.value.
        selectedDateIndex = PromotionManagerMainFragment.toDropDownIndex(curRangeType);
        List<Pair<String, Integer>> labels = new ArrayList<>();
        labels.add(new Pair<>("今日", 2));
        labels.add(new Pair<>("昨日", 1));
        labels.add(new Pair<>("最近7天", 3));
        labels.add(new Pair<>("上周", 4));
        labels.add(new Pair<>("本月", 5));
        labels.add(new Pair<>("上个月", 6));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(labels, selectedDateIndex));
        // The null list gives a menu holding only the account entry until the data centre lists
        // the products.
        productItems.addAll(productListItems(null));
        dropDownMenu.addListMenu(productItems);
        dropDownMenu.setOnDropDownItemClickListener(this);

        // Created last; its only user is refresh, which first runs from the posted autoRefresh
        // after init has returned.
        reportPresenter = new DataCenterReportPresenter(productCode, this, this, this);
    }

    /** The account's entry first, then the products the data centre listed. */
    private List<DropDownMenu.ListItemData> productListItems(List<ProductListItem> products) {
        List<Pair<String, Integer>> labels = new ArrayList<>();
        // The account entry has value 0, the same code productCode uses for the account, so
        // picking it switches back to the account's report.
        labels.add(new Pair<>(getString(DataCenterUtils.getDefaultProductNameStringID(0)), 0));
        if (products != null) {
            for (ProductListItem product : products) {
                labels.add(new Pair<>(product.productName, product.productCode));
            }
        }
        // The date-menu builder is reused for products, with position 0, the account entry, marked
        // as selected.
        return dropDownMenu.createDateListItems(labels, 0);
    }

    private void refresh(boolean isRefresh) {
        // Set again before each load because the product menu may have changed productCode since
        // the presenter was built.
        reportPresenter.setProductCode(productCode);
        reportPresenter.getData(curRangeType, currentConsumeType, isRefresh, false);
    }

    private void refreshAction() {
        // autoRefresh is skipped while a refresh is running.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        mPtrFrameLayout.autoRefresh();
    }

    private void finishRefresh() {
        // Callbacks can arrive while the screen is closing; the indicator is then left alone.
        if (isFinishing() || mPtrFrameLayout == null) {
            return;
        }
        // Each of the presenter's callbacks for a load calls this, whether it succeeded or failed.
        mPtrFrameLayout.refreshCompleteDelay();
    }

    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData data) {
        if (data == null) {
            return;
        }
        // Date menu: a tap on the entry already chosen changes nothing; otherwise both the
        // position and the range type from the pair value are stored.
        if (menuIndex == MENU_DATE) {
            if (data.index == selectedDateIndex) {
                return;
            }
            selectedDateIndex = data.index;
            curRangeType = (Integer) data.value;
        } else if (menuIndex == MENU_PRODUCT) {
            // Product menu: picking the shown product changes nothing; otherwise the title becomes
            // the picked entry's label.
            if ((Integer) data.value == productCode) {
                return;
            }
            productCode = (Integer) data.value;
            setTitle(data.title);
        }
        // Reached only when a choice actually changed.
        refreshAction();
    }

    @Override
    public void onReceivedChartData(Map<String, ConsumeDataWithRatio> map) {
        finishRefresh();
        // The fragment is added with an asynchronous commit, so its view may not exist yet; data
        // arriving before then is not shown.
        if (chartFragment.getView() != null) {
            chartFragment.setDataAndRefreshTendencyChart(curRangeType, map, currentConsumeType);
        }
    }

    @Override
    public void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> rootChartData, Map<String, ConsumeDataWithRatio> subChartData) {
        finishRefresh();
        if (chartFragment.getView() != null) {
            chartFragment.setDataAndRefreshTendencyChartInDevice(curRangeType, rootChartData, subChartData, currentConsumeType);
        }
    }

    @Override
    public void onReceiveChartDataFailed() {
        finishRefresh();
    }

    @Override
    public void onReceivedGeneralReportData(ConsumeDataWithRatio consumeData, int type) {
        finishRefresh();
        if (chartFragment.getView() != null) {
            // The general report is turned into the account's data cells; the type argument is not
            // used here.
            chartFragment.setConsumeViewData(HorizontalViewBean.createAccountDataItems(consumeData));
        }
    }

    @Override
    public void onReceiveGeneralReportDataFailed(int consumeType) {
        finishRefresh();
    }

    @Override
    public void onReceivedSubProductData(Map<Integer, ConsumeDataWithRatio> consumeDataMap) {
        finishRefresh();
        // Only the account's report lists the products; a product's own report keeps that list.
        List<ProductListItem> products = DataCenterUtils.parseSubProductData(consumeDataMap);
        // isFinishing keeps a closing screen's menu untouched; a null list leaves the current
        // product entries as they are.
        if (productCode == 0 && products != null && !isFinishing()) {
            // The rebuilt menu again starts with the account entry selected.
            dropDownMenu.resetDropDownListItem(MENU_PRODUCT, MENU_PRODUCT, productListItems(products));
        }
    }

    @Override
    public void onReceiveSubProductDataFailed() {
        finishRefresh();
    }

    @Override
    public void onDestroy() {
        // Views are unbound after super.onDestroy, once the base class is done with them.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
