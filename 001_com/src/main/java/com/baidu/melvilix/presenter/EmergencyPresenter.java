/*
 * Loads account-level optimization advice and polls until the server has finished computing it,
 * then hands the problem items to a list adapter and the view. getNetData sends a start request.
 * Each method 44 response in onSuccess files finished items (status 0) into abslistTemp and turns
 * pending ones (status 1) into query items, which getCampaignAoDetail sends back, at most 10
 * times. When nothing is pending or the limit is reached, the items flagged as problems are
 * sorted, the apply button state is set and a new adapter is built over them. A method 50 success
 * wipes all state and restarts the cycle, while errors and IO failures only reset the view.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.adapter.AoEmergencyListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AbsReqItem;
import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IEmergencyView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmergencyPresenter implements AsyncTaskController.ApiRequestListener,
        com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener {
    private static final String TAG = "EmergencyPresenter";
    private MelvilixAPIRequest mMelvilixAPIRequest; // MelvilixAPI请求类
    /**
     * Finished items gathered across every response of the current polling cycle. getNetData,
     * clearAbsListTempAndAbsReqItems and the method 50 reset empty it.
     */
    private List<AbsResItem> abslistTemp = new ArrayList<AbsResItem>();
    private List<AbsResItem> abslist = new ArrayList<AbsResItem>(); // 紧急建议数据
    private Boolean isRefresh = false;
    private IEmergencyView view;
    private AoEmergencyListAdapter adviceAdapter;
    /**
     * Sent as the decrtype condition on query requests only, and handed to each adapter that is
     * built.
     */
    private String decrtype = "";
    /**
     * Pending items to query next. It is null until the first method 44 success, and each later
     * success replaces it with a new list.
     */
    private List<AbsReqItem> absreqitems = null;
    /**
     * Holds the first opttime seen for each opttypeid during one polling cycle. It is cleared when
     * a cycle ends or a new one starts.
     */
    private Map<Integer, Long> opttypeid_and_opttime_map = new HashMap<Integer, Long>();
    private GetAoAbstractResponse getAoAbstractResponse;
    /**
     * Per-row flags handed to the adapter, one per abslist entry, all true when built.
     */
    private boolean[] itemStatus = null;
    /**
     * Maps each row index of the sorted abslist to that row's opttypeid. Each render writes
     * entries by index.
     */
    private LinkedHashMap<Integer, Integer> linkmapsort = new LinkedHashMap<Integer, Integer>();
    /**
     * Query requests sent in the current cycle. Each start request resets it to 0, and query
     * sending stops once it passes 10.
     */
    private int aoPollTimes = 0;

    public EmergencyPresenter(IEmergencyView view, String decrtype) {
        this.view = view;
        // The request helper is built from the view's application context, so view must be
        // non-null here.
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
        this.decrtype = decrtype;
    }

    public void onIOException(int method, int statusCode) {
        if (isRefresh) {
            isRefresh = false;
        }
        // An IO failure only resets the view; gathered items and pending queries stay as they are.
        resetState();
    }

    /** The apply (AoServicePresenter) reports its end (50) through the newer listener form. */
    @Override
    public void onIOException(int method, long statusCode) {
        // The long code is narrowed to int, so values beyond the int range wrap.
        onIOException(method, (int) statusCode);
    }

    @Override
    public void onError(int method, com.baidu.commonlib.melvilix.bean.ResHeader header) {
        // The common-library header is dropped, and the handler it delegates to does not read its
        // header anyway.
        onError(method, (ResHeader) null);
    }

    public void getNetData() {
        // Clearing pending queries, gathered items and the opttime map first keeps an earlier
        // cycle's data out of the next render.
        if (absreqitems != null) {
            absreqitems.clear();
        }

        if (abslistTemp != null) {
            abslistTemp.clear();
        }
        opttypeid_and_opttime_map.clear();
        // absreqitems is passed here, but getCampaignAoDetail attaches it only to query requests,
        // so a start request ignores it.
        getCampaignAoDetail(true, absreqitems);
    }

    @Override
    public void onSuccess(int method, Object obj) {

        switch (method) {
        // Method 44 carries a GetAoAbstractResponse. abslist is rebuilt when polling ends, while
        // abslistTemp keeps growing until then.
        case 44:
            getAoAbstractResponse = (GetAoAbstractResponse) obj;
            int aostatus = getAoAbstractResponse.getAostatus();
            // Any aostatus other than 0 shows a data-error toast and ends here without rendering
            // or resetting the view.
            if (aostatus == 0) {
                List<AbsResItem> mAbsResItemList = getAoAbstractResponse.getAbsresitems();
                // A new pending list for each response, so only items still pending in this
                // response are queried next.
                absreqitems = new ArrayList<AbsReqItem>();
                if (mAbsResItemList != null && !mAbsResItemList.isEmpty()) {
                    for (AbsResItem mAbsResItem_temp : mAbsResItemList) {
                        if (mAbsResItem_temp.getStatus().intValue() == 0) {
                            // Types 103 and 104 carry per-plan entries in compData, and each entry
                            // becomes its own item. Other types are added as one selected item,
                            // with budget and offline time copied from data when present.
                            if (mAbsResItem_temp.getOpttypeid().intValue() == 103
                                    || mAbsResItem_temp.getOpttypeid().intValue() == 104) {
                                LogUtil.I("EmergencyActivity__AOABSTRACT", mAbsResItem_temp.getOpttypeid().toString());
                                List<Map<String, String>> mListMaps_temp = mAbsResItem_temp.getCompData();
                                List<AbsResItem> convertResult = convertFromCompDataToAbsResItemList(mAbsResItem_temp,
                                        mListMaps_temp);
                                if (convertResult != null) {
                                    abslistTemp.addAll(convertResult);
                                }
                            } else {

                                mAbsResItem_temp.setSelected(true);
                                Map<String, String> datas = mAbsResItem_temp.getData();
                                if (datas != null) {
                                    String suggestbudget = null;
                                    String offtime = null;
                                    if (datas.containsKey("suggestbudget")) {
                                        suggestbudget = datas.get("suggestbudget");
                                    }
                                    if (datas.containsKey("offtime")) {
                                        offtime = datas.get("offtime");
                                    }
                                    if (suggestbudget != null) {
                                        mAbsResItem_temp.setSuggestbudget(suggestbudget);
                                    }
                                    if (offtime != null) {
                                        mAbsResItem_temp.setOfftime(offtime);
                                    }
                                }
                                abslistTemp.add(mAbsResItem_temp);
                            }
                        } else if (mAbsResItem_temp.getStatus().intValue() == 1) {
                            // Status 1 means still pending, so a query item is made from the
                            // item's md5, time and type.
                            AbsReqItem mAbsReqItem = new AbsReqItem();
                            mAbsReqItem.setOptmd5(mAbsResItem_temp.getOptmd5());
                            mAbsReqItem.setOpttime(mAbsResItem_temp.getOpttime());
                            mAbsReqItem.setOpttypeid(mAbsResItem_temp.getOpttypeid());
                            // The first opttime seen for a type in this cycle is reused for later
                            // pending items of the same type. For example, if type 5 first came
                            // with time 100 and now comes with 120, the query still sends 100.
                            if (opttypeid_and_opttime_map.get(mAbsResItem_temp.getOpttypeid()) == null) {
                                opttypeid_and_opttime_map.put(mAbsResItem_temp.getOpttypeid(),
                                        mAbsResItem_temp.getOpttime());
                            } else {
                                Long opttime = opttypeid_and_opttime_map.get(mAbsResItem_temp.getOpttypeid());
                                mAbsReqItem.setOpttime(opttime);
                            }
                            absreqitems.add(mAbsReqItem);
                        }
                    }
                }

                // An empty list means nothing is pending, so the cycle ends and the list is
                // rendered. Otherwise the method polls again and returns without rendering. Once
                // 10 queries have been sent, the cycle also ends and the finished items are
                // rendered.
                if (absreqitems == null || absreqitems.size() == 0 || aoPollTimes >= 10) {
                    opttypeid_and_opttime_map.clear();
                } else {
                    getCampaignAoDetail(false, absreqitems);
                    return;
                }

                // Rendering: abslist is refilled from all items gathered this cycle.
                if (abslist != null) {
                    abslist.clear();
                }
                Comparator comparator = new ComparatorItems();
                for (int i = 0; i < abslistTemp.size(); i++) {
                    // Only items whose hasproblem is 1 are shown.
                    if (abslistTemp.get(i).getHasproblem().intValue() == 1) {
                        abslist.add(abslistTemp.get(i));
                    }
                }
                // Collections.sort is stable, so items with equal opttypeid keep the order in
                // which they arrived.
                Collections.sort(abslist, comparator);

                for (int i = 0; i < abslist.size(); i++) {
                    linkmapsort.put(i, abslist.get(i).getOpttypeid());
                }

                // With no items the button state is not touched. One item of type 101 disables
                // apply, and one item of any other type enables it. Two or more items send
                // absListIsNotNull.
                if (abslist.size() == 0 || abslist.size() == 1) {
                    if (abslist.size() == 1) {
                        if (101 == abslist.get(0).getOpttypeid().intValue()) {
                            view.applyButtonState("applyBtnIsDisable");
                        } else {
                            view.applyButtonState("applyBtnIsEnable");
                        }
                    }
                } else {
                    view.applyButtonState("absListIsNotNull");
                }
                itemStatus = new boolean[abslist.size()];
                for (int i = 0; i < itemStatus.length; i++) {
                    // All rows start selected.
                    itemStatus[i] = true;
                }
                // A new adapter is built on each render, with this presenter passed in alongside
                // the rows and their flags.
                adviceAdapter = new AoEmergencyListAdapter(view.getApplicationContext(), abslist, itemStatus, this,
                        decrtype);
                view.adapterNotifyDataSetChanged(adviceAdapter);
                view.sendListAbsResItems(abslist);
                view.resetState();
            } else {
                view.setToastMessage(view.getStringInR(R.string.data_error));
            }

            break;
        case 50:
            // Discards all collected data and the view's selections and flags, resets the view,
            // then starts a new cycle through getNetData.
            if (absreqitems != null) {
                absreqitems.clear();
            }
            abslistTemp.clear();
            abslist.clear();
            view.clearPosAndApplyReqItemMap();
            view.resetFlag();
            resetState();
            getNetData();
            // This runs after the new start request has already been issued.
            Constants.clearBaseListObject();
            break;
        default:
            break;
        }
    }

    /**
     * Sends a start request when isStart is true, otherwise a query carrying absreqitems1. Both
     * ask for package id 1 at useracct level with client set to app.
     */
    public void getCampaignAoDetail(boolean isStart, List<AbsReqItem> absreqitems1) {
        // 第一次调用getAoAbstract时command为“start”，之后调用时command为”query”
        GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
        Set<Integer> id = new HashSet<Integer>();
        id.add(1);
        getAoAbstractRequest.setPkgids(id);
        getAoAbstractRequest.setLevel("useracct");
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("client", "app");
        if (!isStart) {
            // decrtype is sent only on query requests.
            conditions.put("decrtype", decrtype);

        }
        getAoAbstractRequest.setCondition(conditions);
        if (isStart) {
            aoPollTimes = 0;
            LogUtil.D(TAG, "getAoAbstract first time, aoPollTimes = " + aoPollTimes);
            getAoAbstractRequest.setCommand("start");
            // When DataManager.isClickMessage is set, a stat wrapper is added and a different
            // first argument is used. The flag is then cleared, so only one start request takes
            // this branch per setting.
            if (DataManager.isClickMessage) {
                view.addStatWrapper();
                mMelvilixAPIRequest.getAoAbstractOfAO("116", this,
                        getAoAbstractRequest);
                DataManager.isClickMessage = false;
            } else {
                mMelvilixAPIRequest.getAoAbstractOfAO("94", this,
                        getAoAbstractRequest);
            }
        } else {
            // The counter is raised before the check, so at most 10 queries go out per cycle; an
            // eleventh call sends nothing.
            aoPollTimes++;
            LogUtil.D(TAG, "getAoAbstract query time, aoPollTimes = " + aoPollTimes);
            if (aoPollTimes <= 10) {
                getAoAbstractRequest.setCommand("query");
                if (absreqitems1 != null) {
                    getAoAbstractRequest.setAbsreqitems(absreqitems1);
                }

                mMelvilixAPIRequest.getAoAbstractOfAO("95", this,
                        getAoAbstractRequest);
            }
        }
    }

    /**
     * Orders items by ascending opttypeid.
     */
    public class ComparatorItems implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            AbsResItem user0 = (AbsResItem) arg0;
            AbsResItem user1 = (AbsResItem) arg1;

            return user0.getOpttypeid().compareTo(user1.getOpttypeid());
        }
    }

    public void onError(int method, ResHeader mReshHeader) {
        // The header is not inspected; any error just resets the view.
        if (isRefresh) {
            isRefresh = false;
        }
        resetState();
    }

    public void resetState() {
        view.resetState();
    }

    /**
     * Clears pending queries and gathered items, but keeps the opttime map and abslist, which is
     * still the current adapter's data.
     */
    public void clearAbsListTempAndAbsReqItems() {
        if (absreqitems != null) {
            absreqitems.clear();
        }
        if (abslistTemp != null) {
            abslistTemp.clear();
        }
    }

    /**
     * Expands one parent item into one child per plan map. Returns null for null or empty
     * compData, and null maps are skipped. A map missing planid, optmd5 or planname still adds an
     * item, but none of its fields are set.
     */
    private List<AbsResItem> convertFromCompDataToAbsResItemList(AbsResItem absResItemList,
                                                                 List<Map<String, String>> compData) {
        List<AbsResItem> result = null;
        if (compData != null && !compData.isEmpty()) {
            result = new ArrayList<AbsResItem>();
            for (Map<String, String> map : compData) {
                AbsResItem mAbsResItem_temp = new AbsResItem();
                if (map != null) {
                    String planid = null;
                    String optmd5 = null;
                    String planname = null;
                    String suggestbudget = null;
                    String offtime = null;
                    if (map.containsKey("planid")) {
                        planid = map.get("planid");
                    }
                    if (map.containsKey("optmd5")) {
                        optmd5 = map.get("optmd5");
                    }
                    if (map.containsKey("planname")) {
                        planname = map.get("planname");
                    }
                    if (map.containsKey("suggestbudget")) {
                        suggestbudget = map.get("suggestbudget");
                    }
                    if (map.containsKey("offtime")) {
                        offtime = map.get("offtime");
                    }
                    if (planid != null && optmd5 != null && planname != null) {
                        mAbsResItem_temp.setPlanid(planid);// 计划id
                        // An optmd5 that is not a number is logged and left unset, and the rest of
                        // the item is still filled.
                        try {
                            mAbsResItem_temp.setOptmd5(Long.parseLong(optmd5));// 优化块MD5
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAbsResItem_temp.setPlanname(planname);// 计划名称
                        // offtime and suggestbudget stay null when their keys are absent.
                        mAbsResItem_temp.setOfftime(offtime);

                        /*
                         * 以下值为父级提供
                         */
                        mAbsResItem_temp.setHasproblem(absResItemList.getHasproblem());// 是否有问题
                        /* 当前项是否被选中,默认选中-为true */
                        mAbsResItem_temp.setSelected(true);
                        mAbsResItem_temp.setOpttypeid(absResItemList.getOpttypeid());// 优化类型id
                        // 计划预算
                        mAbsResItem_temp.setSuggestbudget(suggestbudget);
                        mAbsResItem_temp.setOpttime(absResItemList.getOpttime());// 优化操作时间时间戳
                        mAbsResItem_temp.setStatus(absResItemList.getStatus());// 拉取状态status：0.诊断
                    }
                    result.add(mAbsResItem_temp);
                }
            }
        }
        return result;
    }
}
