/*
 * Drives a screen that polls a summary request, then loads, pages, searches and submits keyword
 * items grouped by type ids 501 to 504, plus search results under 505. aoAbstractFirstReq sends a
 * start request. Each successful summary in onSuccess keeps the finished items and sends another
 * query round while any item is still pending, up to ten rounds, then tells the view which groups
 * have problems. Detail pages for a group go through that group's AoDetailPresenter and come back
 * in onSuccessData, which fills the group's list adapter and tracks paging in per-type maps.
 * Checked items are counted per type and submitted by clickAddKeywords; added items are removed
 * from the list with a dismiss animation.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.melvilix.adapter.AoIntellectListadapter;
import com.baidu.melvilix.adapter.AoIntellectSearchListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AbsReqItem;
import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ipresenter.IAoPresenter;
import com.baidu.melvilix.iview.IIntellectView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.IntellectViewResultData;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.haarman.listviewanimations.itemmanipulation.OnDismissCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens for the summary request, for the detail callbacks (onSuccessData and its error forms)
 * and for check changes in every list adapter it creates. Per-type state lives in parallel maps
 * keyed by type id. Most of them hold only keys 501 to 504, and the lookup helpers below only read
 * or write keys that already exist, so other ids fall back to defaults.
 */
public class IntellectPresenter implements AsyncTaskController.ApiRequestListener,
        IAoPresenter, AoIntellectListadapter.IntellectItemOnCheckedChangedListener {
    private static final String TAG = "IntellectPresenter";

    /**
     * Summary items with status 0, gathered across all poll rounds of one run. It is cleared only
     * when the first response after a start request arrives, so items pile up from round to round
     * until then.
     */
    private List<AbsResItem> abslist = new ArrayList<AbsResItem>();

    private MelvilixAPIRequest mMelvilixAPIRequest;

    /**
     * Pending items from the latest summary round. It is rebuilt from scratch on each status-0
     * response and sent back as the body of the next query round.
     */
    private List<AbsReqItem> absreqitems = null;

    /**
     * Type id to the opttime first seen for that type during the current polling run.
     */
    private Map<Integer, Long> opttypeid_and_opttime_map = new HashMap<Integer, Long>();

    /**
     * Number of detail items per page. Requests ask for an inclusive index range, so a page
     * starting at 40 asks for 40 to 59.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Package id sent with every summary, detail and search request made here.
     */
    private static final int PACKAGE_ID_INTELLECT = 5;

    /**
     * Per-type opttime, and in map_OptMd5 the optmd5, taken from the last summary item that
     * reported a problem. Both start at -1 and are passed with every detail request for that type.
     */
    private Map<Integer, Long> map_OptTime;

    /**
     * Query rounds sent since the last start request. aoFirstReq-style resets happen in
     * aoAbstractFirstReq, and the checks in onSuccess and aoAbstractQueryReq cap it at ten.
     */
    private int aoPollTimes = 0;

    private Map<Integer, Long> map_OptMd5;

    /**
     * Whether a refreshed detail page has been loaded for a type. It is cleared for every type
     * when a new summary run starts. sendAoDetailRequest reads it to skip the network when the
     * list is already filled.
     */
    private Map<Integer, Boolean> map_HasData;

    /**
     * List adapters keyed by type id. The constructor that takes a view fills keys 501 to 504. Key
     * 505 holds the current search adapter only while a search has shown results.
     */
    private Map<Integer, AoIntellectListadapter> map;

    /**
     * Dismiss-animation wrappers around the adapters in map, under the same keys.
     * removeItemsAnimation needs both entries for a type.
     */
    private Map<Integer, AnimateDismissAdapter<DetailResItem>> animationMap;

    private GetAoAbstractResponse getAoAbstractResponse;

    /**
     * Set by aoAbstractFirstReq and consumed by the next successful summary, which then wipes the
     * state of the previous run before adding new items.
     */
    private boolean isRefresh;

    private IIntellectView view;

    /**
     * One detail presenter per type, each created with this class as its owner. Detail refreshes
     * and next pages for a type always go through the entry here.
     */
    private Map<Integer, AoDetailPresenter> map_AoDetailPresenter;

    /**
     * Whether the last detail page for a type was full, as computed by hasMoreData. It starts true
     * for every type.
     */
    private Map<Integer, Boolean> map_hasMore;

    /**
     * Count of detail items loaded so far for a type, which is also the start index of the next
     * page. It is reset to zero on a refreshed page and when a new summary run starts.
     */
    private Map<Integer, Integer> map_StartIndex;

    /**
     * Number of checked items per type. setSelectCount(int, boolean, int) changes it one step at a
     * time, and it is read back from the adapter after a submission. There is no entry for 505.
     */
    private Map<Integer, Integer> map_SelectCount;

    /**
     * Per-type guard. It is set when a keyword submission starts and cleared in each callback of
     * that request, so a second tap does not send again while one is in flight.
     */
    private Map<Integer, Boolean> map_IsAddingWords;

    /**
     * Adapter for the current search results. It is null before the first non-empty result and
     * after a new search starts, and loadMoreSearchResult does nothing while it is null.
     */
    private AoIntellectSearchListAdapter mSearchResultListAdapter;

    private IntellectSearchResultListener mIntellectSearchResultListener;

    private OnIntellectItemsCheckedChangedListener mOnIntellectItemsCheckedChangedListener;

    /**
     * Listener of the most recent search or load-more request. The success callbacks compare
     * themselves with this field and drop their response when a newer request has replaced it.
     */
    private AsyncTaskController.ApiRequestListener mCurrentSearchApiRequestListener;

    /**
     * Key under which search results are stored in map and animationMap, and the type id sent with
     * search requests.
     */
    public static final int OPT_TYPE_ID_SEARCH = 505;

    /**
     * Callbacks for a search or load-more request. hasMore is true only when the returned page was
     * full, and isResultEmpty reports whether nothing is shown at all.
     */
    public interface IntellectSearchResultListener {
        public void onSuccess(boolean hasMore, boolean isResultEmpty);

        public void onError(int method, ResHeader reshHeader);

        public void onIOException(int method, int statusCode);
    }

    /**
     * Fills only the per-type default maps. The view, the request helper, the list adapters and
     * the detail presenters stay unset, so anything that reaches them needs the constructor that
     * takes a view.
     */
    public IntellectPresenter() {
        map_OptTime = new HashMap<Integer, Long>();
        map_OptTime.put(501, -1L);
        map_OptTime.put(502, -1L);
        map_OptTime.put(503, -1L);
        map_OptTime.put(504, -1L);

        map_OptMd5 = new HashMap<Integer, Long>();
        map_OptMd5.put(501, -1L);
        map_OptMd5.put(502, -1L);
        map_OptMd5.put(503, -1L);
        map_OptMd5.put(504, -1L);

        map_HasData = new HashMap<Integer, Boolean>();
        map_HasData.put(501, false);
        map_HasData.put(502, false);
        map_HasData.put(503, false);
        map_HasData.put(504, false);

        map = new HashMap<Integer, AoIntellectListadapter>();
        map.put(501, null);
        map.put(502, null);
        map.put(503, null);
        map.put(504, null);

        animationMap = new HashMap<Integer, AnimateDismissAdapter<DetailResItem>>();

        map_AoDetailPresenter = new HashMap<Integer, AoDetailPresenter>();
        map_AoDetailPresenter.put(501, null);
        map_AoDetailPresenter.put(502, null);
        map_AoDetailPresenter.put(503, null);
        map_AoDetailPresenter.put(504, null);

        map_hasMore = new HashMap<Integer, Boolean>();
        map_hasMore.put(501, true);
        map_hasMore.put(502, true);
        map_hasMore.put(503, true);
        map_hasMore.put(504, true);
        map_StartIndex = new HashMap<Integer, Integer>();
        map_StartIndex.put(501, 0);
        map_StartIndex.put(502, 0);
        map_StartIndex.put(503, 0);
        map_StartIndex.put(504, 0);

        map_SelectCount = new HashMap<Integer, Integer>();
        map_SelectCount.put(501, 0);
        map_SelectCount.put(502, 0);
        map_SelectCount.put(503, 0);
        map_SelectCount.put(504, 0);

        map_IsAddingWords = new HashMap<Integer, Boolean>();
        map_IsAddingWords.put(501, false);
        map_IsAddingWords.put(502, false);
        map_IsAddingWords.put(503, false);
        map_IsAddingWords.put(504, false);
    }

    /**
     * Sets the same per-type defaults as the no-argument constructor, then builds the request
     * helper plus one adapter and one detail presenter per type.
     */
    public IntellectPresenter(IIntellectView view) {
        map_OptTime = new HashMap<Integer, Long>();
        map_OptTime.put(501, -1L);
        map_OptTime.put(502, -1L);
        map_OptTime.put(503, -1L);
        map_OptTime.put(504, -1L);

        map_OptMd5 = new HashMap<Integer, Long>();
        map_OptMd5.put(501, -1L);
        map_OptMd5.put(502, -1L);
        map_OptMd5.put(503, -1L);
        map_OptMd5.put(504, -1L);

        map_HasData = new HashMap<Integer, Boolean>();
        map_HasData.put(501, false);
        map_HasData.put(502, false);
        map_HasData.put(503, false);
        map_HasData.put(504, false);

        map = new HashMap<Integer, AoIntellectListadapter>();
        map.put(501, null);
        map.put(502, null);
        map.put(503, null);
        map.put(504, null);

        animationMap = new HashMap<Integer, AnimateDismissAdapter<DetailResItem>>();

        map_AoDetailPresenter = new HashMap<Integer, AoDetailPresenter>();
        map_AoDetailPresenter.put(501, null);
        map_AoDetailPresenter.put(502, null);
        map_AoDetailPresenter.put(503, null);
        map_AoDetailPresenter.put(504, null);

        map_hasMore = new HashMap<Integer, Boolean>();
        map_hasMore.put(501, true);
        map_hasMore.put(502, true);
        map_hasMore.put(503, true);
        map_hasMore.put(504, true);
        map_StartIndex = new HashMap<Integer, Integer>();
        map_StartIndex.put(501, 0);
        map_StartIndex.put(502, 0);
        map_StartIndex.put(503, 0);
        map_StartIndex.put(504, 0);

        map_SelectCount = new HashMap<Integer, Integer>();
        map_SelectCount.put(501, 0);
        map_SelectCount.put(502, 0);
        map_SelectCount.put(503, 0);
        map_SelectCount.put(504, 0);

        map_IsAddingWords = new HashMap<Integer, Boolean>();
        map_IsAddingWords.put(501, false);
        map_IsAddingWords.put(502, false);
        map_IsAddingWords.put(503, false);
        map_IsAddingWords.put(504, false);
         // 到这为止，属性刷新完毕
        this.view = view;

        // view must be non-null here. Its application context is used for the request helper and
        // for every adapter created below.
        mMelvilixAPIRequest = new MelvilixAPIRequest(this.view.getApplicationContext());

        // Replacing values through Map.Entry.setValue changes no keys, so filling the map while
        // iterating it is allowed. Each adapter is told its type id and reports check changes back
        // to this class. It is then wrapped in a dismiss adapter whose callback looks the adapter
        // up again by that id.
        Set<Map.Entry<Integer, AoIntellectListadapter>> entrySet = map.entrySet();
        Iterator<Map.Entry<Integer, AoIntellectListadapter>> iterator = entrySet.iterator();
        Map.Entry<Integer, AoIntellectListadapter> m;
        while (iterator.hasNext()) {
            m = iterator.next();
            AoIntellectListadapter mAoIntellectListadapter =
                    new AoIntellectListadapter(this.view.getApplicationContext(), m.getKey());
            m.setValue(mAoIntellectListadapter);
            mAoIntellectListadapter.setIntellectItemOnCheckedChangedListener(this);
            AnimateDismissAdapter<DetailResItem> animateDismissAdapter =
                    new AnimateDismissAdapter<DetailResItem>(mAoIntellectListadapter,
                            new OnItemDismissCallback(m.getKey()));
            animationMap.put(m.getKey(), animateDismissAdapter);

        }

        Set<Map.Entry<Integer, AoDetailPresenter>> entrySetmap_AoDetailPresenter =
                map_AoDetailPresenter.entrySet();
        Iterator<Map.Entry<Integer, AoDetailPresenter>> iteratormap_AoDetailPresenter =
                entrySetmap_AoDetailPresenter.iterator();
        Map.Entry<Integer, AoDetailPresenter> m_AoDetailPresenter;
        while (iteratormap_AoDetailPresenter.hasNext()) {
            m_AoDetailPresenter = iteratormap_AoDetailPresenter.next();
            AoDetailPresenter mAoDetailPresenter = new AoDetailPresenter(this);
            m_AoDetailPresenter.setValue(mAoDetailPresenter);
        }

    }

    /**
     * Builds a start or query request for one package and sends it with this class as listener, so
     * the answer arrives in onSuccess, onError or onIOException.
     */
    public void aoAbstract(String tracker, Integer pkgID, boolean isStart,
            List<AbsReqItem> absreqItems) {
        GetAoAbstractRequest aoAbstractRequest = setAoAbstractRequest(pkgID, isStart, absreqItems);
        mMelvilixAPIRequest.getAoAbstractOfAO(tracker, this, aoAbstractRequest);
    }

    /**
     * The start command sends no items. The query command carries the pending items of the last
     * round when they are given. Level and condition are the same for both, with force set to "0".
     */
    public GetAoAbstractRequest setAoAbstractRequest(Integer pkgID, boolean isStart,
            List<AbsReqItem> absreqItems) {
        GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
        Set<Integer> pkgids = new HashSet<Integer>();
        pkgids.add(pkgID);
        getAoAbstractRequest.setPkgids(pkgids);
        if (isStart) {
            getAoAbstractRequest.setCommand("start");
        } else {
            getAoAbstractRequest.setCommand("query");
            if (absreqItems != null) {
                getAoAbstractRequest.setAbsreqitems(absreqItems);
            }
        }
        getAoAbstractRequest.setLevel("useracct");
        Map<String, String> conditionMap = new HashMap<String, String>();
        conditionMap.put("client", "app");
        conditionMap.put("force", "0");
        getAoAbstractRequest.setCondition(conditionMap);
        return getAoAbstractRequest;
    }

    /**
     * Begins a polling run. The round counter and the per-type first-opttime map are reset.
     * isRefresh makes the next successful summary discard the previous run's items, start indexes
     * and has-data flags.
     */
    public void aoAbstractFirstReq(String tracker, Integer pkgID) {
        aoPollTimes = 0;
        LogUtil.D(TAG, "getAoAbstract first time, aoPollTimes = " + aoPollTimes);
        opttypeid_and_opttime_map.clear();
        isRefresh = true;
        aoAbstract(tracker, pkgID, true, null);
    }

    /**
     * Maps a type id to the tracker string sent with summary query rounds. Any id other than 501
     * to 504 gets "144".
     */
    public String getTrackerById(int id) {
        String tracker;
        switch (id) {
            case 501:
                tracker = "145";
                break;
            case 502:
                tracker = "146";
                break;
            case 503:
                tracker = "147";
                break;
            case 504:
                tracker = "148";
                break;
            default:
                tracker = "144";
                break;
        }
        return tracker;
    }

    /**
     * Sends one query round. The tracker argument is not used; it is replaced by the tracker for
     * the type the view currently reports. Traced from onSuccess, rounds 1 to 10 pass the check
     * here. The response to round 10 stops polling because the counter is no longer below 10.
     */
    public void aoAbstractQueryReq(String tracker, Integer pkgID, List<AbsReqItem> absreqItems) {
        aoPollTimes++;
        LogUtil.D(TAG, "getAoAbstract query time, aoPollTimes = " + aoPollTimes);
        if (aoPollTimes <= 10) {
            int id = view.getFlag();
            tracker = getTrackerById(id);
            aoAbstract(tracker, pkgID, false, absreqItems);
        }
    }

    /**
     * Handles only method 44, the summary response; other method codes are ignored. On the first
     * response of a run it wipes the previous results first. It then sorts the items of this round
     * and either polls again or reports to the view.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 44:// 获取智投概览
                // Only the first response after aoAbstractFirstReq enters here. Later rounds of
                // the same run keep adding to abslist.
                if (isRefresh) {
                    Set<Map.Entry<Integer, Boolean>> entrySet = map_HasData.entrySet();
                    Iterator<Map.Entry<Integer, Boolean>> iterator = entrySet.iterator();
                    Map.Entry<Integer, Boolean> m;
                    while (iterator.hasNext()) {
                        m = iterator.next();
                        m.setValue(false);
                    }
                    isRefresh = false;
                    if (abslist != null) {
                        abslist.clear();
                        Set<Map.Entry<Integer, Integer>> entrySet_startindex =
                                map_StartIndex.entrySet();
                        Iterator<Map.Entry<Integer, Integer>> iterator_startindex =
                                entrySet_startindex.iterator();
                        Map.Entry<Integer, Integer> m_startindex;
                        while (iterator_startindex.hasNext()) {
                            m_startindex = iterator_startindex.next();
                            m_startindex.setValue(0);
                        }
                    }
                }

                getAoAbstractResponse = (GetAoAbstractResponse) obj;
                int aostatus = getAoAbstractResponse.getAostatus();
                // Only aostatus 0 is processed further. Any other value goes to the default
                // branch, which ends the run.
                switch (aostatus) {
                    case 0:
                        List<AbsResItem> mAbsResItemList =
                                getAoAbstractResponse.getAbsresitems();
                        // A fresh list each round, so an item that finished since the last round
                        // is not sent again.
                        absreqitems = new ArrayList<AbsReqItem>();
                        if (mAbsResItemList != null && !mAbsResItemList.isEmpty()) {
                            AbsResItem mAbsResItem_temp;
                            AbsReqItem mAbsReqItem;
                            for (Iterator<AbsResItem> iterator =
                                    mAbsResItemList.iterator(); iterator.hasNext();) {
                                mAbsResItem_temp = iterator.next();
                                // Status 0 items are kept as results, and status 1 items are
                                // queried again next round. Items with any other status are
                                // dropped.
                                if (mAbsResItem_temp.getStatus() == 0) {
                                    abslist.add(mAbsResItem_temp);
                                } else if (mAbsResItem_temp.getStatus() == 1) {
                                    mAbsReqItem = new AbsReqItem();
                                    mAbsReqItem.setOptmd5(mAbsResItem_temp.getOptmd5());
                                    mAbsReqItem.setOpttime(mAbsResItem_temp.getOpttime());
                                    mAbsReqItem.setOpttypeid(mAbsResItem_temp.getOpttypeid());
                                    // The first opttime seen for a type is kept for every later
                                    // poll round. For example, if round one reports type 501 with
                                    // opttime 1000 and round two with 1005, the round-two query
                                    // still sends 1000. The map is cleared when polling starts
                                    // and when it ends.
                                    if (opttypeid_and_opttime_map.get(mAbsResItem_temp.getOpttypeid()) == null) {
                                        opttypeid_and_opttime_map.put(
                                                mAbsResItem_temp.getOpttypeid(),
                                                mAbsResItem_temp.getOpttime());
                                    } else {
                                        Long opttime =
                                                opttypeid_and_opttime_map.get(mAbsResItem_temp
                                                .getOpttypeid());
                                        mAbsReqItem.setOpttime(opttime);
                                    }
                                    absreqitems.add(mAbsReqItem);
                                }
                                continue;
                            }
                        }

                        // Polling continues while any item is still status 1. It ends, and the
                        // results are shown, when a round returns no such item or after the
                        // 10th query.
                        if (absreqitems != null && absreqitems.size() != 0 && aoPollTimes < 10) {
                            aoAbstractQueryReq("123", 5, absreqitems);
                        } else {
                            // Polling is over, so the first-opttime map is emptied for the next
                            // run.
                            opttypeid_and_opttime_map.clear();
                            if (abslist != null) {
                                boolean isHasProblem = false;
                                AbsResItem resItem;
                                for (int i = 0; i < abslist.size(); i++) {
                                    resItem = abslist.get(i);
                                    // Only items flagged with a problem update the stored optmd5
                                    // and opttime, and later detail requests send those values. An
                                    // item with an unknown type id still passes through setOptmd5
                                    // and setOptTime, which ignore keys they do not hold.
                                    if (resItem.getHasproblem() == 1) {
                                        setOptmd5(resItem);
                                        setOptTime(resItem);
                                        int Opttypeid = resItem.getOpttypeid();
                                        // For 501 to 504 the view is told about that type, with
                                        // the result of isNew as the second argument. isNew also
                                        // clears the item's flag, so a true value is reported at
                                        // most once per item.
                                        switch (Opttypeid) {
                                            case 501:
                                            case 502:
                                            case 503:
                                            case 504:
                                                isHasProblem = true;
                                                view.setVisibility(Opttypeid, isNew(resItem));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                // When no item in the range 501 to 504 has a problem, the header
                                // state is reset and the view shows its no-data state.
                                if (isHasProblem) {
                                    view.defaultVisible();
                                } else {
                                    resetState();
                                    view.noData();
                                }
                            }
                        }
                        break;
                    // Any non-zero aostatus ends the run with a data error toast, and no further
                    // query round is sent.
                    default:
                        resetState();
                        view.setToastMessage(R.string.data_error);
                        break;
                }
                break;

            default:
                break;
        }

    }

    /**
     * Copies the item's optmd5 into the entry for its type. Only existing keys are updated, so an
     * id outside 501 to 504 changes nothing. setOptTime below does the same for opttime.
     */
    @SuppressWarnings("rawtypes")
    private void setOptmd5(AbsResItem resItem) {
        int mOpttypeid = resItem.getOpttypeid();
        Set<Map.Entry<Integer, Long>> entrySet = map_OptMd5.entrySet();
        Iterator<Map.Entry<Integer, Long>> iterator = entrySet.iterator();
        Map.Entry<Integer, Long> m;
        while (iterator.hasNext()) {
            m = iterator.next();
            if (m.getKey() == mOpttypeid) {
                m.setValue(resItem.getOptmd5());
                break;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void setOptTime(AbsResItem resItem) {
        int mOpttypeid = resItem.getOpttypeid();
        Set<Map.Entry<Integer, Long>> entrySet = map_OptTime.entrySet();
        Iterator<Map.Entry<Integer, Long>> iterator = entrySet.iterator();
        Map.Entry<Integer, Long> m;
        while (iterator.hasNext()) {
            m = iterator.next();
            if (m.getKey() == mOpttypeid) {
                m.setValue(resItem.getOpttime());
                break;
            }
        }
    }

    /**
     * Returns -1 for an unknown type, and also for a known type that has not had a problem item
     * yet. getOptMd5 behaves the same way.
     */
    private Long getOptTime(int opttypeid) {
        Long opttime = -1L;
        for (Map.Entry<Integer, Long> m : map_OptTime.entrySet()) {
            if (m.getKey() == opttypeid) {
                opttime = m.getValue();
                break;
            }
        }
        return opttime;
    }

    private Long getOptMd5(int opttypeid) {
        Long optMd5 = -1L;
        for (Map.Entry<Integer, Long> m : map_OptMd5.entrySet()) {
            if (m.getKey() == opttypeid) {
                optMd5 = m.getValue();
                break;
            }
        }
        return optMd5;
    }

    /**
     * False for any type without an entry, including 505.
     */
    private boolean getHasData(int opttypeid) {
        boolean hasData = false;
        for (Map.Entry<Integer, Boolean> m : map_HasData.entrySet()) {
            if (m.getKey() == opttypeid) {
                hasData = m.getValue();
                break;
            }
        }
        return hasData;
    }

    private void setHasData(int opttypeid, boolean hasData) {
        for (Map.Entry<Integer, Boolean> m : map_HasData.entrySet()) {
            if (m.getKey() == opttypeid) {
                m.setValue(hasData);
                break;
            }
        }
    }

    /**
     * Null for a type with no entry, and for every type when the no-argument constructor was used.
     * Both callers check for null before sending.
     */
    private AoDetailPresenter getAoDetailPresenter(int opttypeid) {
        AoDetailPresenter mAoDetailPresenter = null;
        for (Map.Entry<Integer, AoDetailPresenter> m : map_AoDetailPresenter.entrySet()) {
            if (m.getKey() == opttypeid) {
                mAoDetailPresenter = m.getValue();
                break;
            }
        }
        return mAoDetailPresenter;
    }

    /**
     * Replaces the adapter's whole list for the type. A type missing from map is skipped.
     */
    private void setAoIntellectListadapter(int opttypeid, List<DetailResItem> detailresitems) {
        for (Map.Entry<Integer, AoIntellectListadapter> m : map.entrySet()) {
            if (m.getKey() == opttypeid) {
                m.getValue().setDetailresitems(detailresitems);
                break;
            }
        }
    }

    /**
     * Empties the adapter's current list in place. onSuccessData runs this just before installing
     * the new page.
     */
    private void clearDetailresitems(int opttypeid) {
        AoIntellectListadapter mAoIntellectListadapter;
        List<DetailResItem> detailresitems;
        for (Map.Entry<Integer, AoIntellectListadapter> m : map.entrySet()) {
            if (m.getKey() == opttypeid) {
                mAoIntellectListadapter = m.getValue();
                if (mAoIntellectListadapter != null) {
                    detailresitems = mAoIntellectListadapter.getDetailresitems();
                    if (detailresitems != null) {
                        detailresitems.clear();
                    }
                }
                break;
            }
        }
    }

    private void setHasMore(int opttypeid, boolean hasMore) {
        for (Map.Entry<Integer, Boolean> m : map_hasMore.entrySet()) {
            if (m.getKey() == opttypeid) {
                m.setValue(hasMore);
                break;
            }
        }
    }

    /**
     * False for unknown types. The entries for 501 to 504 start true.
     */
    private boolean getHasMore(int opttypeid) {
        boolean hasMore = false;
        for (Map.Entry<Integer, Boolean> m : map_hasMore.entrySet()) {
            if (m.getKey() == opttypeid) {
                hasMore = m.getValue();
                break;
            }
        }
        return hasMore;
    }

    private void setStartIndex(int opttypeid, int startIndex) {
        for (Map.Entry<Integer, Integer> m : map_StartIndex.entrySet()) {
            if (m.getKey() == opttypeid) {
                m.setValue(startIndex);
                break;
            }
        }
    }

    /**
     * 类描述:获取 startIndex
     */
    public int getStartIndex(int opttypeid) {
        // Zero for unknown types, so the search key 505 always reads 0 here.
        int startIndex = 0;
        for (Map.Entry<Integer, Integer> m : map_StartIndex.entrySet()) {
            if (m.getKey() == opttypeid) {
                startIndex = m.getValue();
                break;
            }
        }
        return startIndex;
    }

    /**
     * 类描述:根据Opttypeid发送请求
     */
    public void aoDetailByOpttypeid(int getOpttypeid, Long optmd5, Long opttime,
                                    AsyncTaskController.ApiRequestListener mApiRequestListener) {
        // Sends a single detail request through a new request presenter, with the caller's
        // listener instead of this class. No stored paging state is touched. The three trailing
        // arguments are passed as empty strings.
        AoDetailRequestPresenter mAoDetailRequestPresenter = new AoDetailRequestPresenter(
                view.getApplicationContext(), mApiRequestListener,
                Integer.valueOf(IntellectPresenter.PACKAGE_ID_INTELLECT), getOpttypeid, optmd5,
                opttime, "", "", "");
        mAoDetailRequestPresenter.sendAoDetailRequest();
    }

    /**
     * The summary request failed, so the whole header state is reset before the view shows the
     * error. onIOException below does the same for a transport failure with its status code.
     */
    @Override
    public void onError(int method, ResHeader mReshHeader) {
        resetState();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        resetState();
        view.onIOException(method, statusCode);
    }

    /**
     * 类描述:重置headView状态
     */
    public void resetState() {
        view.resetState();
    }

    /**
     * A failed refresh resets the whole header, while a failed next-page load resets only the
     * state for that type.
     */
    public void resetState(boolean isRefresh, int id) {
        if (isRefresh) {
            resetState();
        } else {
            view.reSetState(id);
        }
    }

    /**
     * 类描述:下拉加载数据后添加数据
     */
    public void addDataToAdapter(int optid, List<DetailResItem> detailresitems) {
        // Appends items one by one to the type's adapter. Nothing is added when the list is null,
        // when the type has no adapter, or when the adapter holds no list yet.
        if (detailresitems != null) {
            for (DetailResItem dr : detailresitems) {
                AoIntellectListadapter adapter = map.get(optid);
                if (adapter != null) {
                    if (adapter.getDetailresitems() != null) {
                        adapter.addNewItem(dr);
                    }
                }
            }
        }
    }

    /**
     * 类描述:发送详情请求
     */
    public void sendAoDetailRequest(String tracker, int opttypeid, boolean isRefreshReq) {
        // The first page is always indexes 0 to 19. A refresh request always goes to the network.
        // Otherwise the network is used only when the type has not loaded a refreshed page yet,
        // and the progress indicator is shown first. optmd5 and opttime come from the stored
        // summary values, so they are -1 until the summary has reported a problem for this type.
        Long optmd5 = Long.valueOf(0L);
        Long opttime = Long.valueOf(0L);
        Integer pkgid = Integer.valueOf(IntellectPresenter.PACKAGE_ID_INTELLECT);

        LogUtil.I(TAG, "===opttypeid===" + opttypeid);
        LogUtil.I(TAG, "===isNew===" + isRefreshReq);

        String endIndex = String.valueOf(PAGE_SIZE - 1);
        AoDetailPresenter mAoDetailPresenter = getAoDetailPresenter(opttypeid);
        optmd5 = getOptMd5(opttypeid);
        opttime = getOptTime(opttypeid);
        if (isRefreshReq) {// 表示从体检界面进来，或者下拉刷新
            if (mAoDetailPresenter != null) {
                mAoDetailPresenter.setData(view.getApplicationContext(), pkgid, opttypeid, optmd5,
                        opttime, true, "", "", "");
                mAoDetailPresenter.sendAoDetailRequest(tracker, "0", endIndex);
            }
        } else {// 表示从体检界面点击进去摸详情界面
            boolean hasData = getHasData(opttypeid);
            if (!hasData) {
                view.loadingProgress();
                if (mAoDetailPresenter != null) {
                    mAoDetailPresenter.setData(view.getApplicationContext(), pkgid, opttypeid,
                            optmd5, opttime, true, "", "", "");
                    mAoDetailPresenter.sendAoDetailRequest(tracker, "0", endIndex);
                }
            } else {
                // Data is already loaded, so the view only switches to the local list for this
                // type.
                view.setLocalVisibility(opttypeid);
            }
        }
    }

    /**
     * 类描述:获取下一页数据
     */
    public void getNextPagDatas(String tracker, int opttypeid, int startId) {
        // Requests the page that starts at startId; for example, startId 20 asks for 20 to 39. The
        // flag given to setData is false here, while sendAoDetailRequest passes true. A type
        // without a detail presenter sends nothing.
        LogUtil.I(TAG, "getNextPagDatas=============" + startId);
        int pkgId = IntellectPresenter.PACKAGE_ID_INTELLECT;
        Integer pkgid = Integer.valueOf(pkgId);
        String startIndex = String.valueOf(startId);
        String endIndex = String.valueOf(startId + PAGE_SIZE - 1);
        AoDetailPresenter mAoDetailPresenter = getAoDetailPresenter(opttypeid);
        Long optmd5 = Long.valueOf(-1L);
        optmd5 = getOptMd5(opttypeid);
        Long opttime = Long.valueOf(-1L);
        opttime = getOptTime(opttypeid);
        if (mAoDetailPresenter != null) {
            mAoDetailPresenter.setData(view.getApplicationContext(), pkgid, opttypeid, optmd5,
                    opttime, false, "", "", "");
            mAoDetailPresenter.sendAoDetailRequest(tracker, startIndex, endIndex);
        }
    }

    /**
     * 类描述:是否有增量数据
     */
    public boolean isHasMore(int id) {
        // Reflects only the size of the last detail page received for the type.
        return getHasMore(id);
    }

    /**
     * 根据开通类型id获取对应的Adapter
     */
    public AoIntellectListadapter getAoIntellectListadapter(int id) {
        // Returns null when no adapter is registered for the id. For the search key it returns the
        // current search adapter.
        AoIntellectListadapter aoIntellectListadapter = null;
        for (Map.Entry<Integer, AoIntellectListadapter> m : map.entrySet()) {
            if (m.getKey() == id) {
                aoIntellectListadapter = m.getValue();
                LogUtil.I(TAG, "aoIntellectListadapter==" + aoIntellectListadapter.getDetailresitems());
            }
        }
        return aoIntellectListadapter;
    }

    /**
     * Null when the type has no dismiss wrapper, for example 505 before any search result is
     * shown.
     */
    public AnimateDismissAdapter<DetailResItem> getAnimateDismissAdapter(int opttypeid) {
        AnimateDismissAdapter<DetailResItem> adapter = null;
        if (animationMap != null) {
            for (Map.Entry<Integer, AnimateDismissAdapter<DetailResItem>> m : animationMap.entrySet()) {
                if (m.getKey() == opttypeid) {
                    adapter = m.getValue();
                }
            }
        }
        return adapter;

    }

    /**
     * Handles a detail page for a type. A page with a non-zero aostatus is ignored and no state
     * changes. For a refreshed page the start index is reset before the page size is added. A
     * refresh of 20 items leaves start 20 and hasMore true; a following page of 7 leaves start 27
     * and hasMore false.
     */
    @Override
    public void onSuccessData(int id, boolean isRefresh, GetAoDetailResponse mAoDetailResponse) {
        if (mAoDetailResponse.getAostatus() == 0) {
            LogUtil.I(TAG, "isFirst===" + isRefresh);
            LogUtil.I(TAG, "id===" + id);
            List<DetailResItem> detailresitems = mAoDetailResponse.getDetailresitems();
            // 判断是否有更多的数据
            setHasMore(id, hasMoreData(detailresitems));
            // 计算出下次获取的startid
            if (isRefresh) {
                // Must run before setStartIndex below; otherwise a refresh would add its size to
                // the old count.
                setStartIndex(id, 0);
            }
            setStartIndex(detailresitems, id);
            // A next page is appended and the view is notified. A refreshed page replaces the
            // list, marks the type as loaded and hands the adapter to the view again.
            if (!isRefresh) {
                addDataToAdapter(id, detailresitems);
                view.notifyDataSetChanged(id);
            } else {
                setHasData(id, true);
                clearDetailresitems(id);
                setAoIntellectListadapter(id, detailresitems);
                view.setViewAdapter(id);
            }
            // Only a refresh resets the header state here; a next page leaves it alone.
            if (isRefresh) {
                resetState();
            }
        }

    }

    /**
     * A detail request failed. A refresh resets the whole header and a next page resets only this
     * type, through resetState(boolean, int); onIOException below does the same.
     */
    @Override
    public void onErrorData(int id, boolean isRefresh, ResHeader mReshHeader) {
        resetState(isRefresh, id);
    }

    @Override
    public void onIOException(int id, boolean isRefresh, int statusCode) {
        resetState(isRefresh, id);
    }

    /**
     * Starts a new search for the word and shows the results under key 505. Any earlier search
     * adapter is unlinked and removed from both maps first. The new listener replaces
     * mCurrentSearchApiRequestListener, so a late answer to an older search is dropped in
     * onSuccess. The request asks for indexes 0 to 19.
     */
    public void sendSearchRequest(final String searchWord) {
        LogUtil.D(TAG, "sendSearchRequest");

        if (null != mSearchResultListAdapter) {
            mSearchResultListAdapter.removeIntellectItemOnCheckedChangedListener();
            map.remove(IntellectPresenter.OPT_TYPE_ID_SEARCH);
            animationMap.remove(IntellectPresenter.OPT_TYPE_ID_SEARCH);
        }

        mSearchResultListAdapter = null;
        mCurrentSearchApiRequestListener = new AsyncTaskController.ApiRequestListener() {

            @Override
            public void onSuccess(int method, Object obj) {
                // A newer search or load-more has replaced this listener, so this result must not
                // overwrite the newer one.
                if (mCurrentSearchApiRequestListener != this) {
                    return;
                }
                view.setVisibility(OPT_TYPE_ID_SEARCH, false);
                view.hideWaitingDialog();
                GetAoDetailResponse repsonse = (GetAoDetailResponse) obj;

                boolean isEmpty = repsonse.getDetailresitems() == null
                        || repsonse.getDetailresitems().size() == 0;

                // A short page means no more results. For example, 7 items report hasMore false
                // and isResultEmpty false. No items report hasMore false and isResultEmpty true,
                // and show the no-result state without creating an adapter, which leaves
                // loadMoreSearchResult inactive.
                if (repsonse.getDetailresitems() == null
                        || repsonse.getDetailresitems().size() < PAGE_SIZE) {
                    if (mIntellectSearchResultListener != null) {
                        mIntellectSearchResultListener.onSuccess(false, isEmpty);
                    }
                    if (repsonse.getDetailresitems() == null
                            || repsonse.getDetailresitems().size() == 0) {
                        view.onNoSearchResult();
                        return;
                    }
                } else {
                    // A full page of 20 items reports that more may follow.
                    if (mIntellectSearchResultListener != null) {
                        mIntellectSearchResultListener.onSuccess(true, false);
                    }
                }

                // The adapter is created only now, with the first page. It is registered under 505
                // in both maps, so lookup by type id, dismiss animations and onViewResult work for
                // search results as for the other types.
                mSearchResultListAdapter = new AoIntellectSearchListAdapter(
                        view.getApplicationContext(), searchWord);
                mSearchResultListAdapter.setIntellectItemOnCheckedChangedListener(IntellectPresenter.this);
                mSearchResultListAdapter.addNewItems(repsonse.getDetailresitems());
                map.put(OPT_TYPE_ID_SEARCH, mSearchResultListAdapter);
                AnimateDismissAdapter<DetailResItem> animateDismissAdapter =
                        new AnimateDismissAdapter<DetailResItem>(mSearchResultListAdapter,
                                new OnItemDismissCallback(OPT_TYPE_ID_SEARCH));
                animationMap.put(OPT_TYPE_ID_SEARCH, animateDismissAdapter);
                view.setViewAdapter(IntellectPresenter.OPT_TYPE_ID_SEARCH);
            }

            @Override
            public void onError(int method, ResHeader resHeader) {
                view.hideWaitingDialog();
                view.onError(method, resHeader);
                if (mIntellectSearchResultListener != null) {
                    mIntellectSearchResultListener.onError(method, resHeader);
                }
            }

            @Override
            public void onIOException(int method, int statusCode) {
                view.hideWaitingDialog();
                view.onIOException(method, statusCode);
                if (mIntellectSearchResultListener != null) {
                    mIntellectSearchResultListener.onIOException(method, statusCode);
                }
            }

        };

        AoDetailRequestPresenter mAoDetailRequestPresenter = new AoDetailRequestPresenter(
                view.getApplicationContext(), mCurrentSearchApiRequestListener,
                Integer.valueOf(IntellectPresenter.PACKAGE_ID_INTELLECT),
                IntellectPresenter.OPT_TYPE_ID_SEARCH, searchWord);
        mAoDetailRequestPresenter.sendAoDetailRequest("165", "0",
                "" + (PAGE_SIZE - 1));
    }

    /**
     * Loads the next page of the current search, starting after the items already loaded; with 20
     * loaded it asks for 20 to 39. It does nothing when no search adapter exists. The new listener
     * also makes any earlier pending search response stale.
     */
    public void loadMoreSearchResult() {
        if (null != mSearchResultListAdapter) {
            LogUtil.D(TAG, "loadMoreSearchResult");

            mCurrentSearchApiRequestListener = new AsyncTaskController.ApiRequestListener() {

                @Override
                public void onSuccess(int method, Object obj) {
                    if (mCurrentSearchApiRequestListener == this) {
                        GetAoDetailResponse repsonse = (GetAoDetailResponse) obj;
                        // Items are appended before hasMore is decided. isResultEmpty is read from
                        // the adapter count, so earlier pages count too.
                        mSearchResultListAdapter.addNewItems(repsonse.getDetailresitems());
                        mSearchResultListAdapter.notifyDataSetChanged();

                        // Same rule as the first page: fewer than 20 items ends paging.
                        if (repsonse.getDetailresitems() == null
                                || repsonse.getDetailresitems().size() < PAGE_SIZE) {
                            if (mIntellectSearchResultListener != null) {
                                mIntellectSearchResultListener.onSuccess(false,
                                        mSearchResultListAdapter.getCount() == 0);
                            }
                        } else {
                            if (mIntellectSearchResultListener != null) {
                                mIntellectSearchResultListener.onSuccess(true, false);
                            }
                        }
                    }
                }

                @Override
                public void onError(int method, ResHeader resHeader) {
                    view.onError(method, resHeader);
                    if (mIntellectSearchResultListener != null) {
                        mIntellectSearchResultListener.onError(method, resHeader);
                    }
                }

                @Override
                public void onIOException(int method, int statusCode) {
                    view.onIOException(method, statusCode);
                    if (mIntellectSearchResultListener != null) {
                        mIntellectSearchResultListener.onIOException(method, statusCode);
                    }
                }

            };

            AoDetailRequestPresenter mAoDetailRequestPresenter = new AoDetailRequestPresenter(
                    view.getApplicationContext(), mCurrentSearchApiRequestListener,
                    Integer.valueOf(IntellectPresenter.PACKAGE_ID_INTELLECT),
                    IntellectPresenter.OPT_TYPE_ID_SEARCH, mSearchResultListAdapter.getSearchWord());
            mAoDetailRequestPresenter.sendAoDetailRequest(
                    "166",
                    "" + mSearchResultListAdapter.getMaxLoadedItemsCount(),
                    ""
                            + (mSearchResultListAdapter.getMaxLoadedItemsCount()
                            + PAGE_SIZE - 1));
        }
    }

    /**
     * Accepts a word whose trimmed length is 1 to 63. For example, "  ab " passes with length 2,
     * while null, blank input or 64 non-space characters fail.
     */
    public boolean isValidInputSearchWord(String searchWord) {
        return !(searchWord == null || searchWord.trim().length() == 0 || searchWord.trim()
                .length() > 63);
    }

    public void setIntellectSearchResultListener(IntellectSearchResultListener listener) {
        mIntellectSearchResultListener = listener;
    }

    public void removeIntellectSearchResultListener() {
        mIntellectSearchResultListener = null;
    }

    public void setOnIntellectItemsCheckedChangedListener(
            OnIntellectItemsCheckedChangedListener listener) {
        mOnIntellectItemsCheckedChangedListener = listener;
    }

    public void removeOnIntellectItemsCheckedChangedListener() {
        mOnIntellectItemsCheckedChangedListener = null;
    }

    /**
     * Only forwards the change, with the arguments reordered to type id, checked state, position.
     * The select counts are not touched here.
     */
    @Override
    public void onCheckedChanged(boolean isChecked, int itemOptTypeid, int position) {
        if (mOnIntellectItemsCheckedChangedListener != null) {
            mOnIntellectItemsCheckedChangedListener.onIntellectItemsCheckedChanged(itemOptTypeid, isChecked, position);
        }
    }

    public interface OnIntellectItemsCheckedChangedListener {

        public void onIntellectItemsCheckedChanged(int optTypeid, boolean isChecked, int position);
    }

    /**
     * 判断一个数据是否是新的
     */
    public boolean isNew(AbsResItem resItem) {
        // Reads the "isnew" entry and flips an exact "true" to "false" in the item's own map, so a
        // second call on the same item returns false. Any other value, a missing key or a null map
        // gives false.
        Map<String, String> datas = resItem.getData();
        boolean isnew = false;
        if (datas != null) {
            if (datas.containsKey("isnew")) {
                if ("true".equals(datas.get("isnew"))) {
                    isnew = true;
                    datas.put("isnew", "false");
                }
            }
        }
        return isnew;
    }

    /**
     * 类描述:判断后台返回的数据是否有增量
     */
    public boolean hasMoreData(List<DetailResItem> detailresitems) {
        // Null gives false. Otherwise a page counts as having more only when it is full; for
        // example, 19 items give false and 20 give true.
        boolean hasMore = false;
        if (detailresitems != null) {
            if (detailresitems.size() < PAGE_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
        return hasMore;
    }

    /**
     * 类描述:计算开始的id
     */
    public void setStartIndex(List<DetailResItem> detailresitems, int id) {
        // Adds the page size to the stored start index, and a null or empty page leaves it
        // unchanged. For example, start 20 and a page of 20 give 40.
        if (detailresitems != null && detailresitems.size() > 0) {
            LogUtil.I(TAG, "detailresitems.size()======" + detailresitems.size());
            LogUtil.I(TAG, "id=========================" + id);
            LogUtil.I(TAG, "getStartIndex(id)=========================" + getStartIndex(id));
            setStartIndex(id, getStartIndex(id) + detailresitems.size());
        }
    }

    /**
     * Submits the checked items of one type, so the type must have an adapter. With no checked
     * items nothing is sent. The success, error and transport-failure callbacks all clear the
     * adding flag set by addKeywords.
     */
    public void doFastAddKeywords(String tracker, final int optTypeid) {
        final AoIntellectListadapter adapter = getAoIntellectListadapter(optTypeid);
        final List<DetailResItem> detailResItems = adapter.getSelectedItems();

        if (detailResItems != null && !detailResItems.isEmpty()) {
            FastAddKeywordsRequest mFastAddKeywordsRequest = new FastAddKeywordsRequest();
            // The request items are built by AoUtils from the type id and the selected items.
            // getSuccessfullyAddedWords and the failure helpers read failure positions as indexes
            // into detailResItems.
            mFastAddKeywordsRequest.setItem(AoUtils.convertToQualifiedWordList(optTypeid, detailResItems));

            mMelvilixAPIRequest.fastAddKeywordsOfAO(tracker, new AsyncTaskController.ApiRequestListener() {

                @Override
                public void onSuccess(int method, Object obj) {
                    // Everything submitted counts as added. The hint flag is true only when an
                    // added item has recmunitid "0" and the request helper reports that the hint
                    // is needed.
                    int addedWordCount = detailResItems.size();
                    boolean isContainNewPlanOrNewUnit = IntellectPresenter.containNewUnit(detailResItems);
                    boolean needNewUintHint = mMelvilixAPIRequest.getIntellectNeedNewUnitHint();
                    boolean containNewUnitAndNeedHint = isContainNewPlanOrNewUnit && needNewUintHint;

                    // The count is read back from the adapter after the items are handed to
                    // removeItemsAnimation, instead of being adjusted step by step.
                    removeItemsAnimation(detailResItems, optTypeid);
                    setSelectCount(optTypeid, getAoIntellectListadapter(optTypeid)
                            .getSelectedCount());
                    setIsAddingWords(optTypeid, false);
                    view.onfastAddKeywordSuccess(optTypeid, obj, addedWordCount,
                            containNewUnitAndNeedHint);
                    view.onFinishFastAddKeyword(optTypeid);
                }

                // A failure with either code checked by hasSystemError ends the request: only the
                // flag is cleared and the view is notified. Otherwise some words may have been
                // added. A toast is shown for the first of two specific failure codes found, and
                // the added subset is removed from the list as on success.
                @Override
                public void onError(int method, ResHeader resHeader) {
                    // 系统错误
                    if (!hasSystemError(resHeader)) {
                        List<Failure> failures = resHeader.getFailures();
                        // The loop stops at the first of the two toast codes, so at most one such
                        // toast is shown.
                        for (int i = 0; failures != null && i < failures.size(); i++) {
                            Failure failure = failures.get(i);
                            // 为保证展现顺序，此处判断类型错误，直接出Toast；
                            if (failure != null && failure.getCode() == 901308) {
                                ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(),
                                        UmbrellaApplication.getInstance().getString(
                                                R.string.account_type_m_toast));
                                break;
                                // 为保证展现顺序，此处判断余额错误，直接出Toast；
                            } else if (failure != null && failure.getCode() == 9013003) {
                                ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(),
                                        UmbrellaApplication.getInstance().getString(
                                                R.string.errorcode_9013));
                                break;
                            }
                        }
                        // Counts and texts for the view. Successes are the submitted items minus
                        // those at failure positions, and the failed count includes only failures
                        // with a readable position.
                        List<DetailResItem> successfullyAddedWords = getSuccessfullyAddedWords(resHeader, detailResItems);
                        int successedWordCount = successfullyAddedWords.size();
                        int failedWordCount = getFailedWordsCount(resHeader);
                        String failedWordString = getFailedWordsString(resHeader, detailResItems);
                        String errorCodeContent = getFailedWordsContent(resHeader);

                        boolean isContainNewPlanOrNewUnit = IntellectPresenter.containNewUnit(successfullyAddedWords);
                        boolean needNewUnitHint = mMelvilixAPIRequest.getIntellectNeedNewUnitHint();
                        boolean containNewUnitAndNeedHint = isContainNewPlanOrNewUnit && needNewUnitHint;

                        removeItemsAnimation(successfullyAddedWords, optTypeid);
                        setSelectCount(optTypeid, getAoIntellectListadapter(optTypeid)
                                .getSelectedCount());
                        setIsAddingWords(optTypeid, false);

                        view.onfastAddKeywordError(optTypeid, resHeader, successedWordCount, failedWordCount, failedWordString, errorCodeContent, containNewUnitAndNeedHint);
                        view.onFinishFastAddKeyword(optTypeid);
                    }
                    // 系统错误
                    else {
                        // No list change happens on a system error, and the selection stays as it
                        // was.
                        setIsAddingWords(optTypeid, false);
                        view.onSystemErrorFinished(optTypeid);
                    }
                }

                @Override
                public void onIOException(int method, int statusCode) {
                    // A transport failure leaves the list and the select count unchanged. Only the
                    // dialog, the adding flag and the view state are updated.
                    view.hideWaitingDialog();
                    setIsAddingWords(optTypeid, false);
                    view.onfastAddKeywordIOException(optTypeid, method, statusCode);
                }

            }, mFastAddKeywordsRequest);
            // Shown after the request is handed to the helper. The callbacks above report the end
            // to the view.
            view.loadingProgress();
        }
    }

    /**
     * Copies the values edited on the result screen back into the item at position. Nothing
     * happens when there is no adapter or position is past the last item. If the item already has
     * a non-null wordid that differs from the returned one, the method returns. That check runs
     * before any entry is overwritten.
     */
    public void onViewResult(int requestCode, int resultCode,
            IntellectViewResultData mIntellectViewResultData) {
        if (mIntellectViewResultData != null) {
            String wordId = mIntellectViewResultData.getWordId();
            String planId = mIntellectViewResultData.getPlanId();
            String planName = mIntellectViewResultData.getPlanName();
            String unitId = mIntellectViewResultData.getUnitId();
            String unitName = mIntellectViewResultData.getUnitName();
            String wmatch = mIntellectViewResultData.getWmatch();
            String wctrl = mIntellectViewResultData.getWctrl();
            String bid = mIntellectViewResultData.getBid();

            int optTypeid = mIntellectViewResultData.getOptTypeid();
            int position = mIntellectViewResultData.getPosition();
            AoIntellectListadapter adapter = getAoIntellectListadapter(optTypeid);
            // position must address an existing item; a position past the end ends the method
            // without any change.
            if ((null != adapter) && (adapter.getCount() - 1 >= position)) {
                DetailResItem itemToChanged = (DetailResItem)adapter.getItem(position);

                List<StringMapItemType> datas = itemToChanged.getDatas();

                StringMapItemType stringMapItemType;

                // Tracks whether a recmwctrl entry exists, because only that key is added when
                // missing. Other keys are changed only when they are already present.
                boolean hasKeyRECMWCTRL = false;

                for (int i = 0; i < datas.size(); i++) {
                    stringMapItemType = datas.get(i);
                    if ("wordid".equals(stringMapItemType.getKey())
                            && stringMapItemType.getValue() != null
                            && !stringMapItemType.getValue().equals(wordId)) {
                        return;
                    }
                }

                // Each known key takes the edited value as it is, so a null value from the result
                // data replaces the stored one.
                for (int i = 0; i < datas.size(); i++) {
                    stringMapItemType = datas.get(i);
                    if ("wordid".equals(stringMapItemType.getKey())) {
                        String originallWordId = stringMapItemType.getValue();
                        if (originallWordId != null && !originallWordId.equals(wordId)) {
                            return;
                        } else {
                            stringMapItemType.setValue(wordId);
                        }
                    } else if ("recmplanid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(planId);
                    } else if ("recmplanname".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(planName);
                    } else if ("recmunitid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(unitId);
                    } else if ("recmunitname".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(unitName);
                    } else if ("recmwmatch".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(wmatch);
                    } else if ("recmwctrl".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(wctrl);
                        hasKeyRECMWCTRL = true;
                    } else if ("recmbid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(bid);
                    }
                }

                // For example, an item without recmwctrl and with a wctrl of "2" gains a new
                // entry. A null or empty wctrl adds nothing.
                if (!hasKeyRECMWCTRL && !TextUtils.isEmpty(wctrl)) {
                    stringMapItemType = new StringMapItemType();
                    stringMapItemType.setKey("recmwctrl");
                    stringMapItemType.setValue(wctrl);
                    datas.add(stringMapItemType);
                }

                // The changed flag for a row is only ever set here, from false to true, and is
                // never cleared. Other type ids update the data but do not refresh the list.
                switch (optTypeid) {
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                        if (getAoIntellectListadapter(optTypeid) != null
                                && !getAoIntellectListadapter(optTypeid).getChangedStatus(position)
                                && mIntellectViewResultData.isChanged()) {
                            getAoIntellectListadapter(optTypeid).setChangedStatus(
                                    mIntellectViewResultData.isChanged(), position);
                        }
                        getAoIntellectListadapter(optTypeid).notifyDataSetChanged();
                        break;
                    case IntellectPresenter.OPT_TYPE_ID_SEARCH:
                        if (getAoIntellectListadapter(optTypeid) != null
                                && !getAoIntellectListadapter(optTypeid).getChangedStatus(position)
                                && mIntellectViewResultData.isChanged()) {
                            getAoIntellectListadapter(optTypeid).setChangedStatus(
                                    mIntellectViewResultData.isChanged(), position);
                        }
                        getAoIntellectListadapter(optTypeid).notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * 类描述:增加选中的关键词数量
     */
    private void addSelectCount(int optTypeid) {
        // Raises the count by one for a known type. 505 has no entry, so checks in search results
        // are not counted.
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            if (m.getKey() == optTypeid) {
                int select_count = m.getValue();
                m.setValue(++select_count);
                break;
            }
        }
    }

    /**
     * 类描述:减少选中的关键词数量
     */
    private void subSelectCount(int optTypeid) {
        // Lowers the count by one but never below zero; a count of 0 stays 0 after an uncheck.
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            if (m.getKey() == optTypeid) {
                int select_count = m.getValue();
                if (select_count > 0) {
                    m.setValue(--select_count);
                }
                break;
            }
        }
    }

    /**
     * False for unknown types, which lets addKeywords start a submission for them.
     */
    private boolean getIsAddingWords(int optTypeid) {
        boolean isAdd = false;
        for (Map.Entry<Integer, Boolean> m : map_IsAddingWords.entrySet()) {
            if (m.getKey() == optTypeid) {
                isAdd = m.getValue();
                break;
            }
        }
        return isAdd;
    }

    public void setIsAddingWords(int optTypeid, boolean isAdd) {
        for (Map.Entry<Integer, Boolean> m : map_IsAddingWords.entrySet()) {
            if (m.getKey() == optTypeid) {
                m.setValue(isAdd);
                break;
            }
        }
    }

    /**
     * 获取选中的数量
     */
    public int getSelectCount(int optTypeid) {
        int select_count = 0;
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            if (m.getKey() == optTypeid) {
                select_count = m.getValue();
                break;
            }
        }
        return select_count;
    }

    public void setSelectCount(int optTypeid, int select_count) {
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            if (m.getKey() == optTypeid) {
                m.setValue(select_count);
                break;
            }
        }
    }

    /**
     * 根据选中状态增减选择数量
     */
    public void setSelectCount(int optTypeid, boolean isChecked, int position) {
        // Adjusts the count one step for the checked state, then shows the new count.
        if (isChecked) {
            addSelectCount(optTypeid);
        } else {
            subSelectCount(optTypeid);
        }
        setSelectKeywordText(optTypeid);
    }

    /**
     * Zeroes every type's count, which also makes getExitViewShowDialogNum return 0.
     */
    public void reSetSelectCount() {
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            m.setValue(0);
        }
    }

    /**
     * 类描述:设置选择关键字的数量
     */
    public void setSelectKeywordText(int id) {
        view.setSelectKeywordCount(getSelectCount(id));
    }

    /**
     * 类描述:点击提交关键词
     */
    public void clickAddKeywords(int id) {
        // A count of zero, which is also what any id without an entry returns, only shows a toast.
        if (getSelectCount(id) <= 0) {
            view.setToastMessage(view.
                    getStringInR(R.string.intellect_no_selected_words));
        } else {// 提交关键词
            view.addStatWrapper();
            addKeywords(id);
        }
    }

    /**
     * 类描述:根据开通类型id提交关键词到服务器
     */
    private void addKeywords(int id) {
        // The adding flag is set before the request and cleared by its callbacks, so a repeated
        // tap during a submission is ignored. Ids outside 501 to 504 get an empty tracker.
        boolean isAdd = getIsAddingWords(id);
        String tracker = "";
        if (!isAdd) {
            setIsAddingWords(id, true);
            switch (id) {
                case 501:
                    tracker = "135";
                    break;
                case 502:
                    tracker = "136";
                    break;
                case 503:
                    tracker = "137";
                    break;
                case 504:
                    tracker = "138";
                    break;
                default:
                    break;
            }
            doFastAddKeywords(tracker, id);
        }
    }

    public void addKeyWordsFinish(int id) {
        setSelectKeywordText(id);
    }

    /**
     * Returns a copy of the submitted items minus the ones named by failure positions. For
     * example, four items with failures at [1] and [3] return items 0 and 2. Removal uses
     * List.remove, so it depends on DetailResItem equality, and a failure without a readable
     * position removes nothing.
     */
    private static List<DetailResItem> getSuccessfullyAddedWords(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        List<DetailResItem> result = new ArrayList<DetailResItem>();
        for (Iterator<DetailResItem> itr = itemsTryToAdd.iterator(); itr.hasNext();) {
            DetailResItem item = itr.next();
            result.add(item);
        }
        List<DetailResItem> failedItems = new ArrayList<DetailResItem>();
        List<Failure> failures = resHeader.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                failedItems.add(itemsTryToAdd.get(pos));
            }
        }
        for (Iterator<DetailResItem> itr = failedItems.iterator(); itr.hasNext();) {
            DetailResItem item = itr.next();
            result.remove(item);
        }
        return result;
    }

    /**
     * Reads the integer between the first "[" and the first "]" of the failure position; for
     * example, "x[3]" gives 3. Null, missing brackets, "]" before "[", or a non-number such as
     * "[a]" give -1, the last after a log line.
     */
    private static int getFailedWordPosition(Failure failure) {
        int result = -1;
        String positionString = failure.getPosition();

        if (null != positionString && positionString.length() > 0) {
            int leftIndex = positionString.indexOf("[");
            int rightIndex = positionString.indexOf("]");

            if (leftIndex >= 0 && rightIndex >= 0 && rightIndex > leftIndex) {
                String position = positionString.substring(leftIndex + 1, rightIndex);
                try {
                    result = Integer.parseInt(position);
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "getFailedWordPosition NumberFormatException: "
                            + position);
                }
            }
        }
        return result;
    }

    private static String getFailWords(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        StringBuffer sb = new StringBuffer();
        List<Failure> failures = resHeader.getFailures();

        for (int i = 0; i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                List<StringMapItemType> datas = itemsTryToAdd.get(pos).getDatas();
                for (int j = 0; j < datas.size(); j++) {
                    StringMapItemType stringMapItemType = datas.get(j);
                    if (stringMapItemType.getKey().equals("showword")) {
                        sb.append(stringMapItemType.getValue());
                        if (i < failures.size() - 1) {
                            sb.append("、");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * True as soon as any item has a recmunitid entry equal to "0". Null or empty input gives
     * false.
     */
    private static boolean containNewUnit(List<DetailResItem> items) {
        if (null != items) {
            for (DetailResItem item : items) {
                List<StringMapItemType> datas = item.getDatas();
                StringMapItemType stringMapItemType;
                for (int i = 0; i < datas.size(); i++) {
                    stringMapItemType = datas.get(i);
                    if (stringMapItemType.getKey().equals("recmunitid")) {
                        if ("0".equals(stringMapItemType.getValue())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void noMoreSearchResultToAdd() {
        view.onNoMoreSearchResultToAdd();
    }

    /**
     * Sum of the checked counts of all types.
     */
    public int getExitViewShowDialogNum() {
        int selectCount = 0;
        for (Map.Entry<Integer, Integer> m : map_SelectCount.entrySet()) {
            selectCount += m.getValue();
        }
        return selectCount;
    }

    /**
     * Counts only failures with a readable position, so the result can be lower than the number of
     * failures.
     */
    private int getFailedWordsCount(ResHeader resHeader) {
        int result = 0;
        List<Failure> failures = resHeader.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            if (getFailedWordPosition(failure) > -1) {
                result++;
            }
        }
        return result;
    }

    /**
     * Joins the showword values of failed items with "、" and keeps at most three words. Five
     * failed words give "w1、w2、w3、...": the fourth adds "、..." instead of itself, and the loop
     * then stops. Exactly four failed words give the same text.
     */
    private String getFailedWordsString(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        List<Failure> failures = resHeader.getFailures();

        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                List<StringMapItemType> datas = itemsTryToAdd.get(pos).getDatas();
                for (int j = 0; j < datas.size(); j++) {
                    StringMapItemType stringMapItemType = datas.get(j);
                    if (stringMapItemType.getKey().equals("showword")) {
                        if (count == 0) {
                            sb.append(stringMapItemType.getValue());
                        } else if (count == 3) {
                            sb.append("、...");
                        } else {
                            sb.append("、");
                            sb.append(stringMapItemType.getValue());
                        }
                        count++;
                    }
                }
            }
            if (count > 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Joins the error texts of failures that have a readable position with "；" and keeps at most
     * three texts. The fourth such failure adds "；..." and stops the loop, so four or more give
     * "e1；e2；e3；...".
     */
    private String getFailedWordsContent(ResHeader resHeader) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        List<Failure> failures = resHeader.getFailures();

        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);

            if (failure != null) {
                int pos = getFailedWordPosition(failure);
                if (pos > -1) {
                    if (count == 0) {
                        sb.append(ConstantFunctions
                                .getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                    } else if (count == 3) {
                        sb.append("；...");
                        break;
                    } else {
                        sb.append("；");
                        sb.append(ConstantFunctions
                                .getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                    }
                    count++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * True when any failure carries one of the two codes. doFastAddKeywords treats such an answer
     * as a failure of the whole request.
     */
    private boolean hasSystemError(ResHeader resHeader) {
        List<Failure> failures = resHeader.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            if (failure != null && (failure.getCode() == 8606 || failure.getCode() == 9013)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dismiss callback bound to one type id. It looks the adapter up at dismiss time, so for key
     * 505 it acts on whatever search adapter is registered then.
     */
    private class OnItemDismissCallback implements OnDismissCallback {
        private int mOpttypeid;

        public OnItemDismissCallback(int opttypeid) {
            mOpttypeid = opttypeid;
        }

        /**
         * Runs after the dismiss animation and removes the given positions through the adapter, if
         * one is still registered for the type.
         */
        @Override
        public void onDismiss(final ListView listView, final int[] reverseSortedPositions) {

            AoIntellectListadapter adapter = getAoIntellectListadapter(mOpttypeid);
            if (adapter != null) {
                adapter.removeItemsAndUpdateListAnimations(reverseSortedPositions);
            }
        }
    }

    /**
     * Asks the type's adapter, through removeItems, for the positions of the given items, then
     * starts the dismiss animation for them. OnItemDismissCallback later removes those rows.
     * Nothing animates when either adapter is missing or no position comes back.
     */
    public void removeItemsAnimation(List<DetailResItem> items, int opttypeid) {
        AnimateDismissAdapter<DetailResItem> animateDismissAdapter = getAnimateDismissAdapter(opttypeid);
        AoIntellectListadapter aoIntellectListadapter = getAoIntellectListadapter(opttypeid);
        if (animateDismissAdapter != null && aoIntellectListadapter != null) {
            List<Integer> positions = aoIntellectListadapter.removeItems(items);
            if (positions != null && positions.size() > 0) {
                animateDismissAdapter.animateDismiss(positions);
            }
        }
    }
}
