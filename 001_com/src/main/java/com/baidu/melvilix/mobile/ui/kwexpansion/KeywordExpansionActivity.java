/*
 * Runs a keyword expansion screen: the user types seed words or a prompt, gets recommended
 * keywords from the server, then filters, sorts, checks, batch-edits and adds them. A
 * pull-to-refresh list drives loading: each refresh or load-more calls buildRequestFilter to turn
 * the dropdown filter state and the search text into a word or prompt request, then
 * requestRecommend sends it through the presenter. The presenter callback appends or replaces
 * sortSourceItems, fills in match defaults, sorts, and copies at most PAGE_SIZE rows into
 * allItems, which backs the adapter. Rows are shared maps, so flags such as "checked", match type
 * and price, set by batch screens and the detail screen, show up in every list that holds them.
 * Results from the region, batch, detail and add screens come back through onActivityResult.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.ui.DropdownTabPopup;
import app.keyword.KeywordOption;
import app.keyword.RecommendPresenter;
import in.srain.cube.views.ptr.PtrHandler;
import app.util2.FcListFilterUtils;
import app.util2.MapComparators;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 关键词扩词页面
 */
public class KeywordExpansionActivity extends UmbrellaBlueBaseActivity implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, DropDownMenu.OnFilterChoiceClickListener,
        DropDownMenu.OnFilterResetListener, DropDownMenu.OnMenuOpenListener, KsExpansionRecyclerViewAdapter.CheckListener, KsExpansionRecyclerViewAdapter.DetailClickListener, View.OnClickListener {

    /**
     * Sent as the "source" extra to both batch-edit screens.
     */
    public static final String SOURCE_LIST = "ks_expansion_list";

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FILTER_WORD = "filter_word_intent";

    /**
     * Request codes that onActivityResult uses to tell apart the screens this activity starts.
     */
    public static final int REQUEST_REGION = 1000;
    public static final int REQUEST_PRICE_BATCH = 1001;
    public static final int REQUEST_MATCH_BATCH = 1002;
    public static final int REQUEST_DETAIL = 1003;
    public static final int REQUEST_ADD_SELECTED = 1004;
    public static final int REQUEST_ADD_ALL = 1005;

    /**
     * Index of the "all regions" choice inside the region section of the filter menu; the custom
     * region choice is the next index.
     */
    public static final int FILTER_REGION_ALL = 0;

    /**
     * Indexes used both for dropdown sections (0 is the filter menu, 1 is the sort menu) and for
     * items inside a filter section.
     */
    public static final int ITEM_INDEX_ALL = 0;
    public static final int ITEM_INDEX_ONE = 1;
    public static final int ITEM_INDEX_TWO = 1;

    /**
     * Created in initData, so it already exists when initView attaches it to the list.
     */
    public KsExpansionRecyclerViewAdapter adapter;
    /**
     * Built from array resources in initView: section 0 holds region choices, section 1 holds the
     * duplicate and extension settings.
     */
    public List<DropDownMenu.FilterData> filterDataList;
    /**
     * Last filter state confirmed through onFilterCompleted; null until the user confirms once,
     * and buildRequestFilter then reuses the previous request's filter.
     */
    public List<DropDownMenu.FilterData> selectedFilters;
    public PopupWindow popupWindow;
    public DropdownTabPopup dropdownTabPopup;
    public ModeListAdapter modeAdapter;

    public MPtrRecyclerView listView;

    public EditText searchEdit;
    public View searchView;
    /**
     * Sent as the page size and also used by sortData as the cap on rows copied into allItems.
     */
    public static final int PAGE_SIZE = 1000;
    public String filterWord;
    public String from;
    /**
     * Sent as searchRegions whenever the all-regions choice is in effect, including the first
     * request.
     */
    public static final String REGION_ALL_CODE = "9999999";
    public View searchCloseView;
    public TextView seedKvText;
    public static final int MODE_WORD = 0;
    public static final int MODE_PROMPT = 1;
    public int clickedPosition;
    public DropDownMenu dropDownMenu;
    /**
     * Custom region ids returned by the region picker; onActivityResult replaces this list, and
     * choosing "all" clears it.
     */
    public List<Integer> regionIds = new ArrayList<>();
    public RecommendPresenter recommendPresenter;
    /**
     * Template that holds paging and fixed fields; the request actually sent is the word or prompt
     * request that buildRequestFilter copies from it.
     */
    public KsExpansionRequest request;
    public KsExpansionTuoRequest tuoRequest;
    public KsExpansionPromptRequest promptRequest;

    /**
     * Sort choice from the sort menu; sortData handles 0 to 3, and any other value leaves the
     * order unchanged.
     */
    public int sortType = 0;
    public int sortMode;
    /**
     * MODE_WORD or MODE_PROMPT, set by the seed popup and read by buildRequestFilter and
     * requestRecommend.
     */
    public int requestMode = 0;
    public View headerView;
    public TextView modifySelectedText;
    public TextView oneClickModifyText;
    public CheckBox allSelectedCheck;
    public TextView batchMoreText;

    /**
     * Set true only after a non-empty response; while true, empty or failed responses keep the
     * current list instead of showing the empty view.
     */
    public boolean hasData = false;
    /**
     * Rows shown in the list: the first PAGE_SIZE rows of sortSourceItems, rebuilt on every
     * sortData call.
     */
    public List<Map<String, Object>> allItems = new ArrayList<>();
    /**
     * Every row received so far, in sort order; load-more pages are appended here before the list
     * is rebuilt.
     */
    public List<Map<String, Object>> sortSourceItems = new ArrayList<>();


    @Override
    public int getContentResId() {
        return R.layout.activity_ks_expansion;
    }

    @Override
    public String getTitleString() {
        return "关键词拓词";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView reads filterWord set by initIntent and attaches the adapter
        // built by initData, and the presenter has to exist before initRequest starts the first
        // refresh.
        super.onCreate(savedInstanceState);
        initIntent();
        initData();
        initView();
        initPresenter();
        initRequest();
        Utils.statEvent2(this, "进入_FC_关键词拓词_首页-" + (TextUtils.isEmpty(from) ? "" : from));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has finished its destroy work.
        adapter.notifyDataSetChanged();
    }

    public void onMenuClosed(DropDownMenu tab) {
    }

    @Override
    public void onDropDownItemClick(int position, DropDownMenu.ListItemData data) {
        // Position 1 is the sort menu; the list is scrolled to the top before its rows are
        // replaced.
        listView.scrollToPosition(0);
        if (position == ITEM_INDEX_TWO) {
            sortType = data.index;
            showWaitingDialog();
            // sortData rebuilds allItems at once, but the adapter only gets the new list after the
            // delay, when refreshAdapter also hides the waiting dialog.
            sortData();
            // The Handler is created on the UI thread, so the delayed task already runs there;
            // runOnUiThread then runs refreshAdapter at once.
            new Handler().postDelayed(KeywordExpansionActivity.this::postSortedRefresh, 500);
        }
    }

    private void postSortedRefresh() {
        runOnUiThread(this::refreshAdapter);
    }

    @Override
    public void onFilterChoiceClick(int position, int item) {
        // Only the region section reacts: the first item drops any custom region ids, the second
        // opens the region picker.
        if (position == ITEM_INDEX_ALL) {
            if (item == FILTER_REGION_ALL) {
                if (regionIds != null) {
                    regionIds.clear();
                }
            } else if (item == FILTER_REGION_ALL + 1) {
                StatWrapper.onEvent(this, getString(R.string.skr_filter_click_location));//地域
                Intent intent = new Intent();
                intent.setClass(this, RegionPromotionView.class);
                // The picker's answer comes back in onActivityResult under REQUEST_REGION as the
                // "region_promotion_value" integer list.
                intent.putExtra("region_promotion_from", 4);
                startActivityForResult(intent, REQUEST_REGION);
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "操作_物料_FC_搜索词报告_筛选_点击自定义地域");
            }
        }
    }

    public void finishRefresh() {
        // Pull-to-refresh callbacks can arrive after the activity is gone, so the list is left
        // alone then.
        if (isDestroyedCompat()) {
            return;
        }
        if (listView != null) {
            listView.postRefreshComplete();
        }
    }

    @Override
    public void onCheckChanged(Map<String, Object> item, int position) {
        if (adapter == null || adapter.getCheckedItems() == null) {
            return;
        }
        // The label shows how many rows the adapter reports as checked, for example "添加(3)" after
        // three rows are ticked.
        modifySelectedText.setText(String.format(Locale.getDefault(), "添加(%d)", adapter.getCheckedItems().size()));
    }

    @Override
    public void onFilterCompleted(int position, List<DropDownMenu.FilterData> filterDataList) {
        // Kept for buildRequestFilter, which reads section 0 for regions and section 1 for
        // settings on the next refresh.
        this.selectedFilters = filterDataList;
        if (filterDataList != null) {
            DropDownMenu.FilterData data = filterDataList.get(0);
            // When the "all regions" item is selected, custom ids are dropped so a later custom
            // choice starts empty.
            if (data.items.get(0).selected && regionIds != null) {
                regionIds.clear();
            }
        }
        listView.scrollToPosition(0);
        // Starts a refresh, which reaches onRefreshBegin and rebuilds the request from the new
        // filters.
        listView.postRefreshAction();
    }

    @Override
    public void onFilterReset() {
        if (regionIds != null) {
            regionIds.clear();
        }
    }

    @Override
    public void onOpen(View v, int position) {
        // Only sends statistics events: position 0 is the filter menu, position 1 the sort menu.
        if (position == ITEM_INDEX_ALL) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_首页列表_点击筛选");
        } else if (position == ITEM_INDEX_ONE) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_首页列表_点击排序");
        }
    }

    public final void initData() {
        adapter = new KsExpansionRecyclerViewAdapter(this);
        adapter.setDetailListener(this);
        adapter.setCheckListener(this);
    }

    public final void initIntent() {
        // Both extras are optional; filterWord prefills the search box and from is appended to
        // statistics labels and passed on to child screens.
        Intent intent = getIntent();
        if (intent != null) {
            filterWord = intent.getStringExtra(EXTRA_FILTER_WORD);
            from = intent.getStringExtra(EXTRA_FROM);
        }
    }

    public final void initView() {
        // The filter menu gets two sections, one from each inner array resource, and every item is
        // enabled before the menu is added, since buildRequestFilter skips disabled items.
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropdown_menu);
        //筛选
        filterDataList = dropDownMenu.createFilterData(R.array.kw_expansion_filter_category,
                new int[]{R.array.search_word_filter_category_area, R.array.kw_expansion_filter_setting});
        enableAllFilterItems();
        dropDownMenu.addFilterMenu(getFilterTitle(), filterDataList, false);
        //排序
        List sortDataList = new ArrayList<>();
        String[] dataArray = getResources().getStringArray(R.array.ks_sort_data);
        String[] displayArray = getResources().getStringArray(R.array.ks_fc_sort_data_show_in_tab);
        // Each sort label is wrapped in a Pair with -1 as its second value before the list items
        // are built with the tab display texts.
        for (String str : dataArray) {
            sortDataList.add(new Pair(str, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortDataList, displayArray));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnFilterResetListener(this);
        dropDownMenu.setOnFilterChoiceClickListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);

        modifySelectedText = findViewById(R.id.modify_selected);
        modifySelectedText.setOnClickListener(this);
        oneClickModifyText = findViewById(R.id.one_click_modify);
        oneClickModifyText.setOnClickListener(this);
        batchMoreText = findViewById(R.id.batch_more);
        batchMoreText.setOnClickListener(this);
        allSelectedCheck = findViewById(R.id.all_selected);
        // Writes the "checked" flag into every model map, then refreshes the list and the label;
        // unticking clears every row, and the label then reads 0.
        allSelectedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter != null && adapter.getModels() != null && adapter.getModels().size() > 0) {
                    for (Map<String, Object> map : adapter.getModels()) {
                        if (map == null) {
                            continue;
                        }
                        map.put("checked", isChecked);
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // The count is read back from the adapter after the flags change, so it
                    // reflects what the adapter now treats as checked.
                    if (adapter.getCheckedItems() != null && adapter.getCheckedItems().size() > 0) {
                        modifySelectedText.setText(String.format(Locale.getDefault(), "添加(%d)", adapter.getCheckedItems().size()));
                    } else {
                        modifySelectedText.setText(String.format(Locale.getDefault(), "添加(%d)", 0));
                    }
                }
            }
        });

        searchCloseView = findViewById(R.id.search_close_iv);
        searchCloseView.setOnClickListener(this);
        searchView = findViewById(R.id.ex_keyword_search);
        seedKvText = findViewById(R.id.seed_kv);
        seedKvText.setOnClickListener(this);
        listView = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);
        // Load-more stays off until the first non-empty response switches the mode to BOTH.
        listView.setMode(PtrFrameLayout.Mode.REFRESH);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more builds the request from the current filters and asks for the page
                // after the last one requested.
                if (isDestroyedCompat()) {
                    return;
                }

                buildRequestFilter();
                requestRecommend(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isDestroyedCompat()) {
                    return;
                }

                // A refresh asks for page 1; the presenter callback then replaces sortSourceItems
                // instead of appending to it.
                buildRequestFilter();
                requestRecommend(true);

                // If the box was ticked, setChecked(false) fires its listener and clears every
                // row's "checked" flag; the two labels are reset to 0 either way.
                allSelectedCheck.setChecked(false);
                modifySelectedText.setText(String.format(Locale.getDefault(), "添加(%d)", 0));
                oneClickModifyText.setText(String.format(Locale.getDefault(), "一键添加(%d)", 0));
            }
        });

        searchEdit = findViewById(R.id.search_edit);
        // A filter word passed in by the caller fills the box and starts a search at once.
        if (!TextUtils.isEmpty(filterWord)) {
            searchEdit.setText(filterWord);
            refreshAction();
        }

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a refresh; returning false lets the
                // editor continue its own handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshAction();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text.
                searchCloseView.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        searchEdit.setOnFocusChangeListener(this::onSearchFocusChange);
        // Focus is cleared at start, so the focus listener hides the keyboard once the box loses
        // focus.
        searchEdit.clearFocus();
        initSeedPopup();
    }

    public final void initPresenter() {
        recommendPresenter = new RecommendPresenter(new NetCallBack<KsExpansionResponse>() {
            @Override
            public void onReceivedData(KsExpansionResponse response) {
                // A late response after destroy is dropped before it touches any view.
                if (isDestroyedCompat()) {
                    return;
                }

                finishRefresh();
                // A response counts as empty when it is null or has no first data entry with
                // keywordRecommendItems; for example, a load-more page with no rows switches
                // load-more off and keeps the rows already shown.
                if (response == null || EmptyUtils.isEmpty(response.data) || response.data == null || response.data.size() == 0 ||
                        response.data.get(0).keywordRecommendItems == null || response.data.get(0).keywordRecommendItems.isEmpty()) {
                    listView.setMode(PtrFrameLayout.Mode.REFRESH);
                    if (!hasData) {
                        listView.showEmpty();
                    }
                    return;
                }

                // A non-empty page turns load-more on, so the user can pull for the next page.
                listView.setMode(PtrFrameLayout.Mode.BOTH);
                // The response list becomes the sort source, or a load-more page is added to it.
                // Match defaults are then fixed before sorting and showing it.
                if (request.pageNo > 1) {
                    // request.pageNo was set by requestRecommend before sending, so a value above
                    // 1 means this is a load-more page.
                    sortSourceItems.addAll(response.data.get(0).keywordRecommendItems);
                } else {
                    sortSourceItems = response.data.get(0).keywordRecommendItems;
                }
                // Defaults must be fixed before sortData, because sortData copies rows from
                // sortSourceItems into allItems.
                fixMatchDefaults();
                sortData();
                adapter.setModels(allItems);
                listView.showList();
                hasData = true;
                // The one-click add label counts every row in allItems, which is at most
                // PAGE_SIZE.
                oneClickModifyText.setText(String.format(Locale.getDefault(), "一键添加(%d)", allItems.size()));
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                finishRefresh();
                // After a failure, existing data stays on screen; the empty view and the cleared
                // list appear only if nothing was loaded yet.
                if (!hasData) {
                    listView.showEmpty();
                    allItems.clear();
                }
            }
        });
    }

    public final void initRequest() {
        // Builds the template that buildRequestFilter copies into the real request; addFrom,
        // queryBy and source are fixed values carried into every request.
        request = new KsExpansionRequest();
        request.source = "app";
        request.pageNo = 1;
        request.pageSize = PAGE_SIZE;
        request.addFrom = 232;
        request.queryBy = 0;
        KsExpansionRequest.KeyWordRecommendFilter filter = new KsExpansionRequest.KeyWordRecommendFilter();
        filter.device = 0;
        filter.positiveWords = new ArrayList<>();
        filter.fieldFilters = new ArrayList<>();
        filter.keywordRecommendReasons = new ArrayList<>();
        // The first request covers all regions with no duplicate removal and no region extension;
        // buildRequestFilter carries these values forward until the user confirms filters.
        filter.searchRegions = REGION_ALL_CODE;
        filter.regionExtend = false;
        filter.removeDuplicate = false;
        filter.removeCampaignDuplicate = false;
        request.keyWordRecommendFilter = filter;
        // Starts the first load; request must already be set here, because buildRequestFilter and
        // requestRecommend do nothing while it is null.
        refreshAction();
    }


    public final void buildRequestFilter() {
        if (request == null) {
            return;
        }
        // A fresh filter is built on every call, then takes region and setting values from the
        // confirmed filters, or copies them from the previous request.
        KsExpansionRequest.KeyWordRecommendFilter keyWordRecommendFilter = new KsExpansionRequest.KeyWordRecommendFilter();
        keyWordRecommendFilter.device = 0;
        keyWordRecommendFilter.positiveWords = new ArrayList<>();
        keyWordRecommendFilter.fieldFilters = new ArrayList<>();
        keyWordRecommendFilter.keywordRecommendReasons = new ArrayList<>();

        if (selectedFilters != null) {

            // Only the first selected, enabled region item counts: index 0 sends the all-regions
            // code, index 1 sends the joined custom ids. If no region item applies, searchRegions
            // keeps the new filter's default.
            List<DropDownMenu.FilterItem> regionList = selectedFilters.get(0).items;
            for (DropDownMenu.FilterItem item : regionList) {
                if (item == null || !item.selected) {
                    continue;
                }
                if (!item.enable) {
                    continue;
                }
                if (item.index == ITEM_INDEX_ALL) {
                    keyWordRecommendFilter.searchRegions = REGION_ALL_CODE;
                    break;
                } else if (item.index == ITEM_INDEX_ALL + 1) {
                    keyWordRecommendFilter.searchRegions = joinRegionIds();
                    break;
                }

            }

            // Only the first selected, enabled settings item is applied. Index 1 turns on
            // removeDuplicate, 2 removeCampaignDuplicate, 3 regionExtend, and 0 clears all three.
            // The two flags it does not set are copied from the previous request's filter.
            List<DropDownMenu.FilterItem> filterList = selectedFilters.get(1).items;
            for (DropDownMenu.FilterItem tmpFilter : filterList) {
                if (tmpFilter == null || !tmpFilter.selected) {
                    continue;
                }
                if (!tmpFilter.enable) {
                    continue;
                }
                // Example: with regionExtend true from the previous request and index 1 selected,
                // the new filter has removeDuplicate true, regionExtend true and
                // removeCampaignDuplicate unchanged.
                if (tmpFilter.index == ITEM_INDEX_ONE) {
                    keyWordRecommendFilter.removeDuplicate = true;
                    if (request.keyWordRecommendFilter == null) {
                        keyWordRecommendFilter.regionExtend = false;
                        keyWordRecommendFilter.removeCampaignDuplicate = false;
                    } else {
                        keyWordRecommendFilter.regionExtend = request.keyWordRecommendFilter.regionExtend;
                        keyWordRecommendFilter.removeCampaignDuplicate = request.keyWordRecommendFilter.removeCampaignDuplicate;
                    }
                    break;
                } else if (tmpFilter.index == ITEM_INDEX_ONE + 1) {
                    keyWordRecommendFilter.removeCampaignDuplicate = true;
                    if (request.keyWordRecommendFilter == null) {
                        keyWordRecommendFilter.regionExtend = false;
                        keyWordRecommendFilter.removeDuplicate = false;
                    } else {
                        keyWordRecommendFilter.regionExtend = request.keyWordRecommendFilter.regionExtend;
                        keyWordRecommendFilter.removeDuplicate = request.keyWordRecommendFilter.removeDuplicate;
                    }
                    break;

                } else if (tmpFilter.index == ITEM_INDEX_ONE + 2) {
                    keyWordRecommendFilter.regionExtend = true;
                    if (request.keyWordRecommendFilter == null) {
                        keyWordRecommendFilter.removeDuplicate = false;
                        keyWordRecommendFilter.removeCampaignDuplicate = false;
                    } else {
                        keyWordRecommendFilter.removeDuplicate = request.keyWordRecommendFilter.removeDuplicate;
                        keyWordRecommendFilter.removeCampaignDuplicate = request.keyWordRecommendFilter.removeCampaignDuplicate;
                    }
                    break;
                } else if (tmpFilter.index == ITEM_INDEX_ALL) {
                    keyWordRecommendFilter.removeDuplicate = false;
                    keyWordRecommendFilter.removeCampaignDuplicate = false;
                    keyWordRecommendFilter.regionExtend = false;
                    break;
                }
            }

        } else {
            // With no confirmed filters yet, every flag and the region string are carried over
            // from the previous filter, for example the initial all-regions values from
            // initRequest.
            if (request.keyWordRecommendFilter != null) {
                keyWordRecommendFilter.regionExtend = request.keyWordRecommendFilter.regionExtend;
                keyWordRecommendFilter.removeDuplicate = request.keyWordRecommendFilter.removeDuplicate;
                keyWordRecommendFilter.removeCampaignDuplicate = request.keyWordRecommendFilter.removeCampaignDuplicate;
                keyWordRecommendFilter.searchRegions = request.keyWordRecommendFilter.searchRegions;
            }
        }

        // The template keeps this filter, so the next call can carry flags forward from it.
        request.keyWordRecommendFilter = keyWordRecommendFilter;
        // Read from the search box on every call, so a change to the text only takes effect at the
        // next refresh or load-more.
        List<String> queryWords = getQueryWords();
        if (requestMode == MODE_PROMPT) {
            // Prompt mode sends the split query words as promptQuerys; word mode sends the same
            // list as both wordQuerys and querySessions.
            promptRequest = new KsExpansionPromptRequest();
            promptRequest.keyWordRecommendFilter = keyWordRecommendFilter;
            promptRequest.addFrom = request.addFrom;
            promptRequest.entryMessage = request.entryMessage;
            // requestRecommend sets pageNo again on the request it sends, so this copy is replaced
            // before sending.
            promptRequest.pageNo = request.pageNo;
            promptRequest.pageSize = request.pageSize;
            promptRequest.queryBy = request.queryBy;
            promptRequest.source = request.source;
            promptRequest.promptQuerys = queryWords;
        } else {
            tuoRequest = new KsExpansionTuoRequest();
            tuoRequest.keyWordRecommendFilter = keyWordRecommendFilter;
            tuoRequest.addFrom = request.addFrom;
            tuoRequest.entryMessage = request.entryMessage;
            tuoRequest.pageNo = request.pageNo;
            tuoRequest.pageSize = request.pageSize;
            tuoRequest.queryBy = request.queryBy;
            tuoRequest.source = request.source;
            tuoRequest.wordQuerys = queryWords;
            tuoRequest.querySessions = queryWords;
        }

    }

    public final String joinRegionIds() {
        // Returns null for no ids. Otherwise the ids are joined with commas and the trailing comma
        // is cut, for example [11, 12] gives "11,12"; null entries are skipped.
        if (regionIds == null || regionIds.size() == 0) {
            return null;
        }
        StringBuffer regionList = new StringBuffer("");
        for (Integer id : regionIds) {
            if (id == null) {
                continue;
            }
            regionList.append(id).append(",");
        }
        return regionList.toString().substring(0, regionList.length() - 1);
    }

    public final List<String> getQueryWords() {
        String inputStr;
        // Returns null for an empty box. Otherwise the text is split on the full-width semicolon
        // "；" only, each part is trimmed and empty parts dropped, for example "shoes； bags ；"
        // gives [shoes, bags].
        if (searchEdit.getText() != null) {
            inputStr = searchEdit.getText().toString();
        } else {
            inputStr = "";
        }
        if (TextUtils.isEmpty(inputStr)) {
            return null;
        }
        final String delimiter = "；";
        String[] split = inputStr.split(delimiter);
        return Arrays.stream(split)
                .map(String::trim)
                .filter(KeywordExpansionActivity::isNotEmpty)
                .collect(Collectors.toList());
    }


    /**
     * Used as the stream filter in getQueryWords; the words reaching it are already trimmed and
     * non-null.
     */
    public static boolean isNotEmpty(String word) {
        return !word.isEmpty();
    }


    /**
     * Guarded like the other list calls, because it can be reached from activity results after the
     * activity is destroyed.
     */
    public void refreshAction() {
        if (isDestroyedCompat()) {
            return;
        }
        listView.postRefreshAction();
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also fires the TextWatcher, which hides the clear button too.
        if (v.getId() == R.id.search_close_iv) {
            searchEdit.setText("");
            searchCloseView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.seed_kv) {
            // The seed label toggles the mode popup: open closes it, closed shows it.
            if (popupWindow != null && popupWindow.isShowing()) {
                dismissSeedPopup();
            } else {
                showSeedPopup();
            }
        } else if (v.getId() == R.id.modify_selected) {
            // Adding needs at least one checked row; otherwise a toast is shown and no screen
            // opens.
            if (adapter == null || adapter.getCheckedItems() == null || adapter.getCheckedItems().size() <= 0) {
                ToastUtil.showToast(this, "至少选择一个关键词");
                return;
            }
            Utils.statEvent2(this, "关键词拓词-点击-添加-" + (!TextUtils.isEmpty(from) ? from : ""));
            Intent intent = new Intent(this, FcKsAddKeywordActivity.class);
            if (adapter != null) {
                // The chosen keywords go to the add screen through the static pendingKeywords list
                // rather than as intent extras; the screen's answer returns under
                // REQUEST_ADD_SELECTED.
                pendingKeywords = toPresenterKeywords(adapter.getCheckedItems());
            }
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra(EXTRA_FROM, from);
            }
            startActivityForResult(intent, REQUEST_ADD_SELECTED);
        } else if (v.getId() == R.id.one_click_modify) {
            Utils.statEvent2(this, "关键词拓词-点击-一键添加-" + (!TextUtils.isEmpty(from) ? from : ""));
            Intent intent = new Intent(this, FcKsAddKeywordActivity.class);
            // One-click add converts every row in allItems, at most PAGE_SIZE, regardless of check
            // state.
            pendingKeywords = toPresenterKeywords(allItems);
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra(EXTRA_FROM, from);
            }
            startActivityForResult(intent, REQUEST_ADD_ALL);
        } else if (v.getId() == R.id.batch_more) {
            // The popup is told whether any row is checked.
            boolean quickAdd = adapter != null && adapter.getCheckedItems() != null && adapter.getCheckedItems().size() > 0;
            DropdownTabPopup batchDialog = getBatchDialog();
            batchDialog.show(this, quickAdd);
        }
    }

    public final DropdownTabPopup getBatchDialog() {
        // The batch popup is built once and reused; its two tabs open the match-type and price
        // batch screens by class name.
        if (dropdownTabPopup == null) {
            ArrayList<String> tabList = new ArrayList<>();
            tabList.add("修改匹配模式");
            tabList.add("修改出价");
            dropdownTabPopup = new DropdownTabPopup(tabList, new DropdownTabPopup.OnTabSelectListener() {
                @Override
                public void onTabSelected(String tab, int position) {
                    if (position == 0) {
                        Utils.statEvent2(KeywordExpansionActivity.this, "关键词拓词-点击-修改匹配模式-" + (!TextUtils.isEmpty(from) ? from : ""));
                        Intent intent = new Intent();
                        intent.setClassName(KeywordExpansionActivity.this, "com.baidu.optcenter.ui.FcAddKeywordMatchBatchActivity");
                        intent.putExtra("source", SOURCE_LIST);
                        if (adapter != null && adapter.getCheckedItems() != null) {
                            // The screens get the checked-row count only; the edit is applied on
                            // return in onActivityResult to whatever rows are checked then.
                            intent.putExtra("count_of_keywords", adapter.getCheckedItems().size());
                        }
                        Navigator.startActivityForResult(KeywordExpansionActivity.this, intent, REQUEST_MATCH_BATCH);
                    } else if (position == 1) {
                        Utils.statEvent2(KeywordExpansionActivity.this, "关键词拓词-点击-修改出价-" + (!TextUtils.isEmpty(from) ? from : ""));
                        Intent intent = new Intent();
                        intent.setClassName(KeywordExpansionActivity.this, "com.baidu.optcenter.ui.FcAddKeywordPriceBatchActivity");
                        intent.putExtra("source", SOURCE_LIST);
                        if (adapter != null && adapter.getCheckedItems() != null) {
                            intent.putExtra("count_of_keywords", adapter.getCheckedItems().size());
                        }
                        Navigator.startActivityForResult(KeywordExpansionActivity.this, intent, REQUEST_PRICE_BATCH);
                    }
                }

                @Override
                public void onDismiss2() {

                }
            });
        }
        return dropdownTabPopup;
    }

    /**
     * 初始化popupWindow
     */
    @SuppressLint("MissingInflatedId")
    public final void initSeedPopup() {
        // Tapping the popup's root view closes it.
        View view = getLayoutInflater().inflate(R.layout.home_user_list_pop, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSeedPopup();
            }
        });
        // 菜单列表
        ListView userListView = (ListView) view.findViewById(R.id.user_listview);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one option stays enabled: the tapped one.
                if (modeAdapter == null) {
                    return;
                }
                List<KeywordOption> items = modeAdapter.getItems();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        KeywordOption item = items.get(i);
                        if (item != null) {
                            item.enabled = i == position;
                        }
                    }
                }
                modeAdapter.setItems(items);
                // Position 1 switches to prompt mode and any other position to word mode; the mode
                // only changes the next built request and no reload starts here.
                if (position != 1) {
                    requestMode = MODE_WORD;
                    seedKvText.setText("种子词拓词");
                    searchEdit.setHint(getStringSafe(R.string.ks_search_hint_1));
                } else {
                    requestMode = MODE_PROMPT;
                    seedKvText.setText("关键词生成");
                    searchEdit.setHint(getStringSafe(R.string.ks_search_hint_2));
                }
                dismissSeedPopup();
            }
        });
        List<KeywordOption> optionList = new ArrayList<>();
        KeywordOption option = new KeywordOption();
        option.keyword = "种子词拓词";
        option.enabled = true;
        optionList.add(option);
        KeywordOption option2 = new KeywordOption();
        option2.keyword = "关键词生成";
        option2.enabled = false;
        optionList.add(option2);
        modeAdapter = new ModeListAdapter(this, optionList);
        userListView.setAdapter(modeAdapter);
        // 设置弹窗高度
        int keyboardHeight = WindowDisplay.getRealHeight(this) - UIUtils.dp2px(this, 140f)
                - Utils.getNavigationHeight(this) - Utils.getStatusBarHeight(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);

        // A background drawable is set together with outside-touchable, so taps outside the window
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public String getStringSafe(int resId) {
        // Falls back to an empty string when DataManager has no context.
        return DataManager.getInstance().getContext() == null ? "" : DataManager.getInstance().getContext().getString(resId);

    }

    public void showSeedPopup() {
        if (popupWindow == null) {
            return;
        }
        // Shown 10dp below the search bar.
        popupWindow.showAsDropDown(searchView, 0, UIUtils.dp2px(this, 10f));

    }

    public final void dismissSeedPopup() {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // Gives the adapter the list that sortData last rebuilt, then closes the dialog opened
            // in onDropDownItemClick.
            adapter.setModels(allItems);
            hideWaitingDialog();
        }
    }

    public void dismissDropdown() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onDetailClick(Map<String, Object> item, int position) {
        if (adapter == null) {
            return;
        }
        // The clicked row map is sent whole as a Serializable extra; edits come back as "ks_info"
        // under REQUEST_DETAIL.
        clickedPosition = position;
        Intent intent = new Intent();
        intent.setClass(this, KeywordExpansionDetailActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("item_info", (Serializable) item);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    public final void enableAllFilterItems() {
        // 全部启用
        int filterCount = filterDataList.size();
        for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
            List<DropDownMenu.FilterItem> items = filterDataList.get(filterIndex).items;
            for (DropDownMenu.FilterItem item : items) {
                item.enable = true;
            }
        }
    }

    public final String getFilterTitle() {
        return "筛选";
    }

    public final void requestRecommend(boolean isRefresh) {
        if (request == null) {
            return;
        }
        // Sends whichever request the last buildRequestFilter built. The request field itself is
        // only a template and is never sent. A refresh asks for the first page, a load-more for
        // the page after the last one asked.
        KsExpansionRequest sent = requestMode == MODE_PROMPT ? promptRequest : tuoRequest;
        request.pageNo = isRefresh ? 1 : request.pageNo + 1;
        sent.pageNo = request.pageNo;
        recommendPresenter.getRecommend(sent);
    }

    private void onSearchFocusChange(View v, boolean gainFocus) {
        if (!gainFocus) {
            hideSoftInput(searchEdit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_REGION) {
            // The picker's list replaces regionIds; an empty or missing answer also resets the
            // region section of the filter menu.
            regionIds = data.getIntegerArrayListExtra("region_promotion_value");
            if (regionIds == null || regionIds.size() == 0) {
                dropDownMenu.resetFilterItem(0);
            }
        } else if (requestCode == REQUEST_MATCH_BATCH) {
            // Match type and phrase type default to 0 when the extras are absent, and are written
            // into the checked rows.
            applyMatchToAll(data.getExtras().getInt("match_type", 0),
                    data.getExtras().getInt("phrase_type", 0));
        } else if (requestCode == REQUEST_PRICE_BATCH) {
            // "payType" picks how "order" changes the price; see applyPrice.
            applyPriceToAll(data.getExtras().getInt("payType", 0),
                    data.getExtras().getDouble("order"));
        } else if (requestCode == REQUEST_DETAIL) {
            HashMap<String, Object> ksInfo = (HashMap<String, Object>) data.getSerializableExtra("ks_info");
            if (ksInfo != null && adapter != null && adapter.getModels() != null) {
                try {
                    // Each model map is compared with the returned info by wordId; an exception
                    // thrown while copying is printed and the remaining maps are skipped.
                    adapter.getModels().forEach(map -> copyRecommendFields(ksInfo, map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_ADD_SELECTED) {
            ArrayList<String> addWords = data.getStringArrayListExtra("keyword");
            // Removes the added words from the shown and sorted lists, keeps the remaining rows'
            // checks, then updates the label.
            removeAddedKeywords(allItems, addWords, false);
            if (adapter != null && adapter.getCheckedItems() != null) {
                modifySelectedText.setText(String.format(Locale.getDefault(), "添加(%d)", adapter.getCheckedItems().size()));
            } else {
                modifySelectedText.setText("添加");
            }
        } else if (requestCode == REQUEST_ADD_ALL) {
            ArrayList<String> addWords = data.getStringArrayListExtra("keyword");
            // With all set, check states are not restored after removal.
            removeAddedKeywords(allItems, addWords, true);
        }
    }


    /**
     * Backs the seed-mode popup; each row shows an option's keyword, or "--" if empty, in the
     * highlight colour when the option is enabled.
     */
    public static class ModeListAdapter extends BaseAdapter {

        public Context context;
        public List<KeywordOption> items;

        public ModeListAdapter(Context context, List<KeywordOption> list) {
            this.context = context;
            this.items = list;
        }

        /**
         * Stores the list, which can be the same instance it already holds, and redraws the rows.
         */
        public void setItems(List<KeywordOption> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Reuses the row view and its holder when the recycled view carries a tag; otherwise
            // it inflates a new row and tags it.
            if (convertView == null || convertView.getTag() == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.op_item_layout, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.user_name);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            if (items != null && items.size() > position) {
                KeywordOption item = items.get(position);
                if (item != null) {
                    holder.nameText.setText(EmptyUtils.isEmpty(item.keyword) ? "--" : item.keyword);
                    holder.nameText.setTextColor(item.enabled ? ContextCompat.getColor(context, R.color.color_ff3470ff) : ContextCompat.getColor(context, R.color.color_FF333333));
                }
            }

            return convertView;

        }

        public List<KeywordOption> getItems() {
            return items;
        }

        public static class ViewHolder {
            public TextView nameText;
        }
    }

    /**
     * Static list assigned just before an add screen starts; it holds the converted keywords for
     * that screen.
     */
    public static List<KsExpansionKeyword> pendingKeywords = new ArrayList<>();

    /**
     * Converts row maps to keyword objects. Maps without a non-null "keyword" are skipped,
     * optional fields are copied only when their key exists, and a row that throws during
     * conversion is dropped while the rest are kept.
     */
    public List<KsExpansionKeyword> toPresenterKeywords(List<Map<String, Object>> keywordRecommendItems) {
        List<KsExpansionKeyword> ksAllocators = new ArrayList<>();
        if (keywordRecommendItems == null) {
            return ksAllocators;
        }
        for (Map<String, Object> item : keywordRecommendItems) {
            if (item == null || !item.containsKey("keyword") || item.get("keyword") == null) {
                continue;
            }
            try {
                KsExpansionKeyword ksAllocator = new KsExpansionKeyword();
                ksAllocator.keyword = FcListFilterUtils.getTypedValue(item, "keyword", String.class);
                // wordId is read even when absent, unlike the optional fields that follow.
                ksAllocator.wordId = FcListFilterUtils.getTypedValue(item, "wordId", Long.class);
                if (item.containsKey("matchType")) {
                    ksAllocator.matchType = FcListFilterUtils.getTypedValue(item, "matchType", Integer.class);
                }
                if (item.containsKey("phraseType")) {
                    ksAllocator.phraseType = FcListFilterUtils.getTypedValue(item, "phraseType", Integer.class);
                }
                if (item.containsKey("suggestSource")) {
                    ksAllocator.suggestSource = FcListFilterUtils.getTypedValue(item, "suggestSource", Integer.class);
                }
                if (item.containsKey("addFrom")) {
                    ksAllocator.addFrom = FcListFilterUtils.getTypedValue(item, "addFrom", Integer.class);
                }
                if (item.containsKey("recommendPricePc")) {
                    ksAllocator.recommendPricePc = FcListFilterUtils.getTypedValue(item, "recommendPricePc", double.class);
                }
                if (item.containsKey("recommendPriceMobile")) {
                    ksAllocator.recommendPriceMobile = FcListFilterUtils.getTypedValue(item, "recommendPriceMobile", double.class);
                }
                if (item.containsKey("recommendPrice")) {
                    ksAllocator.recommendPrice = FcListFilterUtils.getTypedValue(item, "recommendPrice", double.class);
                }
                ksAllocators.add(ksAllocator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ksAllocators;
    }

    public final void removeAddedKeywords(List<Map<String, Object>> allItems, ArrayList<String> addWords, boolean all) {
        // Does nothing when either list is null or empty, so the labels and list stay as they
        // were.
        if (addWords == null || addWords.size() == 0 || allItems == null || allItems.size() == 0) {
            return;
        }
        // Example: rows a, b, c with addWords [b] leave a and c; rows with no keyword are kept.
        Iterator<Map<String, Object>> iterator = allItems.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> map = iterator.next();
            if (map == null) {
                continue;
            }
            String keyword = FcListFilterUtils.getTypedValue(map, "keyword", String.class);
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            if (addWords.contains(keyword)) {
                iterator.remove();
            }
        }

        this.allItems = allItems;
        if (sortSourceItems != null) {
            // Dropping the same words from sortSourceItems keeps a later sortData from bringing
            // the added rows back.
            sortSourceItems.removeIf(row -> row != null
                    && addWords.contains(FcListFilterUtils.getTypedValue(row, "keyword", String.class)));
        }

        if (!all) {
            // restore check status
            List<Long> checkIds = Optional.ofNullable(adapter.getCheckedItems())
                    .orElse(Collections.emptyList())
                    .stream()
                    .map(KeywordExpansionActivity::extractWordId)
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());

            for (Map<String, Object> item : allItems) {
                if (item == null) {
                    continue;
                }
                long wordId = FcListFilterUtils.getTypedValue(item, "wordId", long.class);
                if (checkIds.contains(wordId)) {
                    item.put("checked", true);
                }
            }
        }

        // If the removal emptied the list, a fresh load is started so the screen does not stay
        // blank.
        adapter.setModels2(allItems);
        if (allItems.size() == 0) {
            refreshAction();
        }
        if (oneClickModifyText != null) {
            // The count uses this.allItems, which was set from the filtered list above.
            oneClickModifyText.setText(String.format(Locale.getDefault(), "一键添加(%d)", this.allItems.size()));
        }
    }

    /**
     * Null-safe wrapper used as a stream map step; a map without a wordId yields null and is
     * filtered out by the caller.
     */
    public static Long extractWordId(Map item) {
        if (item == null) {
            return null;
        }
        Long wordId = FcListFilterUtils.getTypedValue(item, "wordId", Long.class);
        return wordId;
    }

    public final void fixMatchDefaults() {
        // A row gets match type 2 and phrase type 3 when either key is missing or both values are
        // 0. For example, {matchType: 1} and {matchType: 0, phraseType: 0} are both set to 2 and
        // 3, while {matchType: 0, phraseType: 1} is kept.
        for (Map<String, Object> item : sortSourceItems) {
            Object matchTypeO = item.get("matchType");
            Object phraseTypeO = item.get("phraseType");
            // Values are read through toString, so numbers stored as strings or as boxed integers
            // parse the same way.
            int matchType = matchTypeO == null ? 0 : Integer.parseInt(matchTypeO.toString());
            int phraseType = phraseTypeO == null ? 0 : Integer.parseInt(phraseTypeO.toString());
            if (!item.containsKey("matchType") || !item.containsKey("phraseType")) {
                setMatchAndPhrase(2, 3, item);
            } else if (phraseType == 0 && matchType == 0) {
                setMatchAndPhrase(2, 3, item);
            }
        }
    }

    public final void sortData() {
        if (sortSourceItems == null || sortSourceItems.isEmpty()) {
            return;
        }
        // Cases 0 and 1 sort by "show" descending and ascending; case 2 sorts by "click"
        // descending and case 3 by "click" ascending.
        switch (this.sortType) {
            case 0:
                //展现 降序
                MapComparators.sortDescending(sortSourceItems, "show", Integer.class);
                break;
            case 1:
                //展现 升序
                MapComparators.sortAscending(sortSourceItems, "show", Integer.class);
                break;
            case 3:
                //点击 升序
                MapComparators.sortAscending(sortSourceItems, "click", Integer.class);
                break;
            case 2:
                //点击 倒序排序
                MapComparators.sortDescending(sortSourceItems, "click", Integer.class);
                break;
        }
        // The sort is done in place on sortSourceItems, then allItems is rebuilt as a new list of
        // at most PAGE_SIZE rows. For example, 1200 results keep only the first 1000. The maps are
        // shared, so checked flags and edits survive. Rows that removeAddedKeywords dropped from
        // allItems are dropped from sortSourceItems too, so they do not come back here.
        allItems = new ArrayList<>(sortSourceItems.subList(0, Math.min(sortSourceItems.size(), PAGE_SIZE)));
        // Reports the number of rows kept after the cap as an amount on a statistics event.
        Utils.statEventWithAmount("关键词拓词-接口返回-" + (TextUtils.isEmpty(from) ? "" : from), "", allItems == null ? 0 : allItems.size());

    }

    /**
     * Writes both keys into the row map, replacing earlier values; the adapter sees them at its
     * next redraw.
     */
    public static void setMatchAndPhrase(int matchType, int phraseType, Map i) {
        i.put("matchType", matchType);
        i.put("phraseType", phraseType);

    }

    /**
     * Only checked rows change; the list is redrawn once after all are updated.
     */
    public final void applyMatchToAll(int matchType, int phraseType) {
        if (adapter != null && adapter.getCheckedItems() != null) {
            adapter.getCheckedItems().forEach(i -> KeywordExpansionActivity.setMatchAndPhrase(matchType, phraseType, i));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * payType 0 sets the price to val, 1 adds val and 2 subtracts it; any other value writes the
     * current price back. Example: a price of 2.5 with val 0.5 becomes 0.5, 3.0 or 2.0 for types
     * 0, 1 and 2.
     */
    public static void applyPrice(int payType, double val, Map item) {
        double recommendPrice = FcListFilterUtils.getTypedValue(item, "recommendPrice", Double.class);
        switch (payType) {
            case 0:
                // 直接设为指定出价
                recommendPrice = val;
                break;
            case 1:
                recommendPrice = recommendPrice + val;
                break;
            case 2:
                recommendPrice = recommendPrice - val;
                break;
            default:
                break;
        }
        item.put("recommendPrice", recommendPrice);
    }


    /**
     * Changes only rows that the adapter reports as checked, using applyPrice for each row.
     */
    public final void applyPriceToAll(int payType, double val) {
        if (adapter != null && adapter.getCheckedItems() != null) {
            adapter.getCheckedItems().forEach(i -> KeywordExpansionActivity.applyPrice(payType, val, i));
            adapter.notifyDataSetChanged();
        }
    }

    public static void copyRecommendFields(HashMap<String, Object> ksInfo, Map item) {
        // Compares with equals, so both maps must hold wordId as the same boxed type to match; on
        // a match, price, match type and phrase type are copied, even when the returned value is
        // null.
        if (item.get("wordId").equals(ksInfo.get("wordId"))) {
            item.put("recommendPrice", ksInfo.get("recommendPrice"));
            item.put("matchType", ksInfo.get("matchType"));
            item.put("phraseType", ksInfo.get("phraseType"));
        }
    }

}
