/*
 * Shows search-term report lists under an account tab and a keyword tab, with a drop-down popup
 * that holds both the filter menu and the sort menu, plus a search panel that filters the current
 * tab's rows as the user types. Filter values are picked in separate activities started for
 * result. Each result is written into a SearchKeySelectBean, which is saved with
 * SearchKeySelectBeanManager under the current tab number. Reports are requested through
 * RealTimeSearchWordPresenter and delivered back to updateSearchWordListToUI, which caches one
 * list per tab; a null cache means "not loaded", and createReport clears both caches to force new
 * requests. onCreate must find the views, build the popup, load the selection, and only then
 * create the presenter and adapter before the first request.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.RealTimeQueryResultType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.umbrella.bean.SearchKeySelectBean;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import app.callback.SearchWordView;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.SearchKeySelectBeanManager;
import app.presenter3.RealTimeSearchWordPresenter;
import app.presenter3.RegionManager;

import ui.adapter.SearchKeyReportAdapter;

/**
 * 搜索词报告页面
 */
public class OldSearchKeyReportActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, SearchWordView, IFcProduct {

    /**
     * 按展现排序
     */
    public static final int ORDER_BY_DISPLAY = 0;

    /** 按点击排序 */
    public static final int ORDER_BY_CLICK = 1;

    /** 当前在账户tab页 */
    public static final int CURRENT_TAB_ACCOUNT = 0;

    /** 当前在关键字tab页 */
    public static final int CURRENT_TAB_KEYWORD = 1;

    /** 当前在搜索tab页 */
    public static final int CURRENT_TAB_SEARCH = -1;

    /**
     * A city-code list holding only this value is shown by setSelectionContent with the
     * selection_engine_all label instead of a count, and isSelectionSameAsDefault compares against
     * the same literal.
     */
    public static final String ALL_REGION = "9999999";

    /**
     * Appended to the number of selected city codes in setSelectionContent, so three codes are
     * shown as "3个".
     */
    public static final String REGION_UNIT = "个";// 地域已选择的单位

    /**
     * Request code for the keyword selector; on RESULT_OK it only triggers createReport. Its value
     * 0 must stay different from TIME_RESULT through REGION_RESULT, since all of them are matched
     * in the same switch in onActivityResult.
     */
    public static final int REQUEST_CODE_FOR_SELECT_KEYWORD = 0;

    /**
     * Bar holding the filter, sort and search buttons; the popup is dropped down anchored to it,
     * and it is hidden while the search panel is open.
     */
    private LinearLayout menu;

    /** 搜索词报告主页面，包含“选择关键词”和搜索词报告列表 */
    private LinearLayout searchWordReportMainPage;

    private ListView reportListView;

    private LinearLayout bottomTabLayout;

    private TextView accountTab, keywordTab;

    private ImageView accountTabArrow, keywordTabArrow;// 账户、关键字tab下的箭头

    private LinearLayout searchLayout;

    /**
     * Single popup built once by initPopupWindow and shared by the filter and sort menus; the
     * click handlers choose which menu is visible before showing it. Its dismiss listener clears
     * the selected state of both bar buttons, and onClick reads that state to tell whether the
     * popup is already open.
     */
    private PopupWindow popupWindow;

    private SearchKeyReportAdapter adapter;

    private RelativeLayout noSelectKeywordLayout;

    private RelativeLayout noDataLayout;

    private FrameLayout dataNotNullLayout;

    private Button selectKeywordBtn;

    private TextView noDataMsgTextView;

    // 选中的计划和关键字的ID列表
    private List<Long> planIdList = new ArrayList<Long>();

    /**
     * Filled in place by loadSelectedKeywords together with planIdList, then handed to the
     * presenter before each request.
     */
    private List<Long> keywordIdList = new ArrayList<Long>();

    // 搜索
    private RelativeLayout listTransparentBg;

    private ImageView searchDelBtn;

    private EditText searchEditor;

    private TextView searchQuitBtn;

    /**
     * Rows last shown on the search panel; set to null when the query text is emptied or the panel
     * is cancelled, so reopening the panel starts with an empty list.
     */
    private List<RealTimeQueryResultType> resultList;

    // 筛选部分控件
    private RelativeLayout filterBtn;

    private TextView filterText;

    private ImageView filterArrow;

    private ImageView funnelImage;

    // 排序部分控件
    private RelativeLayout sortBtn;

    private TextView sortText;

    private ImageView sortArrow;

    private ImageView sortImage;

    private RelativeLayout searchMenuBtn;

    // 筛选条件放置部分
    private LinearLayout filterMenu;

    private RelativeLayout timeBtn, deviceBtn, regionBtn, searchEngineBtn;

    private TextView timeTxt, deviceTxt, regionTxt, searchEngineTxt;

    private ImageView searchEngineBtnArrow;

    private RelativeLayout resetBtn;

    private RelativeLayout createReportBtn;

    private SwitchButton isByDay;

    /**
     * Filter state edited through the popup and the selection activities; parseSelection sets it
     * in onCreate, and each change is saved with saveSelectionWithEngine under currentTab.
     */
    private SearchKeySelectBean selection;

    private RealTimeSearchWordPresenter logicPresenter;

    private RelativeLayout selectKeyWordLayout;

    private View splitLine;

    /**
     * Cached account-tab report. Null means not loaded yet, which makes getSearchWordReport send a
     * request instead of showing the cache; createReport sets this and keywordReportList back to
     * null.
     */
    private List<RealTimeQueryResultType> accountReportList;

    private List<RealTimeQueryResultType> keywordReportList;

    /**
     * Holds CURRENT_TAB_ACCOUNT or CURRENT_TAB_KEYWORD; CURRENT_TAB_SEARCH never gets stored here
     * and appears only as a case in updateSearchWordListToUI.
     */
    private int currentTab;

    // 账户排序，默认按展现排序
    private int orderFlagAccount = 0;

    // 关键字排序，默认按展现排序
    private int orderFlagKeyword = 0;

    // 排序部分
    private LinearLayout sortMenu;

    private RelativeLayout sortByShowBtn;

    private TextView sortByShowText;

    private RelativeLayout sortByClickBtn;

    private TextView sortByClickText;

    /** 是否选了关键词 */
    private boolean hasSelectedKeyword = false;

    private static final String TAG = "SearchKeyReportActivity";

    /**
     * Request codes for the four filter activities, matched in onActivityResult; each result
     * updates one field of selection.
     */
    private static final int TIME_RESULT = 1;

    private static final int DEVICE_RESULT = 2;

    private static final int ENGINE_RESULT = 3;

    private static final int REGION_RESULT = 4;

    /**
     * A cancelled result leaves everything untouched. A filter result is written into selection,
     * the labels are refreshed, the funnel icon is switched between empty and full by comparing
     * with the defaults, and the selection is saved for the current tab. The keyword-selector
     * result returns before that shared tail and only rebuilds the report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case REQUEST_CODE_FOR_SELECT_KEYWORD:
            createReport();
            return;
        case TIME_RESULT:
            List<String> timeParam = null;
            if (data != null) {
                timeParam = data.getStringArrayListExtra("time_value_out");
            }
            LogUtil.D(TAG, "time:" + timeParam);
            if (selection != null) {
                selection.setDate(timeParam);
                setSelectionContent();
            }
            // The time stat event fires only when exactly one date code "1" comes back; ["1"]
            // records it, while ["3"] or a two-entry custom range does not.
            if (timeParam!=null && !timeParam.isEmpty() && timeParam.size()==1&& "1".equals(timeParam.get(0))){
                StatWrapper.onEvent(this, getString(R.string.fc_search_report_filter_time));
            }
            break;
        case DEVICE_RESULT:
            // If no intent comes back, device stays 0, which setSelectionContent labels as all
            // devices.
            int deviceParam = 0;
            if (data != null) {
                deviceParam = data.getIntExtra("device_value_out", 0);
            }
            LogUtil.D(TAG, "device:" + deviceParam);
            if (selection != null) {
                selection.setDevice(deviceParam);
                // Device codes 1 and 2 also force the engine list to the single "搜索推广" value,
                // matching setSelectionContent, which locks the engine row for those devices.
                if (1 == deviceParam || 2 == deviceParam) {
                    List<String> engineParam = new ArrayList<String>();
                    engineParam.add("搜索推广");
                    selection.setSearchEngine(engineParam);
                }
                setSelectionContent();
            }
            break;
        case ENGINE_RESULT:
            List<String> engineParam = null;
            if (data != null) {
                engineParam = data.getStringArrayListExtra("engine_value_out");
            }
            LogUtil.D(TAG, "engine:" + engineParam);
            if (selection != null) {
                selection.setSearchEngine(engineParam);
                setSelectionContent();
            }
            break;
        case REGION_RESULT:
            List<String> regionParam = null;
            if (data != null) {
                regionParam = data.getStringArrayListExtra("region_value_out");
            }
            LogUtil.D(TAG, "regions:" + regionParam);
            if (selection != null) {
                selection.setCityCode(regionParam);
                setSelectionContent();
            }
            break;
        default:
            break;
        }
        // Runs after every filter result; if selection were still null, isSelectionSameAsDefault
        // returns true and the empty funnel is shown.
        if (funnelImage != null) {
            if (isSelectionSameAsDefault()) {
                funnelImage.setImageResource(R.drawable.funnel_empty_selector);
            } else {
                funnelImage.setImageResource(R.drawable.funnel_full_selector);
            }
        }
        // Saved with currentTab, the same key that parseSelection and setIsByDay later pass to
        // getBeanForEngine.
        SearchKeySelectBeanManager.saveSelectionWithEngine(selection, currentTab);
    }

    /**
     * One dispatcher for every view registered in initView and initPopupWindow, chosen by view id.
     * Most branches dismiss the popup first, so switching tabs or opening another screen does not
     * leave it showing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.search_report_menu_bg) {
            dismissPopupWindow();
        } else if (id == R.id.filter_area) {
            // filterText is marked selected only while the popup shows the filter menu, so a
            // second tap on the button while it is open does nothing.
            if (filterText == null || filterText.isSelected()) {
                return;
            }
            // Dismiss must come before marking the button, because the dismiss listener clears
            // both buttons' selected state and would otherwise unmark the filter button just set.
            dismissPopupWindow();
            setFilterMenuBtnSelected(true);
            filterMenu.setVisibility(View.VISIBLE);
            sortMenu.setVisibility(View.GONE);
            StatsFengxi.getInstance().setPopUpwindow(popupWindow);
            // The y offset of 1 places the popup one pixel below the bar.
            popupWindow.showAsDropDown(menu, 0, 1);

            StatWrapper.onEvent(this, getString(R.string.skr_click_filter));

        } else if (id == R.id.select_time) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_click_date));
            Intent intent = new Intent();
            intent.setClass(this, SelectionTimeView.class);
            // Current dates are passed in only when present; the cast requires getDate to hold an
            // ArrayList.
            if ((null != selection && null != selection.getDate())) {
                intent.putStringArrayListExtra("time_value_in", (ArrayList<String>) selection.getDate());
            }
            startActivityForResult(intent, TIME_RESULT);
        } else if (id == R.id.select_device) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_click_device));
            Intent intent = new Intent();
            intent.setClass(this, SelectionDeviceView.class);
            if (null != selection) {
                intent.putExtra("device_value_in", selection.getDevice());
            }
            startActivityForResult(intent, DEVICE_RESULT);
        } else if (id == R.id.select_region) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_click_location));
            Intent intent = new Intent();
            intent.setClass(this, SelectionRegionView.class);
            if ((null != selection && null != selection.getCityCode())) {
                intent.putStringArrayListExtra("region_value_in",
                        (ArrayList<String>) selection.getCityCode());
            }
            startActivityForResult(intent, REGION_RESULT);
        } else if (id == R.id.select_searchengine) {
            // The engine picker opens only on the account tab with device 0; on the keyword tab,
            // or with device 1 or 2, the tap is ignored, matching the hidden engine arrow in those
            // states.
            if (currentTab == CURRENT_TAB_ACCOUNT && selection != null && selection.getDevice() == 0) {
                StatWrapper.onEvent(this, getString(R.string.skr_filter_click_engine));
                Intent intent = new Intent();
                intent.setClass(this, SelectionEngineView.class);
                if ((null != selection && null != selection.getSearchEngine())) {
                    intent.putStringArrayListExtra("engine_value_in",
                            (ArrayList<String>) selection.getSearchEngine());
                }
                startActivityForResult(intent, ENGINE_RESULT);
            }
        } else if (id == R.id.reset_selection_btn) {
            // Reset replaces selection with a fresh default bean, so the funnel is set empty
            // directly rather than through isSelectionSameAsDefault.
            if (null != funnelImage) {
                funnelImage.setImageResource(R.drawable.funnel_empty_selector);
            }
            resetSelection();
            setSelectionContent();
            SearchKeySelectBeanManager.saveSelectionWithEngine(selection, currentTab);

            StatWrapper.onEvent(this, getString(R.string.fc_search_report_filter_reset));
        } else if (id == R.id.create_report_btn) {
            // The stat label below is built from the label texts currently on screen and the
            // by-day switch, so it records what setSelectionContent last displayed, not the raw
            // selection codes.
            dismissPopupWindow();
            createReport();
            StatWrapper.onEvent(this, getString(R.string.fc_search_report_filter_create),
                    getString(R.string.fc_search_report_time) + timeTxt.getText()
                            + getString(R.string.fc_search_report_device) + deviceTxt.getText()
                            + getString(R.string.fc_search_report_region) + regionTxt.getText()
                            + getString(R.string.fc_search_report_engine) + searchEngineTxt.getText()
                            + getString(R.string.fc_search_report_byday) + isByDay.getChecked());
        } else if (id == R.id.sort_area) {
            // Same guard as the filter button: while the sort menu is open, its button is selected
            // and a repeated tap is ignored.
            if (sortText == null || sortText.isSelected()) {
                return;
            }
            dismissPopupWindow();
            setSortMenuBtnSelected(true);
            if (filterMenu != null && sortMenu != null) {
                filterMenu.setVisibility(View.GONE);
                sortMenu.setVisibility(View.VISIBLE);
            }
            if (popupWindow != null) {
                StatsFengxi.getInstance().setPopUpwindow(popupWindow);
                popupWindow.showAsDropDown(menu, 0, 1);
            }
        } else if (id == R.id.sort_by_show_area) {
            // Both sort choices go through orderPressed, which re-sorts only when the choice
            // differs from the current tab's flag.
            dismissPopupWindow();
            orderPressed(ORDER_BY_DISPLAY);
        } else if (id == R.id.sort_by_click_area) {
            dismissPopupWindow();
            orderPressed(ORDER_BY_CLICK);
        } else if (id == R.id.search_area) {
            dismissPopupWindow();
            StatWrapper.onEvent(this, getString(R.string.skr_click_skk));
            // The bottom tabs stay hidden while the search panel is open; search_cancel makes them
            // visible again.
            bottomTabLayout.setVisibility(View.GONE);
            showSearchPanel();
        } else if (id == R.id.del_btn) {
            // Clearing the text goes through the TextWatcher, which drops resultList and hides
            // this button.
            searchEditor.setText("");
        } else if (id == R.id.search_cancel) {
            // Cancelling shows the current tab's cached list again; if that cache is still null,
            // hasDataOrNot shows the no-data layout.
            searchLayout.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
            adapter.setData(currentTab == CURRENT_TAB_ACCOUNT ? accountReportList : keywordReportList);
            List<RealTimeQueryResultType> dataSource = adapter.getData();
            hasDataOrNot(dataSource);
            resultList = null;
            listTransparentBg.setVisibility(View.GONE);
            bottomTabLayout.setVisibility(View.VISIBLE);
            hideSoftInput(searchEditor);
        } else if (id == R.id.account_tab) {
            // Tapping the active tab does nothing, so no duplicate request or stat event is sent.
            if (currentTab == CURRENT_TAB_ACCOUNT) {
                return;
            }
            dismissPopupWindow();
            StatWrapper.onEvent(this, getString(R.string.skr_click_account));
            currentTab = CURRENT_TAB_ACCOUNT;
            // The engine arrow comes back only for device 0; with device 1 or 2 the engine row
            // stays locked as on the keyword tab.
            if (selection != null && selection.getDevice() == 0) {
                engineBeOptional();
            }
            changeTitle();
            handleSortMenuUI();
            accountTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
            keywordTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            accountTabArrow.setVisibility(View.VISIBLE);
            keywordTabArrow.setVisibility(View.GONE);
            searchWordReportMainPage.setVisibility(View.VISIBLE);
            noSelectKeywordLayout.setVisibility(View.GONE);
            selectKeyWordLayout.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            // Sends a request only if accountReportList is null; otherwise the cached list is
            // shown.
            getSearchWordReport();
        } else if (id == R.id.keyword_tab) {
            if (currentTab == CURRENT_TAB_KEYWORD) {
                return;
            }
            dismissPopupWindow();
            StatWrapper.onEvent(this, getString(R.string.skr_click_keyword));
            currentTab = CURRENT_TAB_KEYWORD;
            // The keyword tab always locks the engine row; this changes only the label and arrow,
            // not the engine stored in selection.
            engineOnlyBaidu();
            changeTitle();
            handleSortMenuUI();
            keywordTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
            accountTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            accountTabArrow.setVisibility(View.GONE);
            keywordTabArrow.setVisibility(View.VISIBLE);
            // hasSelectedKeyword depends only on planIdList. Without a plan, the prompt replaces
            // the report page and no request is sent for this tab.
            if (!hasSelectedKeyword) {
                searchWordReportMainPage.setVisibility(View.GONE);
                noSelectKeywordLayout.setVisibility(View.VISIBLE);
            } else {
                noSelectKeywordLayout.setVisibility(View.GONE);
                searchWordReportMainPage.setVisibility(View.VISIBLE);
                selectKeyWordLayout.setVisibility(View.VISIBLE);
                splitLine.setVisibility(View.VISIBLE);
                getSearchWordReport();
            }
        } else if (id == R.id.select_keyword_layout || id == R.id.select_keyword_btn) {
            // The selector's OK result comes back through onActivityResult to createReport, which
            // reloads the chosen ids.
            dismissPopupWindow();
            StatWrapper.onEvent(this, getString(R.string.skr_click_keyword_selector));
            Intent intent = new Intent();
            intent.setClass(this, SearchkeyReportSelectorActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_SELECT_KEYWORD);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_key_report);
        resetTitle();
        currentTab = CURRENT_TAB_ACCOUNT;
        initView();
        initPopupWindow();
        // handleSortMenuUI and setSelectionContent both touch views found in the popup layout, so
        // they must run after initPopupWindow.
        handleSortMenuUI();
        // parseSelection sets funnelImage, which initView must already have found.
        parseSelection();
        setSelectionContent();
        RegionManager.getInstance().loadRegions();
        // The presenter and adapter are created only after the labels are filled; the TextWatcher
        // checks logicPresenter for null and setIsByDay returns early without an adapter, so
        // earlier calls do not fail.
        logicPresenter = new RealTimeSearchWordPresenter(this);
        adapter = new SearchKeyReportAdapter(this);
        // accountReportList is still null at this point, so the list starts empty.
        adapter.setData(accountReportList);
        reportListView.setAdapter(adapter);
        // The ids must be loaded before setIsSelectedKeyword reads planIdList and before
        // getSearchWordReport passes both lists to the presenter.
        SearchKeySelectBeanManager.loadSelectedKeywords(planIdList, keywordIdList);
        setIsSelectedKeyword();
        setIsByDay();
        // With the account cache still null, this sends the first request for the account tab.
        getSearchWordReport();
    }

    /**
     * 重置标题
     */
    private void resetTitle() {
        getTitleContext();
        setTitleText(R.string.search_key_report_account);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
    * 初始化view
    */
    private void initView() {
        // Keeps the keyboard hidden on entry; showSearchPanel opens it explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        menu = (LinearLayout) findViewById(R.id.search_report_menu);
        filterBtn = (RelativeLayout) findViewById(R.id.filter_area);
        filterText = (TextView) findViewById(R.id.filter_text);
        filterArrow = (ImageView) findViewById(R.id.filter_arrow);
        funnelImage = (ImageView) findViewById(R.id.filter_image);
        sortBtn = (RelativeLayout) findViewById(R.id.sort_area);
        sortText = (TextView) findViewById(R.id.sort_text);
        sortArrow = (ImageView) findViewById(R.id.sort_arrow);
        sortImage = (ImageView) findViewById(R.id.sort_image);
        searchMenuBtn = (RelativeLayout) findViewById(R.id.search_area);
        noSelectKeywordLayout = (RelativeLayout) findViewById(R.id.no_select_keyword);
        searchWordReportMainPage = (LinearLayout) findViewById(R.id.search_key_report_main_page);
        noDataLayout = (RelativeLayout) findViewById(R.id.null_data_mes);
        dataNotNullLayout = (FrameLayout) findViewById(R.id.data_not_null);
        selectKeyWordLayout = (RelativeLayout) findViewById(R.id.select_keyword_layout);
        splitLine = findViewById(R.id.splitLine);
        reportListView = (ListView) findViewById(R.id.search_keyword_list);
        bottomTabLayout = (LinearLayout) findViewById(R.id.bottom_tab_layout);
        accountTabArrow = (ImageView) findViewById(R.id.account_tab_arrow);
        keywordTabArrow = (ImageView) findViewById(R.id.keyword_tab_arrow);
        accountTab = (TextView) findViewById(R.id.account_tab);
        keywordTab = (TextView) findViewById(R.id.keyword_tab);
        selectKeywordBtn = (Button) findViewById(R.id.select_keyword_btn);
        selectKeywordBtn.setEnabled(true);

        // 各种监听
        accountTab.setOnClickListener(this);
        keywordTab.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        searchMenuBtn.setOnClickListener(this);
        selectKeyWordLayout.setOnClickListener(this);
        selectKeywordBtn.setOnClickListener(this);
        // 点中item后，跳转至详情
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView< ? > arg0, View arg1, int position, long id) {
                List<RealTimeQueryResultType> dataSource = adapter.getData();
                if (dataSource != null && dataSource.get(position) != null) {
                    if (currentTab == CURRENT_TAB_ACCOUNT) {
                        StatWrapper.onEvent(OldSearchKeyReportActivity.this, getString(R.string.skr_account_detail));
                    } else if (currentTab == CURRENT_TAB_KEYWORD) {
                        StatWrapper.onEvent(OldSearchKeyReportActivity.this, getString(R.string.skr_keyword_detail));
                    }
                    RealTimeQueryResultType bean = dataSource.get(position);
                    Intent intent = new Intent(OldSearchKeyReportActivity.this, SearchkeyDetailView.class);
                    intent.putExtra("keyword_detail", bean);
                    startActivity(intent);
                }
            }
        });

        // 无数据
        noDataMsgTextView = (TextView) findViewById(R.id.null_msg);

        // 搜索部分
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        listTransparentBg = (RelativeLayout) findViewById(R.id.search_keyword_list_bg);
        searchEditor = (EditText) findViewById(R.id.search_edit);
        searchDelBtn = (ImageView) findViewById(R.id.del_btn);
        searchQuitBtn = (TextView) findViewById(R.id.search_cancel);
        // 当输入框内容发生变化时
        searchEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Skips changes that arrive before onCreate has created logicPresenter.
                if (null != searchEditor && null != searchDelBtn && null != logicPresenter) {
                    Editable editable = searchEditor.getText();
                    // 如果已经清空，就清空搜索结果，并且将删除按钮置为不可见
                    if (TextUtils.isEmpty(editable)) {
                        resultList = null;
                        adapter.setData(resultList);
                        searchDelBtn.setVisibility(View.INVISIBLE);
                    } else {
                        searchDelBtn.setVisibility(View.VISIBLE);
                        // For example, on the keyword tab with orderFlagKeyword 1, the search runs
                        // over keywordReportList with order flag 1 (by click).
                        int orderFlag = currentTab == CURRENT_TAB_ACCOUNT ? orderFlagAccount : orderFlagKeyword;
                        List<RealTimeQueryResultType> beanList = currentTab == CURRENT_TAB_ACCOUNT ? accountReportList
                                : keywordReportList;
                        logicPresenter.searchByWord(editable.toString(), beanList, orderFlag);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // 在将要改变时调用，不去管他
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // 数据已经改变后，没有用的代码
            }
        });

        searchDelBtn.setOnClickListener(this);
        searchQuitBtn.setOnClickListener(this);

    }

    /**
     * 初始化popupwindow
     */
    private void initPopupWindow() {
        // Built only once; later calls leave the existing popup and its views in place.
        if (popupWindow == null) {
            View popupView = getLayoutInflater().inflate(R.layout.search_report_menu_layout, null);
            LinearLayout popupMenuBg = (LinearLayout) popupView.findViewById(R.id.search_report_menu_bg);
            // Taps on the popup's background go to onClick, which dismisses the popup.
            popupMenuBg.setOnClickListener(this);
            filterMenu = (LinearLayout) popupView.findViewById(R.id.filter_menu);
            timeBtn = (RelativeLayout) popupView.findViewById(R.id.select_time);
            timeBtn.setOnClickListener(this);
            deviceBtn = (RelativeLayout) popupView.findViewById(R.id.select_device);
            deviceBtn.setOnClickListener(this);
            searchEngineBtn = (RelativeLayout) popupView.findViewById(R.id.select_searchengine);
            searchEngineBtn.setOnClickListener(this);
            searchEngineBtnArrow = (ImageView) popupView.findViewById(R.id.engine_arrow);
            regionBtn = (RelativeLayout) popupView.findViewById(R.id.select_region);
            regionBtn.setOnClickListener(this);
            resetBtn = (RelativeLayout) popupView.findViewById(R.id.reset_selection_btn);
            resetBtn.setOnClickListener(this);
            createReportBtn = (RelativeLayout) popupView.findViewById(R.id.create_report_btn);
            createReportBtn.setOnClickListener(this);
            isByDay = (SwitchButton) popupView.findViewById(R.id.selection_byday);
            // The switch writes into selection and saves it right away without rebuilding the
            // report; it relies on parseSelection having set selection before the user can reach
            // the popup.
            isByDay.setOnChangedListener(new SwitchButton.OnChangedListener() {

                @Override
                public void onChanged(boolean checked) {
                    selection.setByDay(checked);
                    SearchKeySelectBeanManager.saveSelectionWithEngine(selection, currentTab);
                }
            });
            timeTxt = (TextView) popupView.findViewById(R.id.time_selection);
            deviceTxt = (TextView) popupView.findViewById(R.id.device_selection);
            searchEngineTxt = (TextView) popupView.findViewById(R.id.engine_selection);
            regionTxt = (TextView) popupView.findViewById(R.id.region_selection);

            // Runs after the engine views are found, since both engine helpers do nothing while
            // those fields are null; in onCreate currentTab is the account tab here, so the arrow
            // starts visible.
            if (currentTab == CURRENT_TAB_KEYWORD) {
                engineOnlyBaidu();
            } else {
                engineBeOptional();
            }

            sortMenu = (LinearLayout) popupView.findViewById(R.id.sort_menu);
            sortByShowBtn = (RelativeLayout) popupView.findViewById(R.id.sort_by_show_area);
            sortByShowBtn.setOnClickListener(this);
            sortByShowText = (TextView) popupView.findViewById(R.id.sort_by_show_text);
            sortByClickBtn = (RelativeLayout) popupView.findViewById(R.id.sort_by_click_area);
            sortByClickBtn.setOnClickListener(this);
            sortByClickText = (TextView) popupView.findViewById(R.id.sort_by_click_text);
            // Filling the whole window lets the background area around the menus receive taps,
            // which onClick turns into a dismiss.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The dismiss listener unmarks both bar buttons, whichever menu was open.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setFilterMenuBtnSelected(false);
                    setSortMenuBtnSelected(false);
                }
            });
        }
    }

    /**
     * Shows a titled dialog with the given string resource and a single confirm button that has no
     * click handler.
     */
    @Override
    public void showErrorDialog(int errorMsg) {
        UmbrellaDialogParameter dialogParam = new UmbrellaDialogParameter();
        dialogParam.title = getString(R.string.title_dialog_title);
        dialogParam.content = getString(errorMsg);
        dialogParam.setLeftButton(getString(R.string.yes), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogParam);
    }

    @Override
    public int getOrderFlagAccount() {
        return orderFlagAccount;
    }

    @Override
    public int getOrderFlagKeyword() {
        return orderFlagKeyword;
    }

    /**
     * Receives a report list with the tab it belongs to. Tab lists are cached even when not
     * displayed, and they are rendered only when that tab is active and the search panel is
     * closed. Search lists are kept only while the panel is open. Each case sets its own
     * empty-state message before hasDataOrNot switches layouts.
     */
    @Override
    public void updateSearchWordListToUI(List<RealTimeQueryResultType> arrayList, int currentTabNum) {
        switch (currentTabNum) {
        case CURRENT_TAB_ACCOUNT:
            accountReportList = arrayList;
            if (currentTab != CURRENT_TAB_ACCOUNT || searchLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            noDataMsgTextView.setText(R.string.no_data_and_refresh_later);
            // The CURRENT_TAB_KEYWORD case also reveals the keyword report page and hides the
            // no-keyword prompt, so a keyword load shown on the keyword tab reveals the list area.
            break;
        case CURRENT_TAB_KEYWORD:
            keywordReportList = arrayList;
            if (currentTab != CURRENT_TAB_KEYWORD || searchLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            searchWordReportMainPage.setVisibility(View.VISIBLE);
            selectKeyWordLayout.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
            noSelectKeywordLayout.setVisibility(View.GONE);
            noDataMsgTextView.setText(R.string.no_data_and_refresh_later);
            break;
        case CURRENT_TAB_SEARCH:
            if (searchLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            resultList = arrayList;
            noDataMsgTextView.setText(R.string.no_in_search_plan_result);
            break;
        default:
            break;
        }
        // A null or empty list shows noDataLayout with the message chosen in the matching case.
        hasDataOrNot(arrayList);
        adapter.setData(arrayList);
    }

    // 工具方法，恢复到默认选项
    private void resetSelection() {
        selection = SearchKeySelectBeanManager.getDefaultBean();
    }

    /**
     * Loads the selection saved for the current tab, falls back to the default bean, and shows the
     * empty funnel when it matches the defaults.
     */
    private void parseSelection() {
        selection = SearchKeySelectBeanManager.getBeanForEngine(currentTab);
        if (selection == null) {
            resetSelection();
        }
        if (isSelectionSameAsDefault()) {
            funnelImage.setImageResource(R.drawable.funnel_empty_selector);
        } else {
            funnelImage.setImageResource(R.drawable.funnel_full_selector);
        }
    }

    /**
     * Normalises selection and refreshes the popup's four labels and the by-day switch. Missing
     * dates become ["2"], and a missing or empty engine list becomes ["搜索推广"]; both are written
     * back into selection. The popup views must exist, so initPopupWindow has to run first.
     */
    private void setSelectionContent() {
        if (selection == null) {
            resetSelection();
        }

        List<String> dateList = selection.getDate();
        if (dateList == null || dateList.size() == 0) {
            dateList = new ArrayList<String>();
            dateList.add("2");
            selection.setDate(dateList);
            dateList = selection.getDate();
        }

        // Two or more date entries are shown as a custom range; a single code is mapped to a
        // preset label, and a code outside the five handled ones, such as "5", leaves the previous
        // label text.
        if (dateList.size() >= 2) {
            timeTxt.setText(R.string.selection_custom_time);
        } else {
            String d = dateList.get(0);
            if ("1".equals(d)) {
                timeTxt.setText(R.string.selection_time_today);
            } else if ("2".equals(d)) {
                timeTxt.setText(R.string.selection_time_yestoday);
            } else if ("3".equals(d)) {
                timeTxt.setText(R.string.selection_time_last7day);
            } else if ("4".equals(d)) {
                timeTxt.setText(R.string.selection_time_lastweek);
            } else if ("7".equals(d)) {
                timeTxt.setText(R.string.selection_time_last30day);
            }
        }

        int device = selection.getDevice();
        switch (device) {
        case 0:
            deviceTxt.setText(R.string.selection_device_all);
            break;
        case 1:
            deviceTxt.setText(R.string.selection_device_computer);
            break;
        case 2:
            deviceTxt.setText(R.string.selection_device_mobile);
            break;
        // A device value outside 0 to 2 keeps whatever device label was shown before.
        default:
            break;
        }

        List<String> engineParam = selection.getSearchEngine();
        if (engineParam == null) {
            engineParam = new ArrayList<String>();
        }
        if (engineParam.size() == 0) {
            engineParam.add("搜索推广");
            selection.setSearchEngine(engineParam);
        }
        String engine = engineParam.get(0);

        // Device 1 or 2, or the keyword tab, locks the engine row to its fixed label whatever the
        // stored engine is; otherwise "engine_all", "搜索推广" and any other value map to three
        // different labels.
        if (currentTab == CURRENT_TAB_KEYWORD || device == 1
                || device == 2) {
            engineOnlyBaidu();
        } else {
            engineBeOptional();
            if ("engine_all".equals(engine)) {
                searchEngineTxt.setText(R.string.selection_engine_all);
            } else if ("搜索推广".equals(engine)) {
                searchEngineTxt.setText(R.string.selection_engine_baidu);
            } else {
                searchEngineTxt.setText(R.string.selection_engine_not_baidu);
            }
        }
        List<String> regionSelection = selection.getCityCode();
        // A null city list leaves regionTxt unchanged; ["9999999"] shows the all label, and any
        // two codes show "2个".
        if (regionSelection != null) {
            if (regionSelection.size() == 1 && regionSelection.get(0).equals(ALL_REGION)) {
                regionTxt.setText(R.string.selection_engine_all);
            } else {
                regionTxt.setText(regionSelection.size() + REGION_UNIT);
            }
        }
        isByDay.setChecked(selection.isByDay());
    }

    /**
     * PopupWindow消失
     */
    private void dismissPopupWindow() {
        // Exceptions from dismiss are caught and printed, so a failed dismissal does not propagate
        // out of the click handlers.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发请求获取搜索词报告
     */
    private void getSearchWordReport() {
        // The current tab's cache decides the path: null sends a request, anything else is shown
        // as is. Before requesting, the id lists go to the presenter and the adapter is cleared,
        // so rows from the other tab are not left visible while waiting.
        List<RealTimeQueryResultType> arrayList = (currentTab == CURRENT_TAB_ACCOUNT ? accountReportList : keywordReportList);
        if (arrayList == null) {
            logicPresenter.setStatIds(planIdList);
            logicPresenter.setKeywordIds(keywordIdList);
            adapter.setData(null);
            adapter.notifyDataSetChanged();
            logicPresenter.requestData(currentTab);
        } else {
            hasDataOrNot(arrayList);
        }
    }

    /**
     * 生成搜索词报告后，是否选中了关键词
     */
    private void setIsSelectedKeyword() {
        // hasSelectedKeyword becomes true as soon as planIdList has an entry; keywordIdList is not
        // consulted.
        if (planIdList == null || planIdList.isEmpty()) {
            hasSelectedKeyword = false;
        } else {
            hasSelectedKeyword = true;
        }
    }

    /**
     * 排序方式选择:
     * @param which 0：按照展现排序 1：按照点击排序
     */
    private void orderPressed(int which) {
        // The sort labels update on every call, but the stat event, the flag change and the
        // re-sort run only when the choice differs from the current tab's flag; choosing click
        // twice on the account tab sorts once. The sorted tab list is then handed to the adapter,
        // all between showing and hiding the waiting dialog.
        cancelPopupWindow();
        showWaitingDialog();
        switch (which) {
        case ORDER_BY_DISPLAY:
            sortText.setText(R.string.search_keyword_detail_present);
            sortByClickText.setSelected(false);
            sortByShowText.setSelected(true);
            if (currentTab == CURRENT_TAB_ACCOUNT && orderFlagAccount != ORDER_BY_DISPLAY) {
                StatWrapper.onEvent(this, getString(R.string.skr_account_display));
                orderFlagAccount = ORDER_BY_DISPLAY;
                // The sort key comes from the order flag; rows are grouped by date first when the
                // report is by day.
                logicPresenter.sortResults(accountReportList, logicPresenter.isByDay(),
                        orderFlagAccount);
                adapter.setData(accountReportList);
            } else if (currentTab == CURRENT_TAB_KEYWORD && orderFlagKeyword != ORDER_BY_DISPLAY) {
                StatWrapper.onEvent(this, getString(R.string.skr_keyword_display));
                orderFlagKeyword = ORDER_BY_DISPLAY;
                logicPresenter.sortResults(keywordReportList, logicPresenter.isByDay(),
                        orderFlagKeyword);
                adapter.setData(keywordReportList);
            }
            break;
        case ORDER_BY_CLICK:
            sortText.setText(R.string.search_keyword_detail_click);
            sortByClickText.setSelected(true);
            sortByShowText.setSelected(false);
            if (currentTab == CURRENT_TAB_ACCOUNT && orderFlagAccount != ORDER_BY_CLICK) {
                StatWrapper.onEvent(this, getString(R.string.skr_account_click));
                orderFlagAccount = ORDER_BY_CLICK;
                logicPresenter.sortResults(accountReportList, logicPresenter.isByDay(),
                        orderFlagAccount);
                adapter.setData(accountReportList);
            } else if (currentTab == CURRENT_TAB_KEYWORD && orderFlagKeyword != ORDER_BY_CLICK) {
                StatWrapper.onEvent(this, getString(R.string.skr_keyword_click));
                orderFlagKeyword = ORDER_BY_CLICK;
                logicPresenter.sortResults(keywordReportList, logicPresenter.isByDay(),
                        orderFlagKeyword);
                adapter.setData(keywordReportList);
            }
            break;
        default:
            break;
        }
        hideWaitingDialog();
    }

    /**
     * 判断搜索词报告结果是否有数据，并且采取相应措施
     * @param beanList:报告数据
     */
    private void hasDataOrNot(List<RealTimeQueryResultType> beanList) {
        // Only a non-empty list is pushed into the adapter; for a null or empty one the adapter
        // keeps its previous rows while the no-data layout replaces the list area.
        if (beanList == null || beanList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            dataNotNullLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            dataNotNullLayout.setVisibility(View.VISIBLE);
            adapter.setData(beanList);
        }
    }

    /**
     * 显示搜索页面
     */
    private void showSearchPanel() {
        // searchEditor is found in initView; without it the panel is not opened.
        if (searchEditor == null) {
            return;
        }
        // 显示动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.search_slidein_right);
        menu.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.startAnimation(anim);
        // resultList is null after a cancel, so the panel opens with an empty list until text is
        // typed.
        adapter.setData(resultList);
        listTransparentBg.setVisibility(View.VISIBLE);
        // 弹出键盘
        showSoftInput(searchEditor);
    }

    /**
     * 生成搜索词报告前需要设置isByDay
     */
    private void setIsByDay() {
        // The local bean comes from storage for the current tab, not from the selection field, so
        // the adapter's by-day mode follows the last saved state and is false when nothing is
        // saved.
        SearchKeySelectBean selection = SearchKeySelectBeanManager.getBeanForEngine(currentTab);
        if (adapter == null) {
            return;
        }
        if (selection == null) {
            adapter.setByDay(false);
        } else {
            adapter.setByDay(selection.isByDay());
        }
    }

    /**
     * 取消popupwindow
     */
    private void cancelPopupWindow() {
        // Same dismissal as dismissPopupWindow, used by orderPressed before sorting.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户选择的选项是否为默认选项
     */
    private boolean isSelectionSameAsDefault() {
        // The defaults are date ["3"], device 0, engine ["搜索推广"] and city ["9999999"], each as a
        // single-entry list; the by-day flag is not compared. For example, date ["3"] with device
        // 2 returns false and gives the full funnel.
        if (selection == null) {// 为空即默认
            return true;
        } else {
            boolean isSame = true;
            if (!(selection.getDate() != null && selection.getDate().size() == 1
                    && "3".equals(selection.getDate().get(0)))) {
                isSame = false;
            }
            if (selection.getDevice() != 0) {
                isSame = false;
            }
            if (!(selection.getSearchEngine() != null && selection.getSearchEngine().size() == 1 && "搜索推广"
                    .equals(selection.getSearchEngine().get(0)))) {
                isSame = false;
            }
            if (!(selection.getCityCode() != null && selection.getCityCode().size() == 1 && "9999999"
                    .equals(selection.getCityCode().get(0)))) {// 地域
                isSame = false;
            }
            return isSame;
        }
    }

    /**
     * 当tab栏改变时，相应改变标题
     */
    private void changeTitle() {
        // Any tab other than the account tab shows the keyword title.
        if (currentTab == CURRENT_TAB_ACCOUNT) {
            setTitleText(R.string.search_key_report_account);
        } else {
            setTitleText(R.string.search_key_report_keyword);
        }
    }

    /**
     * 处理排序栏的ui
     */
    private void handleSortMenuUI() {
        // Each tab keeps its own flag, so this runs on every tab switch. Flag 1 (ORDER_BY_CLICK)
        // selects the click entry; any other value, including the default 0, selects display.
        int orderFlag = currentTab == CURRENT_TAB_KEYWORD ? orderFlagKeyword : orderFlagAccount;
        if (orderFlag == 1) { // 按点击排序
            sortByClickText.setSelected(true);
            sortByShowText.setSelected(false);
            sortText.setText(R.string.search_keyword_detail_click);
        } else {
            sortByClickText.setSelected(false);
            sortByShowText.setSelected(true);
            sortText.setText(R.string.search_keyword_detail_present);
        }
    }

    /**
     * 只能选择百度推广
     */
    private void engineOnlyBaidu() {
        // Changes only the engine label and arrow and leaves the engine stored in selection as it
        // is; it does nothing until initPopupWindow has found these views.
        if (searchEngineBtn != null && searchEngineTxt != null && searchEngineBtnArrow != null) {
            searchEngineTxt.setText(R.string.selection_engine_baidu);
            searchEngineBtnArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 搜索引擎可以选择
     */
    private void engineBeOptional() {
        // Shows the arrow only; the engine label itself is set by setSelectionContent.
        if (searchEngineBtn != null && searchEngineBtnArrow != null) {
            searchEngineBtnArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建报告
     */
    private void createReport() {
        // Clearing both caches makes getSearchWordReport request the current tab afresh, and the
        // other tab reloads when it is next opened. The ids, hasSelectedKeyword and the adapter's
        // by-day mode are refreshed before the request; on the keyword tab with no plan, the
        // prompt is shown and nothing is sent.
        accountReportList = null;
        keywordReportList = null;
        // The lists are recreated only when null, because loadSelectedKeywords fills the lists it
        // is given.
        if (planIdList == null) {
            planIdList = new ArrayList<Long>();
        }
        if (keywordIdList == null) {
            keywordIdList = new ArrayList<Long>();
        }
        SearchKeySelectBeanManager.loadSelectedKeywords(planIdList, keywordIdList);
        setIsSelectedKeyword();
        setIsByDay();
        if (currentTab == CURRENT_TAB_KEYWORD && planIdList.isEmpty()) {
            noSelectKeywordLayout.setVisibility(View.VISIBLE);
            searchWordReportMainPage.setVisibility(View.GONE);
        } else {
            getSearchWordReport();
        }
    }

    /**
     * 设置排序按钮为选中或非选中态
     * @param isSelected
     */
    private void setSortMenuBtnSelected(boolean isSelected) {
        // These views come from initView; the null check makes the call a no-op before that.
        if (sortImage != null && sortArrow != null && sortText != null) {
            sortImage.setSelected(isSelected);
            sortArrow.setSelected(isSelected);
            sortText.setSelected(isSelected);
        }
    }

    /**
     * 设置筛选按钮为选中或非选中态
     * @param isSelected
     */
    private void setFilterMenuBtnSelected(boolean isSelected) {
        // Same null guard as the sort button; the dismiss listener calls this with false.
        if (filterArrow != null && filterText != null && funnelImage != null) {
            filterArrow.setSelected(isSelected);
            filterText.setSelected(isSelected);
            funnelImage.setSelected(isSelected);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // The title bar's left button closes the screen.
        finish();
    }
}
