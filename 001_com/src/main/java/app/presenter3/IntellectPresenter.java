/*
 * Drives a set of suggestion tabs keyed by the type ids 501 to 504, plus a search list kept under
 * SEARCH_TYPE_ID. It first polls an abstract request. The first call sends a start command, then
 * up to ten query follow-ups are sent while items still report status 1. When polling ends it
 * marks each tab whose items have a problem. Detail pages for a tab come back through onAoDetail
 * and are put into that tab's IntellectAdapter, which is wrapped by an AnimateDismissAdapter.
 * Checked items are sent as a keyword-add request, and the items that succeed are removed with an
 * animation. All per-tab state lives in parallel maps keyed by type id, and only the constructor
 * that takes a view creates the adapters, detail requesters and API client the other methods rely
 * on.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AbsReqItem;
import com.baidu.commonlib.melvilix.bean.ao.AbsResItem;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.fengchaolib.R;
import com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.haarman.listviewanimations.itemmanipulation.OnDismissCallback;

import ui.adapter.IntellectAdapter;
import ui.adapter.TrackedIntellectAdapter;
import melvilix.callback.AoResponseCallback;
import app.intellect.model.CampaignDetail;
import app.callback.ManagementView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the listener for abstract responses, for the detail pages delivered through
 * AoResponseCallback, and for item checks from the adapters. Check events are forwarded to
 * stateListener, while selection counts are kept separately in countMap.
 */
public class IntellectPresenter implements ApiRequestListener, AoResponseCallback, IntellectAdapter.OnItemCheckedListener {
    public static final String TAG = "IntellectPresenter";
    /**
     * Used both as a request span and as the "full page" threshold. A request covers the inclusive
     * range start to start+PAGE_SIZE-1, for example 0 to 19, and a response with at least this
     * many items means more may follow.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The search adapter is put into adapterMap and dismissAdapterMap under this key only after a
     * search returns items. The constructors do not seed the count, busy or index maps with it.
     */
    public static final int SEARCH_TYPE_ID = 505;
    public static final int DEFAULT_PLAN_TYPE = 5;
    /**
     * Reset to 0 by startAbstractPolling and incremented by each follow-up. Once it passes 10,
     * pollAoAbstract sends nothing more.
     */
    public int aoPollTimes = 0;
    /**
     * True from startAbstractPolling until the first successful abstract response. That response
     * clears the loading flags, absResItems and the start indices.
     */
    public boolean firstRequest;
    public GetAoAbstractResponse abstractResponse;
    /**
     * Collects items with status 0 across all responses of one polling run and is cleared only on
     * the run's first response. It is read when polling finishes.
     */
    public List<AbsResItem> absResItems = new ArrayList<AbsResItem>();
    /**
     * Rebuilt on every successful abstract response from the items that still have status 1. An
     * empty list means polling is done.
     */
    public List<AbsReqItem> absReqItems = null;
    /**
     * Keeps the first opttime seen for each type during a polling run, so later query items resend
     * that same time. It is cleared when polling finishes.
     */
    public Map<Integer, Long> lastOptTime = new HashMap<Integer, Long>();
    /**
     * optTimeMap and optMd5Map hold -1 for each tab until a problem item from the abstract updates
     * them. Their values are passed to every detail request for the tab.
     */
    public Map<Integer, Long> optTimeMap = new HashMap<Integer, Long>();
    public Map<Integer, Long> optMd5Map = new HashMap<Integer, Long>();
    /**
     * Set true when a tab's first detail page is shown. While it is true, requestAoDetail with
     * isNew false only selects the tab and sends no new request.
     */
    public Map<Integer, Boolean> loadingMap = new HashMap<Integer, Boolean>();
    /**
     * Despite its name, holds whether the latest detail response for a tab was a full page (at
     * least PAGE_SIZE items). onAoDetail writes it.
     */
    public Map<Integer, Boolean> firstPageMap=new HashMap<Integer,Boolean>();
    //adapterMap中保存各个tab的adapter.
    public Map<Integer, IntellectAdapter> adapterMap = new HashMap<Integer, IntellectAdapter>();
    /**
     * Each tab's adapter wrapped for animated removal. Its DismissCallback removes the dismissed
     * positions from the matching adapter.
     */
    public Map<Integer, AnimateDismissAdapter<DetailResItem>> dismissAdapterMap = new HashMap<Integer, AnimateDismissAdapter<DetailResItem>>();
    //requestMap中保存各个tab的request
    public Map<Integer, AoDetailPresenter> requestMap = new HashMap<Integer, AoDetailPresenter>();
    //startIndexMap中保存各个tab的start值
    public Map<Integer, Integer> startIndexMap = new HashMap<Integer, Integer>();
    /**
     * Number of checked items per tab. onAddKeywordsResult moves it up or down, and setCount
     * resynchronises it from the adapter after an add.
     */
    public Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
    /**
     * Guards startAddKeywords so that each tab has at most one add request in flight. Every branch
     * of addKeywords clears it, including the case where nothing was checked.
     */
    public Map<Integer, Boolean> busyMap = new HashMap<Integer, Boolean>();
    /**
     * Null until a search returns at least one item. loadMore does nothing while it is null.
     */
    public TrackedIntellectAdapter searchAdapter;
    /**
     * Replaced by every sendSearchRequest and loadMore call. The loadMore success callback
     * compares itself with this field to ignore stale responses.
     */
    public ApiRequestListener searchListener;
    public ResultListener resultListener;
    public ManagementView view;
    /**
     * Created only by the constructor that takes a view. After the no-arg constructor it and view
     * stay null, so fetchAbstract and addKeywords need the other constructor.
     */
    public MelvilixAPIRequest apiRequest;
    public StateListener stateListener;

    /**
     * Seeds every per-tab map for ids 501 to 504. Adapters, detail requesters, view and apiRequest
     * are left null.
     */
    public IntellectPresenter() {
    	optTimeMap.put(501, -1l);
        optTimeMap.put(502, -1l);
        optTimeMap.put(503, -1l);
        optTimeMap.put(504, -1l);

        optMd5Map.put(501, -1l);
        optMd5Map.put(502, -1l);
        optMd5Map.put(503, -1l);
        optMd5Map.put(504, -1l);

        loadingMap.put(501, false);
        loadingMap.put(502, false);
        loadingMap.put(503, false);
        loadingMap.put(504, false);

        adapterMap.put(501, null);
        adapterMap.put(502, null);
        adapterMap.put(503, null);
        adapterMap.put(504, null);

        requestMap.put(501, null);
        requestMap.put(502, null);
        requestMap.put(503, null);
        requestMap.put(504, null);

        firstPageMap.put(501, true);
        firstPageMap.put(502, true);
        firstPageMap.put(503, true);
        firstPageMap.put(504, true);

        startIndexMap.put(501, 0);
        startIndexMap.put(502, 0);
        startIndexMap.put(503, 0);
        startIndexMap.put(504, 0);

        countMap.put(501, 0);
        countMap.put(502, 0);
        countMap.put(503, 0);
        countMap.put(504, 0);

        busyMap.put(501, false);
        busyMap.put(502, false);
        busyMap.put(503, false);
        busyMap.put(504, false);
    }

    /**
     * Seeds the per-tab maps, then fills adapterMap and requestMap by replacing the values of
     * their pre-seeded keys. The keys must be put first, because the loops below only visit
     * existing entries. The view must be non-null, because its context is read here.
     */
    public IntellectPresenter(ManagementView view) {
    	optTimeMap.put(501, -1l);
        optTimeMap.put(502, -1l);
        optTimeMap.put(503, -1l);
        optTimeMap.put(504, -1l);

        optMd5Map.put(501, -1l);
        optMd5Map.put(502, -1l);
        optMd5Map.put(503, -1l);
        optMd5Map.put(504, -1l);

        loadingMap.put(501, false);
        loadingMap.put(502, false);
        loadingMap.put(503, false);
        loadingMap.put(504, false);

        adapterMap.put(501, null);
        adapterMap.put(502, null);
        adapterMap.put(503, null);
        adapterMap.put(504, null);

        requestMap.put(501, null);
        requestMap.put(502, null);
        requestMap.put(503, null);
        requestMap.put(504, null);
        
        firstPageMap.put(501, true);
        firstPageMap.put(502, true);
        firstPageMap.put(503, true);
        firstPageMap.put(504, true);

        startIndexMap.put(501, 0);
        startIndexMap.put(502, 0);
        startIndexMap.put(503, 0);
        startIndexMap.put(504, 0);

        countMap.put(501, 0);
        countMap.put(502, 0);
        countMap.put(503, 0);
        countMap.put(504, 0);

        busyMap.put(501, false);
        busyMap.put(502, false);
        busyMap.put(503, false);
        busyMap.put(504, false);

        this.view=view;

        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
        // Entry.setValue changes only the value, so the map is not structurally modified during
        // iteration. The dismiss adapters go into a different map.
        Set<Map.Entry<Integer, IntellectAdapter>> adapterSet = adapterMap.entrySet();
        for (Map.Entry<Integer, IntellectAdapter> adapterEntry : adapterSet) {
            IntellectAdapter adapter = new IntellectAdapter(this.view.getApplicationContext(), adapterEntry.getKey());
            adapterEntry.setValue(adapter);
            // Registers this presenter so check changes in the tab reach onItemChecked.
            adapter.setListener(this);
            AnimateDismissAdapter<DetailResItem> dismissAdapter =
                    new AnimateDismissAdapter<DetailResItem>(adapter, new DismissCallback(adapterEntry.getKey()));
            dismissAdapterMap.put(adapterEntry.getKey(), dismissAdapter);
        }
        Set<Map.Entry<Integer, AoDetailPresenter>> requestSet = requestMap.entrySet();
        for (Map.Entry<Integer, AoDetailPresenter> requestEntry : requestSet) {
            // Each tab gets its own AoDetailPresenter, built with this presenter. loadNextPage and
            // requestAoDetail later look it up by id.
            requestEntry.setValue(new AoDetailPresenter(this));
        }
    }

    /**
     * Runs after the library finishes a dismiss animation. It removes the given positions from
     * whatever adapter is registered under adapterId at that moment.
     */
    public class DismissCallback implements OnDismissCallback {
        public int adapterId;

        public DismissCallback(int id) {
            adapterId = id;
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            // The adapter is looked up when the dismiss happens rather than stored. For
            // SEARCH_TYPE_ID this means a search adapter registered after construction is found.
            IntellectAdapter iAdapter = getAdapter(adapterId);
            if (iAdapter != null) {
                iAdapter.removeItemsAt(reverseSortedPositions);
            }
        }
    }

    /**
     * Starts a polling run: resets the counter, sets firstRequest and sends the start command with
     * no request items. planId is used as the action id of this first request.
     */
    public void startAbstractPolling(String planId, Integer planType) {
        aoPollTimes = 0;
        LogUtil.D(TAG, "getAoAbstract first time, aoPollTimes = " + aoPollTimes);
        firstRequest = true;
        fetchAbstract(planId, planType, true, null);
    }

    /**
     * Increments before checking, so calls 1 to 10 send a query and the 11th call sends nothing.
     * For example, aoPollTimes 10 sends, 11 stops. The action id comes from the view's page count
     * through getAbstractCommand, not from planId.
     */
    public void pollAoAbstract(String planId, Integer planType, List<AbsReqItem> reqItems) {
        aoPollTimes++;
        LogUtil.D(TAG, "getAoAbstract query time, aoPollTimes = " + aoPollTimes);
        if (aoPollTimes <= 10) {
            String command = getAbstractCommand(view.getPageCount());
            fetchAbstract(command, planType, false, reqItems);
        }
    }

    /**
     * onValue and onHeader both end a fetch. A new fetch resets the view, and a paging fetch
     * reports a load-more failure for that tab.
     */
    @Override
    public void onValue(int opttypeid, boolean isNew, long total) {
        onFetchDone(isNew, opttypeid);
    }

    @Override
    public void onHeader(int opttypeid, boolean isNew, ResHeader header) {
        onFetchDone(isNew, opttypeid);
    }

    /**
     * Handles only responses with status 0; any other status changes nothing. It records whether
     * the page was full, advances the tab's start index by the item count, then appends (paging)
     * or replaces (first page) the adapter contents.
     */
    @Override
    public void onAoDetail(int opttypeid, boolean isFirst, GetAoDetailResponse response) {
        if (response.getAostatus() == 0) {
            LogUtil.I(TAG, "isFirst===" + isFirst);
            LogUtil.I(TAG, "id===" + opttypeid);
            List<DetailResItem> detailresitems = response.getDetailresitems();
            // For example, 20 items store true and 7 items store false. An empty or null list
            // stores false.
            setFirstPage(opttypeid, isFullPage(detailresitems));
            updateStartIndex(detailresitems, opttypeid);
            if (!isFirst) {
                addItemsToAdapter(opttypeid, detailresitems);
                view.notifyItemsAppended(opttypeid);
            } else {
                // Marks the tab as loaded before filling it, so a later requestAoDetail with isNew
                // false just selects the tab. The old list is cleared in place, then replaced.
                setLoading(opttypeid, true);
                clearAdapterItems(opttypeid);
                setAdapterItems(opttypeid, detailresitems);
                view.setFilterType(opttypeid);
            }
            // Only a first page resets the view state. Appended pages rely on notifyItemsAppended
            // instead.
            if (isFirst) {
                resetViewState();
            }
        }
    }

    /**
     * Only the abstract action is handled here. Add-keyword and search responses go to their own
     * anonymous listeners.
     */
    @Override
    public void onSuccess(int requestCode, Object res) {
        switch (requestCode) {
            case Constants.ACTION_GET_AO_ABSTRACT_AO:
                // First response of a run: every tab's loading flag is cleared, the collected
                // items are dropped and every start index returns to 0, so old paging positions
                // are not reused.
                if (firstRequest) {
                    Set<Map.Entry<Integer, Boolean>> entrySet = loadingMap.entrySet();
                    for (Map.Entry<Integer, Boolean> entry : entrySet) {
                        entry.setValue(false);
                    }
                    firstRequest = false;
                    if (absResItems != null) {
                        absResItems.clear();
                        Set<Map.Entry<Integer, Integer>> indexSet = startIndexMap.entrySet();
                        for (Map.Entry<Integer, Integer> indexEntry : indexSet) {
                            indexEntry.setValue(0);
                        }
                    }
                }
                // The cast assumes this request code always carries a GetAoAbstractResponse.
                abstractResponse = (GetAoAbstractResponse) res;
                int status = abstractResponse.getAostatus();
                if (status == 0) {
                    List<AbsResItem> resitems = abstractResponse.getAbsresitems();
                    // Status 0 items are final and kept. Status 1 items are still pending and are
                    // queried again. Items with any other status are dropped.
                    absReqItems = new ArrayList<AbsReqItem>();
                    if (resitems != null && !resitems.isEmpty()) {
                        for (AbsResItem resItem : resitems) {
                            if (resItem.getStatus() == 0) {
                                absResItems.add(resItem);
                            } else if (resItem.getStatus() == 1) {
                                AbsReqItem item = new AbsReqItem();
                                item.setOptmd5(resItem.getOptmd5());
                                item.setOpttime(resItem.getOpttime());
                                item.setOpttypeid(resItem.getOpttypeid());
                                // The first opttime seen per type is kept for the whole run. For
                                // example, if type 502 first reports 100 and later 130, the
                                // follow-up query still sends 100.
                                if (lastOptTime.get(resItem.getOpttypeid()) == null) {
                                    lastOptTime.put(resItem.getOpttypeid(), resItem.getOpttime());
                                } else {
                                    item.setOpttime(lastOptTime.get(resItem.getOpttypeid()));
                                }
                                absReqItems.add(item);
                            }
                        }
                    }
                    List<AbsReqItem> localReqItems = absReqItems;//值为空的时候，不再发送轮询命令
                    if (localReqItems == null || localReqItems.size() == 0) {
                        // Polling has finished, so the saved times are cleared and the next run
                        // records fresh ones.
                        lastOptTime.clear();
                        if (absResItems != null) {
                            boolean hasProblemShow = false;
                            for (int i = 0; i < absResItems.size(); i++) {
                                AbsResItem absResItem = absResItems.get(i);
                                // For each problem item, the tab's md5 and time are stored for
                                // later detail requests. The tab is then checked in the view,
                                // passing whether the item's isnew flag was "true".
                                if (absResItem.getHasproblem() == 1) {
                                    updateOptMd5(absResItem);
                                    updateOptTime(absResItem);
                                    // Only the four tab ids set hasProblemShow. Other ids also
                                    // leave the md5 and time maps unchanged, because the update
                                    // helpers ignore keys that are not present.
                                    switch (absResItem.getOpttypeid()) {
                                        case 501:
                                            hasProblemShow = true;
                                            view.setItemChecked(501, consumeIsNew(absResItem));
                                            break;
                                        case 502:
                                            hasProblemShow = true;
                                            view.setItemChecked(502, consumeIsNew(absResItem));
                                            break;
                                        case 503:
                                            hasProblemShow = true;
                                            view.setItemChecked(503, consumeIsNew(absResItem));
                                            break;
                                        case 504:
                                            hasProblemShow = true;
                                            view.setItemChecked(504, consumeIsNew(absResItem));
                                            break;
                                        default:

                                            break;
                                    }
                                }
                            }
                            // If at least one tab has a problem item, the last page is shown.
                            // Otherwise, including when no final items arrived, the view is reset
                            // and the empty state is shown.
                            if (hasProblemShow) {
                                view.showLastPage();
                            } else {
                                resetViewState();
                                view.showManagementEmpty();
                            }
                        }
                    } else {
                        // Some items are still pending, so another query is sent with them.
                        // pollAoAbstract does not forward this plan id; its action id comes from
                        // the view's page count.
                        pollAoAbstract("123", DEFAULT_PLAN_TYPE, absReqItems);
                    }
                } else {
                    // A nonzero overall status stops polling, because no follow-up is sent, and a
                    // data error toast is shown.
                    resetViewState();
                    view.setToastMessage(R.string.data_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the item's data map holds "isnew" equal to "true", and it overwrites
     * that value with "false". A second call on the same item therefore returns false. A null map
     * or a missing key returns false, and the map must be mutable.
     */
    public boolean consumeIsNew(AbsResItem absResItem) {
        Map<String, String> dataMap = absResItem.getData();
        if (dataMap != null && dataMap.containsKey("isnew") && "true".equals(dataMap.get("isnew"))) {
            dataMap.put("isnew", "false");
            return true;
        }
        return false;
    }

    public void resetViewState() {
        view.resetState();
    }

    /**
     * 点击添加选中词到单元的事件
     *
     * @param type 类型id
     */
    public void onAddSelectedClick(int type) {
        // Ids without a countMap entry read as 0 and take the toast branch.
        if (getCount2(type) <= 0) {
            view.setToastMessage(view.getStringInR(R.string.intellect_no_selected_words));
        } else {
            // The first page is shown before the add starts. If the tab is already busy,
            // startAddKeywords returns without sending anything.
            view.showFirstPage();
            startAddKeywords(type);
        }
    }

    /**
     * 删除一个选中项
     *
     * @param type 类型id
     */
    public final void decrementCount(int type) {
        // Never goes below 0, and an id without an entry is ignored. The scan stops at the first
        // matching key.
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            if (countEntry.getKey() == type) {
                int count = countEntry.getValue();
                if (count > 0) {
                    countEntry.setValue(count - 1);
                }
                break;
            }
        }
    }

    /**
     * 增加一个选中项
     *
     * @param type 类型id
     */
    public final void incrementCount(int type) {
        // Has no upper bound, and an id without an entry is ignored.
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            if (countEntry.getKey() == type) {
                countEntry.setValue(countEntry.getValue() + 1);
                break;
            }
        }
    }

    /**
     * Sends the tab's checked items as one add request. Each callback then clears the tab's busy
     * flag and updates the view. getAdapter must return an adapter for optTypeId, because its
     * checked items are read without a null check.
     */
    public void addKeywords(String summaryAction, final int optTypeId) {
        // The list is captured so the callbacks work on exactly what was sent. Failure positions
        // in the response index into this list.
        final List<DetailResItem> items = getAdapter(optTypeId).getCheckedItems();
        // 所选词为空
        if (items == null || items.isEmpty()) {
            setBusy(optTypeId, false);
            return;
        }
        // The checked items are converted for the request using the tab's type id.
        FastAddKeywordsRequest request = new FastAddKeywordsRequest();
        request.setItem(AoUtils.convertToQualifiedWordList(optTypeId, items));
        apiRequest.fastAddKeywordsOfAO(summaryAction, new ApiRequestListener() {
            @Override
            public void onSuccess(int requestCode, Object res) {
                // On full success every sent item counts as added.
                int added = items.size();
                boolean needEditNewUnit = hasUnitIdZero(items);
                //当选词中涉及到“新单元词”，并且rc响应中有特殊描述时提示可编辑新单元
                //当选词中不涉及到“新单元词”时，即使rc响应有特殊描述，也不提示可编辑新单元
                needEditNewUnit = apiRequest.getIntellectNeedNewUnitHint() && needEditNewUnit;
                // Dismisses the sent items before resetting the count. The count is then re-read
                // from the adapter, so removed items no longer count as checked.
                dismissRemovedItems(items, optTypeId);
                setCount(optTypeId, getAdapter(optTypeId).getCheckedCount());
                setBusy(optTypeId, false);
                view.showManagementItems(optTypeId, res, added, needEditNewUnit);
                view.setPageIndex(optTypeId);
            }
            @Override
            public void onIOException(int requestCode, long id) {
                // An IO failure removes nothing and leaves the count unchanged. It only clears
                // busy, hides the dialog and shows the summary.
                setBusy(optTypeId, false);
                view.hideWaitingDialog();
                view.showManagementSummary(optTypeId, requestCode, id);
            }
            @Override
            public void onError(int requestCode, ResHeader res) {
                // A quota error takes the short path at the bottom. Nothing is dismissed, and only
                // busy and the page size are updated.
                if (!hasQuotaError(res)) {
                    List<Failure> failures = res.getFailures();
                    Context ctx = DataManager.getInstance().getContext();
                    // Shows at most one special toast: the loop stops at the first failure with
                    // either of the two codes.
                    for (int i = 0; failures != null && i < failures.size(); i++) {
                        Failure failure = failures.get(i);
                        if (failure != null && failure.getCode() == 901308) {
                            ConstantFunctions.setToastMessage(ctx, ctx.getString(R.string.account_type_m_toast));
                            break;
                        }
                        if (failure != null && failure.getCode() == 9013003) {
                            ConstantFunctions.setToastMessage(ctx, ctx.getString(R.string.errorcode_9013));
                            break;
                        }
                    }
                    // Partial success: items not named by an indexed failure count as added and
                    // are dismissed. For example, with 5 items and failures at [1] and [3], 3 are
                    // added and 2 are failed. The failed count is the number of indexed failures,
                    // so duplicate indices can make it differ from the removed count.
                    List<DetailResItem> successfulItems = excludeFailedItems(res, items);
                    int added = successfulItems.size();
                    int failed = countFailedItems(res);
                    // Builds up to three failed word names and up to three reasons for the header.
                    String wordsText = buildFailedWordNames(res, items);
                    String reasonsText = buildErrorCodeText(res);
                    boolean needEditNewUnit = hasUnitIdZero(successfulItems);
                    //当选词中涉及到“新单元词”，并且rc响应中有特殊描述时提示可编辑新单元
                    //当选词中不涉及到“新单元词”时，即使rc响应有特殊描述，也不提示可编辑新单元
                    needEditNewUnit = apiRequest.getIntellectNeedNewUnitHint() && needEditNewUnit;
                    dismissRemovedItems(successfulItems, optTypeId);
                    setCount(optTypeId, getAdapter(optTypeId).getCheckedCount());
                    setBusy(optTypeId, false);
                    view.showManagementHeader(optTypeId, res, added, failed, wordsText, reasonsText, needEditNewUnit);
                    view.setPageIndex(optTypeId);
                    // Returning here keeps the quota handling below from also running.
                    return;
                }
                setBusy(optTypeId, false);
                view.setPageSize(optTypeId);
            }
        }, request);
        // The loading progress is shown while the add request is pending.
        view.loadingProgress();
    }

    /**
     * Sums every entry in countMap, whatever its key.
     */
    public int getTotalCount() {
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        int totalCount = 0;
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            totalCount += countEntry.getValue();
        }
        return totalCount;
    }

    /**
     * Only failures with a parsable item index count. The first three reasons are joined with "；",
     * and a fourth adds "；..." and stops the loop. For example, with indexed failures A, B, C, D,
     * E, the result is "A；B；C；...". A null failure list gives "".
     */
    public final String buildErrorCodeText(ResHeader res) {
        StringBuffer errorText = new StringBuffer();
        List<Failure> failures = res.getFailures();
        int reasonCount = 0;
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            if (failure != null && parseFailedIndex(failure) > -1) {
                if (reasonCount == 0) {
                    errorText.append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                } else if (reasonCount == 3) {
                    errorText.append("；...");
                    break;
                } else {
                    errorText.append("；");
                    errorText.append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                }
                reasonCount++;
            }
        }
        return errorText.toString();
    }

    /**
     * Parses the text between the first "[" and the first "]" as an int. For example, "item[3]"
     * gives 3. "item[]" fails to parse, is logged and gives -1. A null or empty position, or a "]"
     * before the "[", also gives -1. A negative number such as "[-2]" is returned as is, and
     * callers treat it as not indexed because they test for > -1.
     */
    public static int parseFailedIndex(Failure failure) {
        String position = failure.getPosition();
        if (position != null && position.length() > 0) {
            int startIdx = position.indexOf("[");
            int endIdx = position.indexOf("]");
            if (startIdx >= 0 && endIdx >= 0 && endIdx > startIdx) {
                String num = position.substring(startIdx + 1, endIdx);
                try {
                    return Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "getFailedWordPosition NumberFormatException: " + num);
                }
            }
        }
        return -1;
    }

    /**
     * Each element of res.getFailures() must be non-null here; a null list counts 0. Only failures
     * with an item index are counted.
     */
    public final int countFailedItems(ResHeader res) {
        List<Failure> failures = res.getFailures();
        int failureCount = 0;
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            // A null element would fail inside parseFailedIndex, which calls getPosition on it
            // directly.
            if (parseFailedIndex(failure) > -1) {
                failureCount++;
            }
        }
        return failureCount;
    }

    /**
     * For each indexed failure, appends the "showword" values of the item at that index. The first
     * three names are joined with "、", and a fourth adds "、..." and stops. For example, failures
     * at 0, 2, 4 and 5 with words a, c, e and f give "a、c、e、...". Every index must be within
     * items, and each item's data list must be non-null.
     */
    public final String buildFailedWordNames(ResHeader res, List<DetailResItem> items) {
        StringBuffer wordsText = new StringBuffer();
        List<Failure> failures = res.getFailures();
        int index = 0;
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int itemIdx = parseFailedIndex(failure);
            if (itemIdx > -1) {
                List<StringMapItemType> kvList = items.get(itemIdx).getDatas();
                for (int j = 0; j < kvList.size(); j++) {
                    StringMapItemType smi = kvList.get(j);
                    if (smi.getKey().equals("showword")) {
                        if (index == 0) {
                            wordsText.append(smi.getValue());
                        } else if (index == 3) {
                            wordsText.append("、...");
                        } else {
                            wordsText.append("、").append(smi.getValue());
                        }
                        index++;
                    }
                }
            }
            // Checked after each failure, so the loop ends once the "..." marker has been
            // appended.
            if (index > 3) break;
        }
        return wordsText.toString();
    }

    /**
     * Joins every failed word name with no limit. The "、" separator depends on whether the failure
     * is the last one in the list, not on whether a later failure yields a name. The failure list
     * is read without a null check, so res must carry one.
     */
    public static String joinFailedWordNames(ResHeader res, List<DetailResItem> items) {
        StringBuffer wordsText = new StringBuffer();
        List<Failure> failures = res.getFailures();
        for (int i = 0; i < failures.size(); i++) {
            int itemIdx = parseFailedIndex(failures.get(i));
            if (itemIdx > -1) {
                List<StringMapItemType> kvList = items.get(itemIdx).getDatas();
                for (int j = 0; j < kvList.size(); j++) {
                    StringMapItemType smi = kvList.get(j);
                    if (smi.getKey().equals("showword")) {
                        wordsText.append(smi.getValue());
                        if (i < failures.size() - 1) {
                            wordsText.append("、");
                        }
                    }
                }
            }
        }
        return wordsText.toString();
    }

    /**
     * True as soon as any non-null failure has either of the two codes. A null or empty failure
     * list gives false.
     */
    public final boolean hasQuotaError(ResHeader res) {
        List<Failure> failures = res.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            if (failure != null && (failure.getCode() == 8606L || failure.getCode() == 9013L)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list is ignored. Each item is appended only while the tab has an adapter whose item
     * list is non-null, and the adapter is looked up again for every item.
     */
    public void addItemsToAdapter(int optTypeId, List<DetailResItem> items) {
        if (items == null) {
            return;
        }
        for (DetailResItem item : items) {
            IntellectAdapter iAdapter = adapterMap.get(optTypeId);
            if (iAdapter != null) {
                List<DetailResItem> adatperItems = iAdapter.getItems();
                if (adatperItems != null) {
                    iAdapter.addItem(item);
                }
            }
        }
    }

    /**
     * True if any item has a "recmunitid" entry whose value is "0". A null list gives false. Each
     * item's data list and each entry's key must be non-null.
     */
    public static boolean hasUnitIdZero(List<DetailResItem> items) {
        if (items != null) {
            for (DetailResItem item : items) {
                List<StringMapItemType> dataList = item.getDatas();
                for (int i = 0; i < dataList.size(); i++) {
                    StringMapItemType smi = dataList.get(i);
                    if (smi.getKey().equals("recmunitid") && "0".equals(smi.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回响应中没有失败记录的词
     */
    public static List<DetailResItem> excludeFailedItems(ResHeader r, List<DetailResItem> items) {
        // Works on a copy so the caller's list is left untouched.
        List<DetailResItem> successfulItems = new ArrayList<DetailResItem>();
        for (DetailResItem item : items) {
            successfulItems.add(item);
        }
        // Failed items are collected first and removed afterwards. Removal uses equals and takes
        // one occurrence per call, so an index reported twice removes at most as many copies as
        // the list holds. Every index must be within items.
        List<DetailResItem> failedItems = new ArrayList<DetailResItem>();
        List<Failure> failures = r.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure f = failures.get(i);
            int itemIdx = parseFailedIndex(f);
            if (itemIdx > -1) {
                failedItems.add(items.get(itemIdx));
            }
        }
        for (DetailResItem item : failedItems) {
            successfulItems.remove(item);
        }
        return successfulItems;
    }

    /**
     * The adapter removes the given items and returns their former positions. Those positions are
     * animated only when the list is non-empty and both adapters exist.
     */
    public void dismissRemovedItems(List<DetailResItem> items, int optTypeId) {
        AnimateDismissAdapter<DetailResItem> dismissAdapter = getDismissAdapter(optTypeId);
        IntellectAdapter iAdapter = getAdapter(optTypeId);
        if (dismissAdapter != null && iAdapter != null) {
            List<Integer> positions = iAdapter.removeItemsAndGetIndices(items);
            if (positions != null && positions.size() > 0) {
                dismissAdapter.animateDismiss(positions);
            }
        }
    }

    /**
     * Linear scan over the loading entries; an id without an entry is ignored.
     */
    public final void setLoading(int optTypeId, boolean loading) {
        Set<Map.Entry<Integer, Boolean>> loadingSet = loadingMap.entrySet();
        for (Map.Entry<Integer, Boolean> loadingEntry : loadingSet) {
            if (loadingEntry.getKey() == optTypeId) {
                loadingEntry.setValue(loading);
                break;
            }
        }
    }

    /**
     * Stores the full-page flag for a tab; an id without an entry is ignored.
     */
    public final void setFirstPage(int optTypeId, boolean isFirstPage){
        Set<Map.Entry<Integer,Boolean>>pageSet=firstPageMap.entrySet();
        for(Map.Entry<Integer, Boolean> isFirstPageEntry : pageSet){
            if(isFirstPageEntry.getKey()==optTypeId){
                isFirstPageEntry.setValue(isFirstPage);
                break;
            }
        }
    }

    /**
     * Returns the stored full-page flag, or false for an id without an entry.
     */
    public final boolean isFirstPage(int optTypeId){
        Set<Map.Entry<Integer,Boolean>> isFirstPageSet=firstPageMap.entrySet();
        for(Map.Entry<Integer,Boolean> isFirstPageEntry:isFirstPageSet){
            if(isFirstPageEntry.getKey()==optTypeId){
                return isFirstPageEntry.getValue();
            }
        }
        return false;
    }

    /**
     * Returns false for ids missing from busyMap, so the busy guard never blocks them.
     */
    public final boolean isBusy(int optTypeId) {
        Set<Map.Entry<Integer, Boolean>> busySet = busyMap.entrySet();
        for (Map.Entry<Integer, Boolean> busyEntry : busySet) {
            if (busyEntry.getKey() == optTypeId) {
                return busyEntry.getValue();
            }
        }
        return false;
    }

    /**
     * An id without an entry is ignored, so setting busy for it has no effect.
     */
    public void setBusy(int optTypeId, boolean busy) {
        Set<Map.Entry<Integer, Boolean>> busySet = busyMap.entrySet();
        for (Map.Entry<Integer, Boolean> busyEntry : busySet) {
            if (busyEntry.getKey() == optTypeId) {
                busyEntry.setValue(busy);
                break;
            }
        }
    }

    public final boolean isLoading(int optTypeId) {
        Set<Map.Entry<Integer, Boolean>> loadingSet = loadingMap.entrySet();
        for (Map.Entry<Integer, Boolean> loadingEntry : loadingSet) {
            if (loadingEntry.getKey() == optTypeId) {
                return loadingEntry.getValue();
            }
        }
        return false;
    }

    public final void startAddKeywords(int optTypeId) {
        // busy is set before any request is built, so a second tap on the same tab returns here.
        // addKeywords clears busy on every path.
        if (isBusy(optTypeId)) return;
        setBusy(optTypeId, true);
        String summaryAction = "";
        // Each tab id has its own summary action. Any other id sends an empty action string.
        switch (optTypeId) {
            case 501:
                summaryAction = "135";
                break;
            case 502:
                summaryAction = "136";
                break;
            case 503:
                summaryAction = "137";
                break;
            case 504:
                summaryAction = "138";
                break;
            default:
                break;
        }
        addKeywords(summaryAction, optTypeId);
    }

    /**
     * isNew distinguishes a first-page fetch, which just resets the view, from a paging fetch,
     * which reports a load-more failure for the tab.
     */
    public void onFetchDone(boolean isNew, int optTypeId) {
        if (isNew) {
            resetViewState();
        } else {
            view.onLoadMoreFailed(optTypeId);
        }
    }

    /**
     * The adapter registered for the id must be non-null, because setItems is called without a
     * check. The given list replaces the adapter's items.
     */
    public final void setAdapterItems(int optTypeId, List<DetailResItem> items) {
        Set<Map.Entry<Integer, IntellectAdapter>> adapterSet = adapterMap.entrySet();
        for (Map.Entry<Integer, IntellectAdapter> adapterEntry : adapterSet) {
            if (adapterEntry.getKey() == optTypeId) {
                IntellectAdapter iAdapter = adapterEntry.getValue();
                iAdapter.setItems(items);
                break;
            }
        }
    }

    /**
     * Empties the adapter's current list in place. A null adapter or a null list is skipped.
     */
    public final void clearAdapterItems(int currentOperationId) {
        Set<Map.Entry<Integer, IntellectAdapter>> adapterSet = adapterMap.entrySet();
        for (Map.Entry<Integer, IntellectAdapter> adapterEntry : adapterSet) {
            if (adapterEntry.getKey() == currentOperationId) {
                IntellectAdapter iAdapter = adapterEntry.getValue();
                if (iAdapter != null) {
                    List<DetailResItem> items = iAdapter.getItems();
                    if (items != null) {
                        items.clear();
                    }
                }
                break;
            }
        }
    }

    public void setResultListener(ResultListener l) {
        resultListener = l;
    }

    public void clearStateListener() {
        stateListener = null;
    }

    /**
     * Asks the view to load more management items; no presenter state changes here.
     */
    public void refreshView() {
        view.loadMoreManagement();
    }

    public void setStateListener(StateListener l) {
        stateListener = l;
    }

    /**
     * Drops the previous search adapter and its map entries and detaches its listener. It then
     * queries the first range, 0 to 19, for the label with action "165". A new adapter is
     * registered only when that query returns items.
     */
    public void sendSearchRequest(final String label) {
        LogUtil.D(TAG, "sendSearchRequest");
        if (searchAdapter != null) {
            searchAdapter.clearListener();
            adapterMap.remove(SEARCH_TYPE_ID);
            dismissAdapterMap.remove(SEARCH_TYPE_ID);
        }
        // Cleared so loadMore does nothing until this search succeeds with results.
        searchAdapter = null;
        searchListener = new ApiRequestListener() {
            @Override
            public void onError(int requestCode, ResHeader res) {
                view.hideWaitingDialog();
                view.onError(requestCode, res);
                if (resultListener != null) {
                    resultListener.onError(requestCode, res);
                }
            }

            @Override
            public void onIOException(int requestCode, long id) {
                view.hideWaitingDialog();
                view.onIOException(requestCode, id);
                if (resultListener != null) {
                    resultListener.onIOException(requestCode, id);
                }
            }

            @Override
            public void onSuccess(int requestCode, Object res) {
                // Unchecks the search tab and hides the dialog before the results are examined.
                view.setItemChecked(SEARCH_TYPE_ID, false);
                view.hideWaitingDialog();
                GetAoDetailResponse response = (GetAoDetailResponse) res;
                List<DetailResItem> items = response.getDetailresitems();
                // A full page reports hasMore true. A shorter page reports hasMore false, and
                // reports empty when the list is null or size 0. For example, 20 items give
                // hasMore true, 7 give false with an adapter, and 0 clears the view and leaves
                // searchAdapter null.
                if (items != null && response.getDetailresitems().size() >= PAGE_SIZE) {
                    boolean hasMore = true;
                    if (resultListener != null) {
                        resultListener.onResult(hasMore, false);
                    }
                } else {
                    boolean isEmpty = response.getDetailresitems() == null || response.getDetailresitems().size() == 0;
                    boolean hasMore = false;
                    if (resultListener != null) {
                        resultListener.onResult(hasMore, isEmpty);
                    }
                    if (response.getDetailresitems() == null || response.getDetailresitems().size() == 0) {
                        view.clearManagement();
                        return;
                    }
                }
                // The new adapter is registered in both maps so that getAdapter, getDismissAdapter
                // and DismissCallback find it under SEARCH_TYPE_ID.
                searchAdapter = new TrackedIntellectAdapter(view.getApplicationContext(), label);
                searchAdapter.setListener(IntellectPresenter.this);
                searchAdapter.addItems(response.getDetailresitems());
                adapterMap.put(SEARCH_TYPE_ID, searchAdapter);
                AnimateDismissAdapter<DetailResItem> searchDismissAdapter =
                        new AnimateDismissAdapter<DetailResItem>(searchAdapter, new DismissCallback(SEARCH_TYPE_ID));
                dismissAdapterMap.put(SEARCH_TYPE_ID, searchDismissAdapter);
                view.setFilterType(SEARCH_TYPE_ID);
            }
        };
        AoDetailLoader loader = new AoDetailLoader(view.getApplicationContext(), searchListener, DEFAULT_PLAN_TYPE, SEARCH_TYPE_ID, label);
        String start = "0";
        // "19" is the inclusive end index, equal to PAGE_SIZE - 1.
        String count = "19";
        loader.queryAoDetail("165", start, count);
    }

    /**
     * Requests the next range after the items already added. For example, with 20 added it asks
     * for "20" to "39". Its error callbacks do not hide the waiting dialog.
     */
    public void loadMore() {
        if (searchAdapter == null) {
            return;
        }
        LogUtil.D(TAG, "loadMoreSearchResult");
        searchListener = new ApiRequestListener() {
            @Override
            public void onError(int requestCode, ResHeader res) {
                view.onError(requestCode, res);
                if (resultListener != null) {
                    resultListener.onError(requestCode, res);
                }
            }

            @Override
            public void onIOException(int requestCode, long id) {
                view.onIOException(requestCode, id);
                if (resultListener != null) {
                    resultListener.onIOException(requestCode, id);
                }
            }

            @Override
            public void onSuccess(int requestCode, Object res) {
                // A newer search or loadMore replaces searchListener, so a response for an older
                // request is dropped here. Without this check, a reply arriving after
                // sendSearchRequest set searchAdapter to null would dereference it.
                if (searchListener != this) {
                    return;
                }
                GetAoDetailResponse response = (GetAoDetailResponse) res;
                searchAdapter.addItems(response.getDetailresitems());
                searchAdapter.notifyDataSetChanged();
                List<DetailResItem> items = response.getDetailresitems();
                if (items != null && response.getDetailresitems().size() >= PAGE_SIZE) {
                    boolean hasMore = true;
                    if (resultListener != null) {
                        resultListener.onResult(hasMore, false);
                    }
                } else {
                    boolean hasMore = false;
                    if (resultListener != null) {
                        // With a short page, the result counts as empty only if the adapter holds
                        // nothing at all after the append.
                        resultListener.onResult(hasMore, searchAdapter.getCount() == 0);
                    }
                }
            }
        };
        AoDetailLoader loader = new AoDetailLoader(view.getApplicationContext(), searchListener,
                DEFAULT_PLAN_TYPE, SEARCH_TYPE_ID, searchAdapter.getLabel());
        // The start is the adapter's added count, and the end is start + PAGE_SIZE - 1.
        loader.queryAoDetail("166", "" + searchAdapter.getAddedCount(), "" + (searchAdapter.getAddedCount() + PAGE_SIZE - 1));
    }

    public void clearResultListener() {
        resultListener = null;
    }

    @Override
    public void onError(int requestCode, ResHeader res) {
        // Errors from the abstract requests reset the view before being reported.
        resetViewState();
        view.onError(requestCode, res);
    }

    @Override
    public void onIOException(int requestCode, long id) {
        resetViewState();
        view.onIOException(requestCode, id);
    }

    /**
     * Only forwards the change to stateListener. Counts change through onAddKeywordsResult, not
     * here.
     */
    @Override
    public void onItemChecked(boolean selected, int adapterId, int position) {
        if (stateListener != null) {
            stateListener.onStateUpdated(adapterId, selected, position);
        }
    }

    public void refreshCount(int opttypeid) {
        updateCountView(opttypeid);
    }

    /**
     * Sets every count entry back to 0.
     */
    public void resetCounts() {
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            countEntry.setValue(0);
        }
    }

    /**
     * Adjusts the tab's count by one in the chosen direction, then refreshes the view mode with
     * the new count.
     */
    public void onAddKeywordsResult(int opttypeid, boolean selected, int position) {
        if (selected) {
            incrementCount(opttypeid);
        } else {
            decrementCount(opttypeid);
        }
        updateCountView(opttypeid);
    }

    /**
     * Advances the tab's start index by the number of items received. For example, 20 then 20 more
     * gives 40. A null or empty list leaves it unchanged.
     */
    public void updateStartIndex(List<DetailResItem> detailresitems, int id) {
        if (detailresitems != null && detailresitems.size() > 0) {
            LogUtil.I(TAG,"detailresitems.size()======"+detailresitems.size());
            LogUtil.I(TAG,"id========================="+id);
            LogUtil.I(TAG,"getStartIndex(id)========================="+getStartIndex2(id));
            setStartIndex(id, getStartIndex2(id) + detailresitems.size());
        }
    }

    /**
     * Requests the inclusive range start to start + PAGE_SIZE - 1. For example, 40 becomes "40"
     * and "59". It passes false where requestAoDetail passes true, together with the tab's stored
     * md5 and time. Nothing is sent if the tab has no requester.
     */
    public void loadNextPage(String planId, int id, int start) {
        LogUtil.I(TAG,"getNextPagDatas============="+start);
        String start1 = String.valueOf(start);
        String count = String.valueOf(start + PAGE_SIZE - 1);
        AoDetailPresenter requestPresneter = getRequest(id);
        Long optmd5 = getOptMd5(id);
        Long opttime = getOptTime(id);
        if (requestPresneter != null) {
            requestPresneter.startRequest(view.getApplicationContext(), DEFAULT_PLAN_TYPE, id, optmd5, opttime, false, "", "", "");
            requestPresneter.sendAction(planId, start1, count);
        }
    }

    /**
     * Always requests the first range, "0" to "19". With isNew it fetches silently. Otherwise it
     * shows progress and fetches only if the tab has not loaded yet, and if it has, it just
     * selects the tab.
     */
    public void requestAoDetail(String planId, int id, boolean isNew) {
        LogUtil.I(TAG, "===opttypeid===" + id);
        LogUtil.I(TAG, "===isNew===" + isNew);
        String count = String.valueOf(PAGE_SIZE-1);
        AoDetailPresenter requestPresneter = getRequest(id);
        Long optmd5 = getOptMd5(id);
        Long opttime = getOptTime(id);

        if (isNew) {
            if (requestPresneter != null) {
                requestPresneter.startRequest(view.getApplicationContext(), DEFAULT_PLAN_TYPE, id, optmd5, opttime, true, "", "", "");
                requestPresneter.sendAction(planId, "0", count);
            }
        } else {
            if (!isLoading(id)) {
                view.loadingProgress();
                if (requestPresneter != null) {
                    requestPresneter.startRequest(view.getApplicationContext(), DEFAULT_PLAN_TYPE, id, optmd5, opttime, true, "", "", "");
                    requestPresneter.sendAction(planId, "0", count);
                }
            } else {
                view.setSelectedTab(id);
            }
        }
    }

    /**
     * Returns -1 for an id without an entry. Stored values stay -1 until a problem item updates
     * them.
     */
    public final Long getOptTime(int id) {
        Set<Map.Entry<Integer, Long>> opttimeSet = optTimeMap.entrySet();
        for (Map.Entry<Integer, Long> opttimeEntry : opttimeSet) {
            if (opttimeEntry.getKey() == id) {
                return opttimeEntry.getValue();
            }
        }
        return -1l;
    }

    /**
     * Returns -1 for an id without an entry, like getOptTime.
     */
    public final Long getOptMd5(int id) {
        Set<Map.Entry<Integer, Long>> optmd5Set = optMd5Map.entrySet();
        for (Map.Entry<Integer, Long> optmd5Entry : optmd5Set) {
            if (optmd5Entry.getKey() == id) {
                return optmd5Entry.getValue();
            }
        }
        return -1l;
    }

    /**
     * Returns null for an id without an entry, and for every id after the no-arg constructor.
     */
    public final AoDetailPresenter getRequest(int id) {
        Set<Map.Entry<Integer, AoDetailPresenter>> requestSet = requestMap.entrySet();
        for (Map.Entry<Integer, AoDetailPresenter> requestEntry : requestSet) {
            if (requestEntry.getKey() == id) {
                return requestEntry.getValue();
            }
        }
        return null;
    }

    /**
     * 设置选中项的数量
     */
    public void setCount(int type, int count) {
        // An id without an entry is ignored.
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            if (countEntry.getKey() == type) {
                countEntry.setValue(count);
                break;
            }
        }
    }

    /**
     * Returns 0 for an id without an entry.
     */
    public int getCount2(int type) {
        Set<Map.Entry<Integer, Integer>> countSet = countMap.entrySet();
        for (Map.Entry<Integer, Integer> countEntry : countSet) {
            if (countEntry.getKey() == type) {
                return countEntry.getValue();
            }
        }
        return 0;
    }

    /**
     * Returns 0 for an id without an entry.
     */
    public int getStartIndex2(int type) {
        Set<Map.Entry<Integer, Integer>> startIndexSet = startIndexMap.entrySet();
        for (Map.Entry<Integer, Integer> startIndexEntry : startIndexSet) {
            if (startIndexEntry.getKey() == type) {
                return startIndexEntry.getValue();
            }
        }
        return 0;
    }

    /**
     * An id without an entry is ignored.
     */
    public final void setStartIndex(int type, int startIndex) {
        Set<Map.Entry<Integer, Integer>> startIndexSet = startIndexMap.entrySet();
        for (Map.Entry<Integer, Integer> startIndexEntry : startIndexSet) {
            if (startIndexEntry.getKey() == type) {
                startIndexEntry.setValue(startIndex);
                break;
            }
        }
    }

    /**
     * Only ids already present in optTimeMap are updated.
     */
    public final void updateOptTime(AbsResItem absResItem) {
        int id = absResItem.getOpttypeid();
        Set<Map.Entry<Integer, Long>> optTimeSet = optTimeMap.entrySet();
        for (Map.Entry<Integer, Long> optTimeEntry : optTimeSet) {
            if (optTimeEntry.getKey() == id) {
                optTimeEntry.setValue(absResItem.getOpttime());
                break;
            }
        }
    }

    /**
     * Only ids already present in optMd5Map are updated.
     */
    public final void updateOptMd5(AbsResItem absResItem) {
        int id = absResItem.getOpttypeid();
        Set<Map.Entry<Integer, Long>> optMd5Set = optMd5Map.entrySet();
        for (Map.Entry<Integer, Long> optMd5Entry : optMd5Set) {
            if (optMd5Entry.getKey() == id) {
                optMd5Entry.setValue(absResItem.getOptmd5());
                break;
            }
        }
    }

    /**
     * Each of the four tab ids maps to its own action string. Any other value, such as a page
     * count outside that set, gets the default.
     */
    public String getAbstractCommand(int command) {
        switch (command) {
            case 501:
                return "145";
            case 502:
                return "146";
            case 503:
                return "147";
            case 504:
                return "148";
            default:
                return "144";
        }
    }

    /**
     * Responses come back to this presenter's onSuccess, onError or onIOException.
     */
    public void fetchAbstract(String actionId, Integer planType, boolean isNew, List<AbsReqItem> reqItems) {
        GetAoAbstractRequest aoRequest = buildAbstractRequest(planType, isNew, reqItems);
        apiRequest.getAoAbstractOfAO(actionId, this, aoRequest);
    }

    /**
     * The plan type goes into a one-element pkgids set. A new run sends "start" without items. A
     * follow-up sends "query" with the pending items, and null items leave that field unset. Level
     * and conditions are the same for every call.
     */
    public GetAoAbstractRequest buildAbstractRequest(Integer planType, boolean isNew, List<AbsReqItem> reqItems) {
        GetAoAbstractRequest aoRequest = new GetAoAbstractRequest();
        Set<Integer> planTypes = new HashSet<Integer>();
        planTypes.add(planType);
        aoRequest.setPkgids(planTypes);
        if (isNew) {
            aoRequest.setCommand("start");
        } else {
            aoRequest.setCommand("query");
            if (reqItems != null) {
                aoRequest.setAbsreqitems(reqItems);
            }
        }
        aoRequest.setLevel("useracct");
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("client", "app");
        conditions.put("force", "0");
        aoRequest.setCondition(conditions);
        return aoRequest;
    }

    /**
     * For example, 20 items give true, 19 give false and null gives false.
     */
    public boolean isFullPage(List<DetailResItem> detailresitems) {
        return detailresitems != null && detailresitems.size() >= PAGE_SIZE;
    }

    /**
     * Returns the same stored full-page flag as isFirstPage.
     */
    public boolean hasFirstPage(int id){
        return isFirstPage(id);
    }

    /**
     * Writes campaignDetail's values into the key/value list of the item at the detail's rank, in
     * the adapter chosen by its bid type. It does nothing when the detail is null, no adapter is
     * found or the rank is past the last item.
     */
    public void updateRecommendInfo(int opttypeid, int deletedIndex, CampaignDetail campaignDetail) {
        boolean needAppendRecmWctrl = false;
        if (null != campaignDetail) {
            String wordId = campaignDetail.getUrl();
            String recmPlanName = campaignDetail.getPlanName();
            String recmPlanId = campaignDetail.getPlanId();
            String recmUnitName = campaignDetail.getUnitName();
            String recmWname = campaignDetail.getKeyword();
            String recmWmatch=campaignDetail.getTitle();
            String recmWctrl = campaignDetail.getRegion();
            String recmBid=campaignDetail.getDevice();
            int itemType = campaignDetail.getBidType();
            int position = campaignDetail.getRank();
            IntellectAdapter iAdapter = getAdapter(itemType);
            if (iAdapter != null && (iAdapter.getCount() - 1 >= position)) {
                DetailResItem item = (DetailResItem) iAdapter.getItem(position);
                List<StringMapItemType> items = item.getDatas();

                for (int j = 0; j < items.size(); j++) {
                    StringMapItemType smi = items.get(j);
                    if ("wordid".equals(smi.getKey())) {
                        String preWordId = smi.getValue();
                        // A null wordid is filled in, and an equal one passes. A different wordid
                        // returns at once, and pairs earlier in the list have already been
                        // overwritten by then.
                        if (preWordId == null || preWordId.equals(wordId)) {
                            smi.setValue(wordId);
                        } else {
                            return;
                        }
                    } else if ("recmplanid".equals(smi.getKey())) {
                        smi.setValue(recmPlanId);
                    }else if ("recmplanname".equals(smi.getKey())) {
                        smi.setValue(recmPlanName);
                    }else if ("recmunitid".equals(smi.getKey())) {
                        smi.setValue(recmUnitName);
                    }else if ("recmunitname".equals(smi.getKey())) {
                        smi.setValue(recmWname);
                    }else if ("recmwmatch".equals(smi.getKey())) {
                        smi.setValue(recmWmatch);
                    }else if ("recmwctrl".equals(smi.getKey())) {
                        smi.setValue(recmWctrl);
                        needAppendRecmWctrl = true;
                    }else if ("recmbid".equals(smi.getKey())) {
                        smi.setValue(recmBid);
                    }
                }
                // Despite its name, needAppendRecmWctrl is true when an existing "recmwctrl" entry
                // was updated. A new entry is appended only when there was none and the value is
                // non-empty.
                if (!needAppendRecmWctrl && !TextUtils.isEmpty(recmWctrl)) {
                    StringMapItemType newSmi = new StringMapItemType();
                    newSmi.setKey("recmwctrl");
                    newSmi.setValue(recmWctrl);
                    items.add(newSmi);
                }

                // For the four tabs and the search list, an item is highlighted only if it is not
                // already highlighted and the detail is enabled, and the adapter is then
                // refreshed. Other ids are not refreshed.
                switch (itemType) {
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                        if (getAdapter(itemType) != null
                                && !getAdapter(itemType).isHighlighted(position)) {
                            if (campaignDetail.isEnabled()) {
                                getAdapter(itemType).setHighlighted(campaignDetail.isEnabled(), position);
                            }
                        }
                        getAdapter(itemType).notifyDataSetChanged();
                        break;
                    case SEARCH_TYPE_ID:
                        if (getAdapter(itemType) != null
                                && !getAdapter(itemType).isHighlighted(position)) {
                            if (campaignDetail.isEnabled()) {
                                getAdapter(itemType).setHighlighted(campaignDetail.isEnabled(), position);
                            }
                        }
                        getAdapter(itemType)
                                .notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Valid when the trimmed length is 1 to 63. For example, "  " is invalid, 63 characters are
     * valid and 64 are invalid. null is invalid.
     */
    public boolean isValidKeyword(String keywords) {
        return (keywords != null && keywords.trim().length() != 0 && keywords.trim().length() <= 63);
    }

    /**
     * The view mode is driven by the tab's current count, 0 for an id without an entry.
     */
    public void updateCountView(int opttypeid) {
        view.setViewMode(getCount2(opttypeid));
    }

    /**
     * Scans the whole map and keeps the last matching entry. Returns null when no key matches.
     */
    public IntellectAdapter getAdapter(int optTypeId) {
        Set<Map.Entry<Integer, IntellectAdapter>> adapterSet = adapterMap.entrySet();
        IntellectAdapter aoIntellectListadapter=null;
        for (Map.Entry<Integer, IntellectAdapter> adapterEntry : adapterSet) {
            if (adapterEntry.getKey() == optTypeId) {
                aoIntellectListadapter = adapterEntry.getValue();
                LogUtil.I(TAG,"aoIntellectListadapter=="+aoIntellectListadapter.getItems());
            }
        }
        return aoIntellectListadapter;
    }

    /**
     * Scans the whole map and returns the matching dismiss adapter, or null when none is
     * registered.
     */
    public AnimateDismissAdapter<DetailResItem> getDismissAdapter(int optTypeId) {
        AnimateDismissAdapter<DetailResItem> animateDismissAdapter=null;
        if(dismissAdapterMap!=null){
            Set<Map.Entry<Integer,AnimateDismissAdapter<DetailResItem>>> dismissAdapters=dismissAdapterMap.entrySet();
            for(Map.Entry<Integer,AnimateDismissAdapter<DetailResItem>> dismissAdapterEntry:dismissAdapters){
                if(dismissAdapterEntry.getKey()==optTypeId){
                    animateDismissAdapter=dismissAdapterEntry.getValue();
                }
            }
        }
        return animateDismissAdapter;
    }

    /**
     * 取详细建议信息
     */
    public void loadAoDetail(final int opttypeId, Long optmd5, Long opttime,ApiRequestListener requestListener) {
        // Uses a fresh loader that reports to the given listener, not the tab's AoDetailPresenter.
        AoDetailLoader loader = new AoDetailLoader(view.getApplicationContext(), requestListener, DEFAULT_PLAN_TYPE, opttypeId, optmd5, opttime,"","","");
        loader.loadAllDetail();
    }

    /**
     * Receives search paging results. emptyResult is true when the search shows no items.
     */
    public static interface ResultListener {
        public void onResult(boolean hasMore, boolean emptyResult);

        public void onError(int requestCode, ResHeader res);

        public void onIOException(int requestCode, long id);
    }

    /**
     * Receives each item check from the adapters. The last argument carries the item position.
     */
    public static interface StateListener {
        public abstract void onStateUpdated(int adapterId, boolean added, int opercode);
    }

}
