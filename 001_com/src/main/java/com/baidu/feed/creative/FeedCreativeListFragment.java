/*
 * Lists ad creatives for a plan, a unit or the whole account, and lets the user filter them by
 * status, style and object and sort them. A lazily built CreativeListRequest reports back through
 * onReceivedData. The response is cached in creatives and used to enable only the filter options
 * that some creative matches. filterAndSortList then hands the adapter a filtered, sorted copy and
 * logs the chosen filters as a statistics event. The three filter categories are tied by position:
 * index 0 is status, 1 is style and 2 is object, in filterItemsResIds, filterBeans and
 * selectedFilterBeans alike. A row's live button requests a live address, sets a cookie, then
 * opens a web page for the returned URL.
 */
package com.baidu.feed.creative;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.presenter.OperationPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.FeedHeadToolBar;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.WebCookiePresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterBean;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterItem;
import com.baidu.commonlib.umbrella.widget.SelectorPopupWindow.SelectorItem;
import com.baidu.feed.acctree.FeedAccTreeActivity;
import com.baidu.feed.base.FeedMaterialBaseFragment;
import com.baidu.feed.base.FeedSortComparator;
import com.baidu.feed.creative.presenter.CreativeListRequest;
import com.baidu.feed.creative.presenter.FeedCreativeLiveAddressPresenter;
import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.creative.bean.FeedCreativeLiveResponse;
import com.baidu.feed.creative.bean.FeedCreativesResponse;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feed.list.FeedMaterialAdapter;
import feed.list.FeedPresenter;

/**
 * 物料管理创意标签页
 */
public class FeedCreativeListFragment extends FeedMaterialBaseFragment<FeedCreativeInfo> implements NetCallBack, FeedCreativeListAdapter.OnLiveClickListener{
    /**
     * Argument keys read in onCreate; a missing key leaves the matching id at 0, which the rest of
     * the class treats as "no scope".
     */
    public static final String KEY_PLANID = "keyPlanId";
    public static final String KEY_UNITID = "keyUnitId";

    /**
     * 推广计划id
     */
    private long planId = 0L;
    /**
     * 推广单元id
     */
    private long unitId = 0L;
    /**
     * Source tag from the host activity's intent; when it is non-empty, a live click also sends an
     * operation report.
     */
    private String src;
    /**
     * Parsed from the intent's "operationType" string; stays 0 when the extra is missing, empty or
     * not an integer.
     */
    private int operationType;
    /**
     * Unfiltered list from the last successful response, in server order; filtering and sorting
     * always start from it and never modify it.
     */
    private List<FeedCreativeInfo> creatives;

    private int imageStyleIds[] = {101, 102, 103, 104, 105, 106, 107};
    private int textStyleIds[] = {
            201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217, 218, 219, 220, 221, 222, 223
    };
    private int videoStyleIds[] = {301, 302, 303, 304, 305, 306, 307};
    /**
     * Cookie source URL, cookie name and target URL handed to WebCookiePresenter before the live
     * page is opened.
     */
    private static final String FEED_LIVE_COOKIE_URL = "https://m.example";
    private static final String FEED_LIVE_COOKIE_KEY = "BAIDUID";

    private static final String FEED_LIVE = "https://feedavatar.example/";

    /**
     * Starts with an empty list so that onResume and refreshFilterData work before any response
     * has arrived.
     */
    public FeedCreativeListFragment() {
        creatives = new ArrayList<>();
    }

    /**
     * Reads the host intent and the fragment arguments before delegating to the base class, so any
     * use of planId, unitId, src or operationType made during the base onCreate sees the real
     * values instead of the defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        src = intent.getStringExtra("src");
        String optType = intent.getStringExtra("operationType");
        if(!TextUtils.isEmpty(optType)){
            // A non-numeric value is only printed and leaves operationType at its previous value,
            // 0 on a fresh fragment.
            try {
                operationType = Integer.parseInt(optType);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            planId = args.getLong(KEY_PLANID, 0L);
            unitId = args.getLong(KEY_UNITID, 0L);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the title only for the two known hosts; inside FeedReportActivity it does so only while
     * the creative tab is the current one, so other tabs keep their own titles.
     */
    @Override
    public void onTitleAttach() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedReportActivity
                && ((FeedReportActivity) activity).isCurrentFragment("FRAGMENT_TAB_TAG_CREATIVE")) {
            setTitle();
        } else if (activity instanceof FeedAccTreeActivity) {
            getTitleContext();
            // planId takes precedence: with both ids positive the plan title wins, and with
            // neither positive no title text is set, though the back button is still shown.
            if (planId > 0) {
                setTitleText(R.string.creatives_in_plan_feed);
            } else if (unitId > 0){
                setTitleText(R.string.creatives_in_unit);
            }
            setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        }
    }

    /**
     * Title used when the list is shown as a tab of the report screen.
     */
    private void setTitle(){
        getTitleContext();
        setTitleText(R.string.feed_creative_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Builds the requester once and reuses it. The scope follows the same precedence as the title:
     * plan, then unit, then no id.
     */
    @Override
    protected FeedPresenter<FeedCreativeInfo> createRequester() {
        if (requester == null) {
            // The two id constructors differ only in argument order, (this, planId) against
            // (unitId, this), which is what selects the plan or the unit variant.
            requester = planId > 0 ? new CreativeListRequest(this, planId) :
                    unitId > 0 ? new CreativeListRequest(unitId, this) :
                            new CreativeListRequest(this);
        }
        return requester;
    }

    /**
     * The adapter starts empty and is filled later by setData; this fragment is passed as the row
     * live-click listener.
     */
    @Override
    protected FeedMaterialAdapter<FeedCreativeInfo> createAdapter() {
        if (adapter == null) {
            adapter = new FeedCreativeListAdapter(DataManager.getInstance().getContext(), new ArrayList<FeedCreativeInfo>(), this);
        }
        return adapter;
    }

    /**
     * Records a statistics event on each call before returning the detail screen class.
     */
    @Override
    protected Class getDetailActivity() {
        Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_creative_list_goto_detail));
        return FeedCreateDetailActivity.class;
    }

    @Override
    protected String getSrc() {
        return src;
    }

    @Override
    protected int getOperationType() {
        return operationType;
    }

    /**
     * The category array decides how many categories there are; the item arrays are stored by
     * position, status at 0, style at 1 and object at 2, matching the indexes used in showData and
     * filterAndSortList.
     */
    @Override
    protected void loadFilterArrays(){
        filterNamesResId = R.array.feedcrea_filter_category;
        String filterName[]=DataManager.getInstance().getContext().getResources().getStringArray(filterNamesResId);
        if (filterName != null && filterName.length > 0) {
            // Positions past 2 keep the default 0.
            filterItemsResIds = new int[filterName.length];
            filterItemsResIds[0] = R.array.feedcrea_filter_category_status;
            filterItemsResIds[1] = R.array.feedcrea_filter_category_style;
            filterItemsResIds[2] = R.array.feedcrea_filter_category_object;
        }
    }

    /**
     * Displays no rows itself. It turns on the enable flag of each filter option that at least one
     * creative in data falls under, so the filter panel offers only options that can match. Flags
     * are only set here, never cleared; refreshFilterData is what resets them.
     */
    @Override
    protected void showData(List<FeedCreativeInfo> data) {
        // Does nothing until the filter beans exist and their count equals the number of category
        // arrays, because the indexes 0, 1 and 2 below assume exactly that layout.
        if (filterBeans == null || filterBeans.size() != filterItemsResIds.length || data == null) {
            return;
        }
        for (FeedCreativeInfo item : data) {
            if (item == null) {
                continue;
            }

            // Status code to option position: 0 to 1, 2 to 2, 3 to 3, 1 to 4 and 4 to 5. This is
            // the inverse of the status switch in filterAndSortList. Option 0 is never touched
            // here, and unknown codes enable nothing.
            FilterBean bean = filterBeans.get(0);
            switch (item.status) {
                case 0:
                    bean.items.get(1).enable = true;
                    break;
                case 1:
                    bean.items.get(4).enable = true;
                    break;
                case 2:
                    bean.items.get(2).enable = true;
                    break;
                case 3:
                    bean.items.get(3).enable = true;
                    break;
                case 4:
                    bean.items.get(5).enable = true;
                    break;
            }

            // Style category, keyed on materialstyle. For example, a creative with style 105
            // enables option 2 here and option 2 of the object category below. Style codes with no
            // case enable nothing.
            bean = filterBeans.get(1);
            switch (item.materialstyle) {
                case 101:
                case 105:
                    bean.items.get(2).enable = true;
                    break;
                case 102:
                case 104:
                    bean.items.get(1).enable = true;
                    break;
                case 103:
                    bean.items.get(3).enable = true;
                    break;
                case 106:
                case 107:
                    bean.items.get(4).enable = true;
                    break;
                case 201:
                case 202:
                case 205:
                case 206:
                case 209:
                case 211:
                case 212:
                case 216:
                case 217:
                case 213:
                    bean.items.get(2).enable = true;
                    break;
                case 203:
                case 204:
                case 207:
                case 208:
                case 210:
                case 214:
                case 215:
                case 218:
                case 219:
                    bean.items.get(1).enable = true;
                    break;
                case 221:
                case 223:
                    bean.items.get(1).enable = true;
                    break;
                case 222:
                    bean.items.get(4).enable = true;
                    break;
                case 301:
                case 305:
                    bean.items.get(2).enable = true;
                    break;
                case 302:
                case 303:
                case 306:
                    bean.items.get(4).enable = true;
                    break;
                case 304:
                case 307:
                    bean.items.get(1).enable = true;
                    break;
            }

            // Object category, also keyed on materialstyle, since the object kind is derived from
            // the same style code.
            bean = filterBeans.get(2);
            switch (item.materialstyle) {
                case 101:
                case 102:
                case 103:
                case 107:
                    bean.items.get(1).enable = true;
                    break;
                case 104:
                case 105:
                case 106:
                case 212:
                case 213:
                case 214:
                case 215:
                case 222:
                    bean.items.get(2).enable = true;
                    break;
                case 302:
                    bean.items.get(2).enable = true;
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                case 211:
                    bean.items.get(1).enable = true;
                    break;
                case 221:
                    bean.items.get(1).enable = true;
                    break;
                case 223:
                    bean.items.get(2).enable = true;
                    break;
                case 301:
                case 303:
                case 304:
                case 305:
                case 306:
                case 307:
                    bean.items.get(1).enable = true;
                    break;
            }
        }
    }

    /**
     * Returns every category to its initial state, with only option 0 enabled, then re-enables
     * options from the cached list. The selection flags themselves are left as they are.
     */
    @Override
    protected void refreshFilterData() {
        if (filterBeans != null) {
            for (FilterBean filterBean : filterBeans) {
                if (filterBean != null && filterBean.items != null) {
                    for (int i = 0; i < filterBean.items.size(); i++) {
                        FilterItem filterItem = filterBean.items.get(i);
                        if (filterItem != null) {
                            // Option 0 is the one whose filter case accepts every id, so it stays
                            // usable even when no creative matches the other options.
                            filterItem.enable = i == 0;
                        }
                    }
                }
            }
        }
        showData(creatives);
    }

    /**
     * Callback of the list requester; the payload is cast to the creatives response.
     */
    @Override
    public void onReceivedData(Object data) {
        onCreativesResponse((FeedCreativesResponse) data);
    }

    /**
     * On success the list is cached, the filter selection is reset, and matching options are
     * enabled. The full list is set on the adapter, then immediately replaced by the filtered and
     * sorted result through onFilterResult. A null response or null data hides the list and keeps
     * the previous cache.
     */
    public void onCreativesResponse(FeedCreativesResponse response) {
        if (response == null || response.data == null) {
            showMaterialListView(false);
            return;
        }
        creatives = response.data;
        resetFilterSelection();
        showData(creatives);
        setData(creatives);
        // Applies the current filterBeans as the selection, so filterAndSortList runs with the
        // freshly reset choices.
        onFilterResult(filterBeans);
    }

    /**
     * Only hides the list; the cached creatives are kept for a later retry.
     */
    @Override
    public void onReceivedDataFailed(long errnumber) {
        showMaterialListView(false);
    }

    /**
     * Stores the panel's choice, lets the base class sync its selection state, then rebuilds the
     * visible list.
     */
    @Override
    public void onFilterResult(List<FilterBean> result) {
        selectedFilterBeans = result;
        syncFilterSelection();
        filterAndSortList();

    }

    /**
     * Re-applies the filter and sort on return to the screen, but only once data has been loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (creatives != null && creatives.size() > 0) {
            filterAndSortList();
        }
    }

    /**
     * Builds a new list rather than filtering creatives in place, so the cache stays complete and
     * in server order. Within one category the selected options are ORed by merging their id
     * lists. Across categories the results are ANDed: a creative is kept only if its status is in
     * statusIds and its materialstyle is in both styleIds and objectIds. A category with nothing
     * selected yields an empty id list and therefore an empty result.
     */
    private void filterAndSortList() {
        if (creatives == null) {
            showMaterialListView(false);
            return;
        }
        List<FeedCreativeInfo> newlist = new ArrayList<FeedCreativeInfo>();
        // Collects the statistics label: the prefix, then the selected option names of each
        // category joined by "_", with the categories separated by "|". For example, prefix P with
        // status option 1, style options 1 and 3, and object option 0 gives P + s1 + "|" + st1 +
        // "_" + st3 + "|" + o0.
        StringBuilder sb = new StringBuilder(getStringSafely(R.string.feed_stat_filter_result_creative));
        // With no usable selection (null, or a category count that differs), every cached creative
        // is shown and only the prefix is logged.
        if (selectedFilterBeans == null || selectedFilterBeans.size() != filterItemsResIds.length) {
            newlist.addAll(creatives);
        } else {
            //新的筛选fliter列表
            List<Integer> statusIds = new ArrayList<Integer>();
            List<Integer> styleIds = new ArrayList<Integer>();
            List<Integer> objectIds = new ArrayList<Integer>();
            FilterBean filterBeanStatus = selectedFilterBeans.get(0);
            FilterBean filterBeanStyle = selectedFilterBeans.get(1);
            FilterBean filterBeanObject = selectedFilterBeans.get(2);
            //选中的状态filter
            String statusField[] = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[0]);
            for (FilterItem item : filterBeanStatus.items) {
                // Status options count only when both selected and enabled; the style and object
                // loops below check only isSelected.
                if (item == null || !item.isSelected || !item.enable) {
                    continue;
                }
                // The label lookup is bounds-checked by itemId, so an id without a name adds
                // nothing to the label but still filters through the switch.
                if (statusField != null && statusField.length > item.itemId) {
                    sb.append(statusField[item.itemId] + "_");
                }
                // Option 0 adds all five status codes; the others map back to one code each, as in
                // showData.
                switch (item.itemId) {
                    case 0:
                        statusIds.add(0);
                        statusIds.add(2);
                        statusIds.add(3);
                        statusIds.add(1);
                        statusIds.add(4);
                        break;
                    case 1:
                        statusIds.add(0);
                        break;
                    case 2:
                        statusIds.add(2);
                        break;
                    case 3:
                        statusIds.add(3);
                        break;
                    case 4:
                        statusIds.add(1);
                        break;
                    case 5:
                        statusIds.add(4);
                        break;
                }
            }
            // Each name is appended with a trailing "_", so dropping the last character leaves the
            // names joined by "_".
            if ("_".equals(sb.substring(sb.length() - 1))) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("|");
            //选中的样式filter
            String styeField[] = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[1]);
            for (FilterItem item : filterBeanStyle.items) {
                // Overlapping options, such as 0 together with 1, only produce duplicate ids;
                // duplicates are harmless because the lists are used only through contains.
                if (item == null || !item.isSelected) {
                    continue;
                }
                if (styeField != null && styeField.length > item.itemId) {
                    sb.append(styeField[item.itemId] + "_");
                }
                switch (item.itemId) {
                    case 0:
                        styleIds.add(102);
                        styleIds.add(221);
                        styleIds.add(203);
                        styleIds.add(204);
                        styleIds.add(210);
                        styleIds.add(214);
                        styleIds.add(215);
                        styleIds.add(101);
                        styleIds.add(105);
                        styleIds.add(201);
                        styleIds.add(202);
                        styleIds.add(209);
                        styleIds.add(212);
                        styleIds.add(213);
                        styleIds.add(103);
                        styleIds.add(107);
                        styleIds.add(220);
                        styleIds.add(104);
                        styleIds.add(106);
                        styleIds.add(222);
                        styleIds.add(223);
                        styleIds.add(205);
                        styleIds.add(206);
                        styleIds.add(207);
                        styleIds.add(208);
                        styleIds.add(211);
                        styleIds.add(216);
                        styleIds.add(217);
                        styleIds.add(218);
                        styleIds.add(219);
                        styleIds.add(301);
                        styleIds.add(302);
                        styleIds.add(303);
                        styleIds.add(304);
                        styleIds.add(305);
                        styleIds.add(306);
                        styleIds.add(307);
                        break;
                    case 1:
                        styleIds.add(102);
                        styleIds.add(221);
                        styleIds.add(203);
                        styleIds.add(204);
                        styleIds.add(210);
                        styleIds.add(214);
                        styleIds.add(215);
                        styleIds.add(104);
                        styleIds.add(223);
                        styleIds.add(207);
                        styleIds.add(208);
                        styleIds.add(218);
                        styleIds.add(219);
                        styleIds.add(304);
                        styleIds.add(307);
                        break;
                    case 2:
                        styleIds.add(101);
                        styleIds.add(105);
                        styleIds.add(201);
                        styleIds.add(202);
                        styleIds.add(209);
                        styleIds.add(212);
                        styleIds.add(213);
                        styleIds.add(205);
                        styleIds.add(206);
                        styleIds.add(211);
                        styleIds.add(216);
                        styleIds.add(217);
                        styleIds.add(301);
                        styleIds.add(305);
                        break;
                    case 3:
                        styleIds.add(103);
                        break;
                    case 4:
                        styleIds.add(107);
                        styleIds.add(220);
                        styleIds.add(106);
                        styleIds.add(222);
                        styleIds.add(302);
                        styleIds.add(303);
                        styleIds.add(306);
                        break;
                }
            }
            if ("_".equals(sb.substring(sb.length() - 1))) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("|");
            //选中的对象filter
            String objectField[] = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[2]);
            for (FilterItem item : filterBeanObject.items) {
                if (item == null || !item.isSelected) {
                    continue;
                }
                if (objectField != null && objectField.length > item.itemId) {
                    sb.append(objectField[item.itemId] + "_");
                }
                switch (item.itemId) {
                    case 0:
                        objectIds.add(102);
                        objectIds.add(221);
                        objectIds.add(203);
                        objectIds.add(204);
                        objectIds.add(210);
                        objectIds.add(214);
                        objectIds.add(215);
                        objectIds.add(101);
                        objectIds.add(105);
                        objectIds.add(201);
                        objectIds.add(202);
                        objectIds.add(209);
                        objectIds.add(212);
                        objectIds.add(213);
                        objectIds.add(103);
                        objectIds.add(107);
                        objectIds.add(104);
                        objectIds.add(220);
                        objectIds.add(106);
                        objectIds.add(222);
                        objectIds.add(223);
                        objectIds.add(205);
                        objectIds.add(206);
                        objectIds.add(207);
                        objectIds.add(208);
                        objectIds.add(211);
                        objectIds.add(216);
                        objectIds.add(217);
                        objectIds.add(218);
                        objectIds.add(219);
                        objectIds.add(301);
                        objectIds.add(302);
                        objectIds.add(303);
                        objectIds.add(304);
                        objectIds.add(305);
                        objectIds.add(306);
                        objectIds.add(307);
                        break;
                    case 1:
                        objectIds.add(102);
                        objectIds.add(221);
                        objectIds.add(101);
                        objectIds.add(103);
                        objectIds.add(107);
                        objectIds.add(203);
                        objectIds.add(204);
                        objectIds.add(210);
                        objectIds.add(201);
                        objectIds.add(202);
                        objectIds.add(209);
                        objectIds.add(220);
                        objectIds.add(205);
                        objectIds.add(206);
                        objectIds.add(207);
                        objectIds.add(208);
                        objectIds.add(211);
                        objectIds.add(301);
                        objectIds.add(305);
                        objectIds.add(303);
                        objectIds.add(306);
                        objectIds.add(304);
                        objectIds.add(307);
                        break;
                    case 2:
                        objectIds.add(105);
                        objectIds.add(104);
                        objectIds.add(106);
                        objectIds.add(214);
                        objectIds.add(215);
                        objectIds.add(212);
                        objectIds.add(213);
                        objectIds.add(222);
                        objectIds.add(223);
                        objectIds.add(302);
                        break;
                }
            }
            //判断最终结果
            for (FeedCreativeInfo item : creatives) {
                if (item == null) {
                    continue;
                }
                // Style and object are both matched against materialstyle. Example: status 2 with
                // style 212 passes with status option 2, style option 2 and object option 2, but
                // is dropped if object option 1 is chosen instead, since 212 is not in that list.
                if (statusIds.contains(item.status)
                        && styleIds.contains(item.materialstyle)
                        && objectIds.contains(item.materialstyle)) {
                    newlist.add(item);
                }
            }
        }
        // Trims the "_" left by the last object name before the label is logged.
        if ("_".equals(sb.substring(sb.length() - 1))) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if(!TextUtils.isEmpty(sb.toString())){
            Utils.statEvent(DataManager.getInstance().getContext(), sb.toString());
        }
        // Sorts the copy with the current sortIndex, so changing only the sort order re-runs the
        // filter as well.
        Collections.sort(newlist, new FeedSortComparator(sortIndex));
        setData(newlist);
    }

    /**
     * Takes the itemId of the first selected entry as the sort index. If none is selected, the
     * previous index is kept, but the statistics and the rebuild still run.
     */
    @Override
    public void onSelectorResult(List<SelectorItem> result) {
        if (result == null) {
            return;
        }
        for (SelectorItem item : result) {
            if (item != null && item.isSelected) {
                sortIndex = item.itemId;
                break;
            }
        }
        // Logged before the rebuild, using the index just chosen.
        statSortResult();
        DebugLog.d("sort Index=" + sortIndex);
        filterAndSortList();
    }

    /**
     * Only records which toolbar panel was clicked: 1 is filter, 2 is sort, anything else is
     * ignored.
     */
    @Override
    protected void setActivePanel(int panelIndex) {
        switch (panelIndex) {
            case 1:
                //筛选按钮点击统计
                Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_filter_click_creative));
                break;
            case 2:
                //排序按钮点击统计
                Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_click_creative));
                break;
            default:
                break;
        }
    }

    /**
     * sortIndex is checked against the sort-name array before it is used as an index, so an
     * out-of-range index skips the event instead of throwing.
     */
    private void statSortResult(){
        String[] sortData = DataManager.getInstance().getContext().getResources().getStringArray(R.array.feed_sort_data);
        if(sortData == null || sortIndex < 0 || sortIndex >= sortData.length){
            return;
        }
        Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_result_creative) + sortData[sortIndex]);
    }

    /**
     * Receives the live-address response started in onLiveButtonClick. Each outcome first hides
     * the waiting dialog shown there.
     */
    private NetCallBack<FeedCreativeLiveResponse> liveCallBack = new NetCallBack() {

        @Override
        public void onReceivedData(Object data) {
            onLiveResponse((FeedCreativeLiveResponse) data);
        }

        // Request failure: close the dialog and show the live error toast.
        @Override
        public void onReceivedDataFailed(long errno) {
            if (getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
            }
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.feed_creative_live_error);
        }
        public void onLiveResponse(FeedCreativeLiveResponse response) {
            if (getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
            }
            // Only the first entry's URL is used. A missing response, an empty list, a null first
            // entry or an empty URL ends the flow silently, with no toast.
            if(response == null || response.data == null || response.data.size() <= 0 || response.data.get(0) == null || TextUtils.isEmpty(response.data.get(0).url)){
                return;
            }
            //跳转h5
            WebCookiePresenter<Object> webCookiePresenter = new WebCookiePresenter<>(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    // The cookie may come after the user has left the list; a detached fragment
                    // can neither read its strings nor start the page.
                    if (!isAdded()) {
                        return;
                    }
                    // The cookie has been set at this point, so the web page opens with it; the
                    // target activity is named by a string, not by a class reference.
                    Intent intent = new Intent();
                    intent.setClassName(DataManager.getInstance().getContext(),
                            "com.baidu.webapp.activity.WebAppFeedDetailActivity");
                    // The page URL travels inside a JSModel under the "flag" extra, with an empty
                    // second argument and no third.
                    intent.putExtra("flag", new JSModel(response.data.get(0).url, "", null));
                    Bundle bundle = new Bundle();
                    bundle.putString("pageDistinguishIdentifier", getString(R.string.feed_live_creative_list_statistics));
                    intent.putExtra("intent_fengxi_stop_bundle", bundle);
                    startActivity(intent);
                }

                @Override
                public void onReceivedDataFailed(long errnumber) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.feed_creative_live_error);
                }
            }, FEED_LIVE_COOKIE_URL, FEED_LIVE_COOKIE_KEY, FEED_LIVE);
            // Starts the cookie request; the web page is opened only from its success callback.
            webCookiePresenter.setCookie();

        }
    };

    @Override
    public void onBatchClick(FeedHeadToolBar headToolBar) {

    }

    @Override
    public void onSearchClick(FeedHeadToolBar headToolBar) {

    }

    /**
     * Row live-button handler: shows the waiting dialog, records a statistics event, and requests
     * the live address for pkgId, whose answer arrives in liveCallBack.
     */
    @Override
    public void onLiveButtonClick(long pkgId) {
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
        //添加流量统计
        Utils.statEvent(DataManager.getInstance().getContext(), getString(R.string.statistics_feed_creative_list_live_click));
        //请求数据
        new FeedCreativeLiveAddressPresenter(liveCallBack).requestLiveAddress(pkgId);
        //有来源时上报操作信息
        if (!TextUtils.isEmpty(src)) {
            // Sent only when the screen was opened with a src tag, using the operationType parsed
            // in onCreate.
            new OperationPresenter(null).sendOperationInfo(operationType);
        }
    }
}
