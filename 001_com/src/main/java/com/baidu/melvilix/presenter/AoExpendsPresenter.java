/*
 * Drives the account-optimization screen by sending AO package, effect-check and abstract requests
 * through MelvilixAPIRequest, then pushing the replies into IExpendsBussinessView and into shared
 * static fields of DataManager and UmbrellaApplication. getNetData starts either a one-shot forced
 * abstract request, or a package-status request together with an effect check. In onSuccess, an
 * effect-check reply with biztype "0" starts an unforced abstract request. Abstract and package
 * replies that are still pending trigger "query" polls, and each polling chain has its own counter
 * capped at 10. Once no abstract item is pending, the finished items are rendered per type
 * 201–205, and sendAoDetailRequestPresenter later reuses the identifiers stored during that pass
 * to send detail requests.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AbsReqItem;
import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.AoEffCheckResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageRequest;
import com.baidu.melvilix.bean.ao.AoPackageResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.melvilix.bean.ao.ApplyReqItem;
import com.baidu.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.melvilix.bean.ao.NewAoPackageItem;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IExpendsBussinessView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @功能use to handle AO business, get data from api request, and send data
 * to be showed in the view.
 */
public class AoExpendsPresenter implements AsyncTaskController.ApiRequestListener{
    private final static String TAG = "AoExpendsPresenter";
    /**
     * Created in the constructor from the view's application context; every request passes this
     * presenter as listener, so replies return to onSuccess, onError or onIOException.
     */
    private MelvilixAPIRequest apiRequest = null;
    /**
     * Overwritten by each abstract reply that reaches onSuccess.
     */
    private GetAoAbstractResponse getAoAbstractResponse = null;
    private final IExpendsBussinessView view;
    /**
     * Finished items (status 0) gathered across all poll replies of an abstract cycle; only the
     * method-50 callback clears it, so items that finished in earlier polls are still rendered
     * when the last pending item completes.
     */
    private List<AbsResItem> abslist = new ArrayList<AbsResItem>();
    /**
     * Sent as the "decrtype" condition of abstract query requests and handed to every
     * AoDetailRequestPresenter created here.
     */
    private String decrtype = "";
    /**
     * Rebuilt from scratch on each successful abstract reply and holding only that reply's pending
     * items (status 1); when it is non-empty, another query poll is sent instead of rendering.
     */
    private List<AbsReqItem> absreqitems = null; 
    /**
     * Each of flag_202..flag_205 is set to 0 at the start of a successful abstract reply and to 2
     * when that type reports a problem; the four values are passed together to view.setFlag.
     */
    private int flag_202 = 0;
    private int flag_204 = 0;
    private int flag_205 = 0;
    private int flag_203 = 0;
    /**
     * A value of 1 makes the next getNetData send the forced abstract request, which then sets
     * this to -1 so all later calls take the package and effect-check path.
     */
    private int force = -1;
    /**
     * Remembers the first opttime seen for each pending opttypeid, so later polls for the same
     * type send that first time rather than the newer one in the reply; only the method-50
     * callback clears it.
     */
    private Map<Integer, Long> opttypeid_and_opttime_map = new HashMap<Integer, Long>();
    /**
     * Kept between package polls so each query reuses the same request object with only its
     * command and reqid updated.
     */
    private AoPackageRequest getAOPackageRequest = null;
    private AoPackageResponse getAOPackageResponse = null;
    private List<NewAoPackageItem> aoPackageItems = null;
    /**
     * Counters of one render pass: flagKey counts problem-free 204/205 items, flagTime counts
     * problem-free 201/202 items, and flagApply counts items that have a problem.
     */
    private int flagKey = 0;
    private int flagTime = 0;
    private int flagApply = 0;
    /**
     * Polling counters, set to 0 when a chain starts and incremented once per query; when a
     * counter goes above 10, that chain stops sending.
     */
    private int aoAbstractPollTimes = 0;
    private int aoPackagePollTimes = 0;

    /**
     * 
     * Constructor.
     * @param view The view relate to this presenter.
     * @param force 1 to request the AO abstract with force on the next getNetData
     * @param decrtype .
     */
    public AoExpendsPresenter(IExpendsBussinessView view, int force, String decrtype) {
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
        this.force = force;
        this.decrtype = decrtype;
    }

    /**
     * update data from network
     */
    public void getNetData() {
        // Forced path: a single "start" abstract request for package 2 with condition force "1"
        // and no decrtype condition.
        if(force == 1) {
            aoAbstractPollTimes = 0;
            LogUtil.D(TAG, "getAoAbstract first time(getNetData), aoPollTimes = " + aoAbstractPollTimes);
            GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
            Set<Integer> id = new HashSet<Integer>();
            id.add(2);
            getAoAbstractRequest.setPkgids(id);
            getAoAbstractRequest.setCommand("start");
            getAoAbstractRequest.setLevel("useracct");
            Map<String, String> conditions = new HashMap<String, String>();
            conditions.put("client", "app");
            conditions.put("force", "1");
            getAoAbstractRequest.setCondition(conditions);
            apiRequest.getAoAbstractOfAO("96", this, getAoAbstractRequest);
            // Consuming the flag means a later getNetData call, including the restart in the
            // method-50 callback, takes the package path instead of forcing again.
            force = -1;
        } else {
            // Unforced path: a package-status "start" request and an effect-check request go out
            // back to back; their replies are handled independently in onSuccess, according to the
            // response type each carries.
            aoPackagePollTimes = 0;
            LogUtil.D(TAG, "getAoPackageStatus first time, pollTimes = " + aoPackagePollTimes);
            getAOPackageRequest = new AoPackageRequest();
            getAOPackageRequest.setCommand("start");
            apiRequest.getAoPackageOfAO("87", this, getAOPackageRequest, 0);
            AoRequest aoRequest = new AoRequest();
    		Map<String, String> condition = new HashMap<String, String>();
    		condition.put("client", "app");
    		aoRequest.setCondition(condition);
            apiRequest.getBizEffCheckStateOfAO("106", this, aoRequest);
        }
    }
    
    /* call back of requesting data from network 
     */
    @Override
    public void onSuccess(int method, Object obj) {
        int aostatus;
        switch (method) {
            // Method 50 wipes the accumulated items and remembered opttimes, resets the view, and
            // restarts through getNetData, which sends fresh "start" requests.
            case 50:
                opttypeid_and_opttime_map.clear();
                abslist.clear();
                view.resetFlag();
                resetState();
                getNetData();
                Constants.clearBaseListObject();
                break;
            // An effect-check reply with biztype "0" starts the unforced abstract cycle and
            // restarts its poll counter, biztype "1" resets the view and reports the effect
            // status, and a null reply or any other biztype does nothing.
            case 48:
                AoEffCheckResponse mGetAoEffectStatusResponse = (AoEffCheckResponse) obj;
                if(mGetAoEffectStatusResponse != null && "0".equals(mGetAoEffectStatusResponse.getBiztype())) {
                    GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
                    Set<Integer> id = new HashSet<Integer>();
                    id.add(2);
                    getAoAbstractRequest.setPkgids(id);
                    getAoAbstractRequest.setCommand("start");
                    getAoAbstractRequest.setLevel("useracct");
                    Map<String, String> conditions = new HashMap<String, String>();
                    conditions.put("client", "app");
                    conditions.put("force", "0");
                    getAoAbstractRequest.setCondition(conditions);
                    aoAbstractPollTimes = 0;
                    LogUtil.D(TAG, "getAoAbstract first time(onSuccess), aoPollTimes = " + aoAbstractPollTimes);
                    apiRequest.getAoAbstractOfAO("97", this, getAoAbstractRequest);
                } else if(mGetAoEffectStatusResponse != null && "1".equals(mGetAoEffectStatusResponse.getBiztype())) {
                    resetState();
                    view.isAoEffectStatus();
                }
                break;
            // In an abstract reply, aostatus 0 means the items can be sorted; any other aostatus
            // only shows a data-error toast, and the view state is not reset.
            case 44:
                getAoAbstractResponse = (GetAoAbstractResponse) obj;
                aostatus = getAoAbstractResponse.getAostatus();
                if (aostatus == 0) {
                    // Clearing the flags first makes a type that has no problem in this reply
                    // report 0 to setFlag, even if an earlier reply had set it to 2.
                    flag_202 = 0;
                    flag_203 = 0;
                    flag_204 = 0;
                    flag_205 = 0;
                    List<AbsResItem> absresitems = getAoAbstractResponse.getAbsresitems();
                    absreqitems = new ArrayList<AbsReqItem>();
                    for (int i = 0; i < absresitems.size(); i++) {
                        AbsResItem mAbsResItem = absresitems.get(i);
                        // Status 0 is finished and is added to abslist, status 1 is still pending
                        // and is queued for the next query, and status 3 only shows a toast; items
                        // with any other status are skipped.
                        if (mAbsResItem.getStatus().intValue() == 0) {
                            abslist.add(mAbsResItem);
                        } else if (mAbsResItem.getStatus().intValue() == 1) {
                            AbsReqItem mAbsReqItem = new AbsReqItem();
                            mAbsReqItem.setOptmd5(mAbsResItem.getOptmd5());
                            mAbsReqItem.setOpttime(mAbsResItem.getOpttime());
                            mAbsReqItem.setOpttypeid(mAbsResItem.getOpttypeid());
                            // Example: the first poll returns type 202 with opttime 1000, which is
                            // stored; the next poll returns 202 with opttime 1050, but the query
                            // item is still sent with 1000.
                            if (opttypeid_and_opttime_map.get(mAbsResItem.getOpttypeid()) == null) {
                                opttypeid_and_opttime_map.put(mAbsResItem.getOpttypeid(), mAbsResItem.getOpttime());
                            } else {
                                Long opttime = opttypeid_and_opttime_map.get(mAbsResItem.getOpttypeid());
                                mAbsReqItem.setOpttime(opttime);
                            }
                            absreqitems.add(mAbsReqItem);
                        } else if (mAbsResItem.getStatus().intValue() == 3) {
                            view.setToastMessage(view.getStringInR(R.string.not_all_applay));
                        }
                    }
                    // The list is never null here, so this only tests whether anything is still
                    // pending; polling goes through getCampaignAoDetail(false, ...), which
                    // increments the counter and may give up after 10 queries.
                    if (absreqitems != null && absreqitems.size() != 0) {
                        getCampaignAoDetail(false, absreqitems);
                    } else {
                        // Render pass: runs only when no item is pending, and walks every finished
                        // item gathered since the last clear.
                        flagKey = 0;
                        flagTime = 0;
                        flagApply = 0;
                        for (int i = 0; i < abslist.size(); i++) {
                            AbsResItem resItem = abslist.get(i);
                            // Type 201 with a problem stores its md5, type id and time in
                            // DataManager, where sendAoDetailRequestPresenter reads them later,
                            // and shows the item.
                            if (resItem.getOpttypeid().intValue() == 201
                                    && resItem.getHasproblem().intValue() == 1) {
                                flagApply++;
                                String clklost = "";
                                String suggestbudget = "";
                                String modelcount = "";
                                DataManager.optmd5_201 = resItem.getOptmd5();
                                DataManager.opptypeid_201 = resItem.getOpttypeid();
                                DataManager.opttime_201 = resItem.getOpttime();
                                view.onSuccessByOpttyeid(DataManager.opptypeid_201,
                                        "defaultVisible");
                                Map<String, String> datas = resItem.getData();
                                if (datas != null) {
                                    if (datas.containsKey("clklost")) {
                                        clklost = datas.get("clklost");
                                    }
                                    if (datas.containsKey("suggestbudget")) {
                                        suggestbudget = datas.get("suggestbudget");
                                    }
                                    if (datas.containsKey("modelcount")) {
                                        modelcount = datas.get("modelcount");
                                    }
                                    if (datas.containsKey("isnew")) {
                                        if ("false".equals(datas.get("isnew"))) {
                                            view.onSuccessByOpttyeid(DataManager.opptypeid_201,
                                                    "ifIsNewVisible");
                                        }
                                    }
                                }
                                // modelcount stays "" when the data map or its "modelcount" key is
                                // missing, or when the value itself is empty; each of these passes
                                // true to the view.
                                if ("".equals(modelcount)) {
                                    view.modelCountIsOrNotEmpty(true, clklost, modelcount, suggestbudget);
                                } else {
                                    view.modelCountIsOrNotEmpty(false, clklost, modelcount, suggestbudget);
                                }
                            } else if (resItem.getOpttypeid().intValue() == 201
                                    && resItem.getHasproblem().intValue() == 0) {
                                // A problem-free 201 or 202 item adds to flagTime, and the view
                                // gets "flagTime" only when the total is exactly 2.
                                flagTime++;
                                view.onInVisibleByOpttyeid(DataManager.opptypeid_201);
                            } 
                            else if (resItem.getOpttypeid().intValue() == 202
                                    && resItem.getHasproblem().intValue() == 1) {
                                flagApply++;
                                flag_202 = 2;
                                String optimizeDesc = "";
                                String optimizeDescCount = "";
                                Map<String, String> datas = resItem.getData();
                                DataManager.optmd5_202 = resItem.getOptmd5();
                                DataManager.opttime_202 = resItem.getOpttime();
                                DataManager.opptypeid_202 = 202;
                                view.onSuccessByOpttyeid(DataManager.opptypeid_202,
                                        "defaultVisible");
                                // Each compData map becomes one ApplyReqItem of type 202; a null
                                // map gives an item with only the type id set. The shared list is
                                // replaced only when compData is non-empty, so otherwise the
                                // previous list remains.
                                List<Map<String, String>> listMapsList = resItem.getCompData();
                                if (listMapsList != null && !listMapsList.isEmpty()) {
                                    UmbrellaApplication.planId_202_list = new ArrayList<ApplyReqItem>();
                                    for (Map<String, String> item : listMapsList) {
                                        ApplyReqItem applyReqItem = new ApplyReqItem();
                                        applyReqItem.setOpttypeid(DataManager.opptypeid_202);
                                        if(item != null) {
                                            if (item.containsKey("planid")) {
                                                applyReqItem.setPlanid(item.get("planid"));
                                            }
                                            if (item.containsKey("optmd5")) {
                                                // Long.parseLong throws NumberFormatException for a
                                                // non-numeric optmd5, and that exception propagates
                                                // out of onSuccess.
                                                applyReqItem.setOptmd5(Long.parseLong(item.get("optmd5")));
                                            }
                                        }
                                        UmbrellaApplication.planId_202_list.add(applyReqItem);
                                    }
                                    view.sendPlanIdIs202List(UmbrellaApplication.planId_202_list);
                                }
                                if (datas != null) {
                                    if (datas.containsKey("clklost")) {
                                        optimizeDesc = datas.get("clklost");
                                        view.optimizeDesc(DataManager.opptypeid_202, optimizeDesc, "clklost");
                                    }
                                    if (datas.containsKey("count")) {
                                        optimizeDescCount = datas.get("count");
                                        view.optimizeDesc(DataManager.opptypeid_202, optimizeDescCount,
                                                "count");
                                    }
                                    if (datas.containsKey("isnew")) {
                                        if ("false".equals(datas.get("isnew"))) {
                                            view.optimizeDesc(DataManager.opptypeid_202, "false", "false");
                                        }
                                    }
                                }
                            } else if (resItem.getOpttypeid().intValue() == 202
                                    && resItem.getHasproblem().intValue() == 0) {
                                flagTime++;
                                view.onInVisibleByOpttyeid(DataManager.opptypeid_202);
                            } else if (resItem.getOpttypeid().intValue() == 203
                                    && resItem.getHasproblem().intValue() == 1) {
                                flagApply++;
                                flag_203 = 2;
                                String optimizeDesc = "";
                                Map<String, String> datas = resItem.getData();
                                DataManager.optmd5_203 = resItem.getOptmd5();
                                DataManager.opttime_203 = resItem.getOpttime();
                                DataManager.opptypeid_203 = 203;
                                view.onSuccessByOpttyeid(DataManager.opptypeid_203,
                                        "defaultVisible");
                                if (datas != null) {
                                    if (datas.containsKey("count")) {
                                        // A count of "0" is not sent to the view; the same rule
                                        // holds for types 204 and 205.
                                        if (!"0".equals(datas.get("count"))) {
                                            optimizeDesc = datas.get("count");
                                            view.optimizeDesc(DataManager.opptypeid_203, optimizeDesc, "count");
                                        }
                                    }
                                    if (datas.containsKey("isnew")) {
                                        if ("false".equals(datas.get("isnew"))) {
                                            view.optimizeDesc(DataManager.opptypeid_203, "false", "false");
                                        }
                                    }
                                }
                            } else if (resItem.getOpttypeid().intValue() == 203
                                    && resItem.getHasproblem().intValue() == 0) {
                                // A problem-free 203 item only hides its row; it adds to none of
                                // the three counters.
                                view.onInVisibleByOpttyeid(DataManager.opptypeid_203);
                            } else if (resItem.getOpttypeid().intValue() == 204
                                    && resItem.getHasproblem().intValue() == 1) {
                                flagApply++;
                                flag_204 = 2;
                                String optimizeDesc = "";
                                Map<String, String> datas = resItem.getData();
                                DataManager.optmd5_204 = resItem.getOptmd5();
                                DataManager.opttime_204 = resItem.getOpttime();
                                DataManager.opptypeid_204 = 204;
                                view.onSuccessByOpttyeid(DataManager.opptypeid_204,
                                        "defaultVisible");
                                if (datas != null) {
                                    if (datas.containsKey("count")) {
                                        if (!"0".equals(datas.get("count"))) {
                                            optimizeDesc = datas.get("count");
                                            view.optimizeDesc(DataManager.opptypeid_204, optimizeDesc, "count");
                                        }
                                    }
                                    if (datas.containsKey("isnew")) {
                                        if ("false".equals(datas.get("isnew"))) {
                                            view.optimizeDesc(DataManager.opptypeid_204, "false", "false");
                                        }
                                    }
                                }
                            } else if (resItem.getOpttypeid().intValue() == 204
                                    && resItem.getHasproblem().intValue() == 0) {
                                // A problem-free 204 or 205 item adds to flagKey.
                                flagKey++;
                                view.onInVisibleByOpttyeid(DataManager.opptypeid_204);
                            } else if (resItem.getOpttypeid().intValue() == 205
                                    && resItem.getHasproblem().intValue() == 1) {
                                flagApply++;
                                flag_205 = 2;
                                String optimizeDesc = "";
                                Map<String, String> datas = resItem.getData();
                                DataManager.optmd5_205 = resItem.getOptmd5();
                                DataManager.opttime_205 = resItem.getOpttime();
                                DataManager.opptypeid_205 = 205;
                                view.onSuccessByOpttyeid(DataManager.opptypeid_205,
                                        "defaultVisible");
                                if (datas != null) {
                                    if (datas.containsKey("count")) {
                                        if (!"0".equals(datas.get("count"))) {
                                            optimizeDesc = datas.get("count");
                                            view.optimizeDesc(DataManager.opptypeid_205, optimizeDesc, "count");
                                        }
                                    }
                                    if (datas.containsKey("isnew")) {
                                        if ("false".equals(datas.get("isnew"))) {
                                            view.optimizeDesc(DataManager.opptypeid_205, "false", "false");
                                        }
                                    }
                                }
                            } else if (resItem.getOpttypeid().intValue() == 205
                                    && resItem.getHasproblem().intValue() == 0) {
                                flagKey++;
                                view.onInVisibleByOpttyeid(DataManager.opptypeid_205);
                            }
                        }
                        // Example: 204 and 205 both without problems give flagKey 2, so "flagKey"
                        // is shown; a single one gives 1, and nothing is shown.
                        if (flagKey == 2) {
                            view.othersFlagViewVisible("flagKey");
                        }
                        if (flagTime == 2) {
                            view.othersFlagViewVisible("flagTime");
                        }
                        // Exactly one of "flagApply" or "flagOther" is always sent, depending on
                        // whether any item had a problem.
                        if (flagApply != 0) {
                            view.othersFlagViewVisible("flagApply");
                        } else {
                            view.othersFlagViewVisible("flagOther");
                        }
                        view.setFlag(flag_202, flag_203, flag_204, flag_205);
                        // Ends the cycle after rendering; in this method, the view is reset this
                        // way only at the end of a render pass or when biztype is "1".
                        resetState();
                    }
                } else {
                    view.setToastMessage(view.getStringInR(R.string.data_error));
                }
                break;
            // In a package reply, aostatus 0 means finished, 1 means still running and polled
            // again, and anything else shows a data-error toast.
            case 43:
                getAOPackageResponse = (AoPackageResponse) obj;
                aostatus = getAOPackageResponse.getAostatus();
                if (aostatus == 0) {
                    aoPackageItems = getAOPackageResponse.getAoPackageItems();
                    if(aoPackageItems != null) {
                    	// setTotalclklostTitle is called once for each item whose pkgid is 2, so
                    	// duplicate items call it more than once.
                    	for(int i = 0; i < aoPackageItems.size(); i++) {
                    		if (aoPackageItems.get(i).getPkgid().intValue() == 2) {
                    			view.setTotalclklostTitle();
                    		}
                    	}
                    }
                } else if (aostatus == 1) {
                    // Example: after "start", pending replies raise the count to 1 through 10, and
                    // each sends a "query" that carries the server's reqid; the 11th pending reply
                    // sends nothing and does not reset the view.
                    aoPackagePollTimes++;
                    LogUtil.D(TAG, "getAoPackageStatus query time, pollTimes = " + aoPackagePollTimes);
                    if (aoPackagePollTimes <= 10) {
                        getAOPackageRequest.setCommand("query");
                        getAOPackageRequest.setReqid(getAOPackageResponse.getReqid());
                        apiRequest.getAoPackageOfAO("88", this, getAOPackageRequest, 0);
                    }
                } else {
                    view.setToastMessage(view.getStringInR(R.string.data_error));
                }
                break;
        }
    }

    /**
     * Delegates to the view; it is called after a render pass, when the abstract poll cap is
     * exceeded, on effect status, and on every error callback.
     */
    public void resetState() {
        view.resetState();
    }

    /**
     * get AO abstract detail items
     * @param isStart Whether it's requesting detail items for the first time
     * @param absreqitems .
     *  
     */
    public void getCampaignAoDetail(boolean isStart, List<AbsReqItem> absreqitems) {
        // Always targets package 2 at level "useracct" with force "0"; the absreqitems parameter
        // shadows the field of the same name.
        GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
        Set<Integer> id = new HashSet<Integer>();
        id.add(2);
        getAoAbstractRequest.setPkgids(id);
        // isStart restarts the counter and sends "start" without attaching items. Otherwise the
        // counter is incremented. Example: the call that raises it to 10 still sends its query,
        // while the next call raises it to 11, resets the view and sends nothing.
        if (isStart) {
            aoAbstractPollTimes = 0;
            LogUtil.D(TAG, "getAoAbstract first time(getCampaignAoDetail), aoPollTimes = " + aoAbstractPollTimes);
            getAoAbstractRequest.setCommand("start");
        } else {
            aoAbstractPollTimes++;
            LogUtil.D(TAG, "getAoAbstract query time(getCampaignAoDetail), aoPollTimes = " + aoAbstractPollTimes);
            if (aoAbstractPollTimes <= 10) {
                getAoAbstractRequest.setCommand("query");
                if (absreqitems != null) {
                    getAoAbstractRequest.setAbsreqitems(absreqitems);
                }
            } else {
                resetState();
                return;
            }
        }
        getAoAbstractRequest.setLevel("useracct");
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("client", "app");
        // Only requests built here carry the decrtype condition; the abstract requests from
        // getNetData and the method-48 callback do not.
        conditions.put("decrtype", decrtype);
        conditions.put("force", "0");
        getAoAbstractRequest.setCondition(conditions);
        apiRequest.getAoAbstractOfAO("98", this, getAoAbstractRequest);
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Any failed request resets the view before the error is forwarded, whichever polling
        // chain it belonged to.
        resetState();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        resetState();
        view.onIOException(method, statusCode);
    }
    
    /**
     * according to the opptypeid to handle relate optimize items
     * @param opptypeid 
     * 
     */
    public void sendAoDetailRequestPresenter(int opptypeid) {
        // Relies on the DataManager identifiers and the planId_202_list stored during the last
        // render pass, so it is meaningful only after a pass has shown type 201 or 202.
        switch (opptypeid) {
            case 201:
                // Type 201 sends a single detail request with empty planid and campaign md5.
                AoDetailRequestPresenter mAoDetailRequestPresenter = new AoDetailRequestPresenter(
                        view.getApplicationContext(), this, 1, DataManager.opptypeid_201,
                        DataManager.optmd5_201, DataManager.opttime_201, decrtype, "", "");
                mAoDetailRequestPresenter.sendAoDetailRequest();
                break;
            case 202:
                if (!UmbrellaApplication.planId_202_list.isEmpty()) {
                    // Type 202 sends one detail request per stored plan, each with that plan's id
                    // and md5; all other types send nothing.
                    for (ApplyReqItem mApplyReqItem : UmbrellaApplication.planId_202_list) {
                        AoDetailRequestPresenter mAoDetailRequestPresenter_202 = new AoDetailRequestPresenter(
                                view.getApplicationContext(), this, 1, DataManager.opptypeid_202,
                                DataManager.optmd5_202, DataManager.opttime_202, decrtype,
                                mApplyReqItem.getPlanid(), mApplyReqItem.getOptmd5().toString());
                        mAoDetailRequestPresenter_202.sendAoDetailRequest();
                    }
                }
                break;
            default:
                break;
                
        }
    }
}
