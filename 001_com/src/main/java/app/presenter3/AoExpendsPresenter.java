/*
 * Runs the account status check and fills an AccountSettingView with the results. loadNetData
 * chooses the entry path by mode. With mode 1 it sends one abstract request. Otherwise it starts a
 * package-status request and an eff-check request; an eff-check reply with biztype "0" then starts
 * the abstract request. Every request uses this presenter as its listener, so all replies arrive
 * in onSuccess, onError or onIOException. Package status and abstract results are polled up to 10
 * times each. Once no items are pending, finished items are tallied by type, their keys are stored
 * in DataManager static fields for applyPlanItems, and the view is updated.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AbsReqItem;
import com.baidu.commonlib.melvilix.bean.ao.AbsResItem;
import com.baidu.commonlib.melvilix.bean.ao.AoEffCheckResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.commonlib.melvilix.bean.ao.NewAoPackageItem;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.fengchaolib.R;
import app.callback.AccountSettingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 爱投放状态展开页数据处理类
 */
public class AoExpendsPresenter implements ApiRequestListener {

    public static final String TAG = "AoExpendsPresenter";
    /**
     * Created once in the constructor and shared by every request below; each call passes this
     * presenter as the listener.
     */
    public MelvilixAPIRequest apiRequest = null;//API请求对象
    public final AccountSettingView view;//View

    /**
     * Overwritten by every abstract reply, including intermediate poll replies.
     */
    public GetAoAbstractResponse abstractResponse = null;//检测爱投放账户状态返回数据
    /**
     * Grows across polls and is cleared only in the request id 50 branch, so items finished on an
     * earlier poll are still counted when the last poll returns.
     */
    public List<AbsResItem> absResItems = new ArrayList<AbsResItem>();//已完成的检测结果
    /**
     * Sent in the condition map of query polls and passed to every detail loader; the mode-1 start
     * request and the eff-check start request omit it.
     */
    public String decrType = "";

    /**
     * Rebuilt on every status-0 abstract reply and holds only the items whose status was 1.
     */
    public List<AbsReqItem> pendingReqItems = null;//进行中需轮询的请求项

    //各优化类型存在问题时置为2
    public int flag202;
    /**
     * All four flags are reset to 0 at the start of each status-0 abstract reply and are passed
     * together, in the order 202, 203, 204, 205, to setAccountRange.
     */
    public int flag204;
    public int flag205;
    public int flag203;

    /**
     * Value 1 selects the single direct query. loadNetData sets it to -1 afterwards, so later
     * calls take the package/eff-check path.
     */
    public int mode = -1;

    /**
     * Keyed by opttypeid. The first opttime seen for an in-progress type is kept, and later poll
     * requests for that type reuse it. The map is cleared only in the request id 50 branch.
     */
    public Map<Integer, Long> opTimeByType = new HashMap<Integer, Long>();//按优化类型保存首次返回的opttime

    public AoPackageRequest packageRequest = null;//产品线状态查询请求
    public AoPackageResponse packageResponse = null;//产品线状态查询回复
    /**
     * Set only when a package reply has status 0.
     */
    public List<NewAoPackageItem> packageItems = null;//产品线状态查询回复数据项

    /**
     * The three counters are zeroed and recomputed only when an abstract reply leaves nothing
     * pending. keyCount reaching 2 shows flagKey, and timeCount reaching 2 shows flagTime.
     */
    public int keyCount;//204、205无问题的个数
    public int timeCount;//201、202无问题的个数
    /**
     * Counts items with hasproblem 1 of types 201 to 205; a non-zero value selects flagApply over
     * flagOther.
     */
    public int problemCount;//存在问题的个数
    /**
     * Reset to 0 by every start request and incremented before the limit check. For example, the
     * 10th poll sees 10 and is sent; the 11th sees 11 and returns without a request.
     */
    public int aoPollTimes = 0;//爱投放状态展开页数据轮询次数
    /**
     * Follows the same rule as aoPollTimes, for package-status polls handled in onSuccess.
     */
    public int packagePollTimes = 0;//产品线启用轮询次数

    /**
     * 构造函数
     *
     * @param view
     * @param mode
     * @param decrType
     */
    public AoExpendsPresenter(AccountSettingView view, int mode, String decrType) {
        this.view = view;
        // Every request made by this presenter uses the view's application context.
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
        this.mode = mode;
        this.decrType = decrType;
    }

    /**
     * 查询单个账户的爱投放详细信息
     *
     * @param newMode    是否首次查询
     * @param reqItems
     */
    public void queryAoAbstract(boolean newMode, List<AbsReqItem> reqItems) {
        // A start call resets the poll count; a query call counts one poll and carries the pending
        // items back to the server.
        GetAoAbstractRequest request = new GetAoAbstractRequest();
        Set<Integer> pkgids = new HashSet<Integer>();
        // Every abstract request built in this class asks for the single package id 2.
        pkgids.add(2);
        request.setPkgids(pkgids);

        if (newMode) {//第一次加载
            aoPollTimes = 0;
            LogUtil.D(TAG, "getAoAbstract" + " first time" + "(getCampaignAoDetail)" + ", aoPollTimes = " + aoPollTimes);
            request.setCommand("start");
        } else {//轮询查询，最多10次
            aoPollTimes++;
            LogUtil.D(TAG, "getAoAbstract" + " query time" + "(getCampaignAoDetail)" + ", aoPollTimes = " + aoPollTimes);
            if (aoPollTimes <= 10) {
                request.setCommand("query");
                // A null list sends a query with no item list.
                if (reqItems != null) {
                    request.setAbsreqitems(reqItems);
                }
            } else {
                // Past the limit, no request is made, so no listener callback follows and nothing
                // here resets the view state.
                return;
            }
        }
        request.setLevel("useracct");

        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("decrtype", decrType);
        // force is "0" here, while the mode-1 request in loadNetData sends "1".
        condition.put("force", "0");
        request.setCondition(condition);

        apiRequest.getAoAbstractOfAO("98", this, request);
    }

    /**
     * 加载网络数据
     */
    public void loadNetData() {
        if (mode == 1) {//直接查询账户详情，只执行一次
            aoPollTimes = 0;
            LogUtil.D(TAG, "getAoAbstract" + " first time" + "(getNetData)" + ", aoPollTimes = " + aoPollTimes);
            GetAoAbstractRequest request = new GetAoAbstractRequest();
            Set<Integer> pkgids = new HashSet<Integer>();
            pkgids.add(2);
            request.setPkgids(pkgids);
            request.setCommand("start");
            request.setLevel("useracct");

            Map<String, String> condition = new HashMap<String, String>();
            condition.put("client", "app");
            // This direct request sends force "1" and has no decrtype entry.
            condition.put("force", "1");
            request.setCondition(condition);

            apiRequest.getAoAbstractOfAO("96", this, request);
            // Cleared after one use, so the next loadNetData call (for example from the request id
            // 50 branch) takes the package/eff-check path.
            mode = -1;
        } else {
            // Fires two independent requests. Their replies are handled separately in onSuccess,
            // in whatever order they arrive.
            packagePollTimes = 0;
            LogUtil.D(TAG, "getAoPackageStatus" + " first time" + ", pollTimes = " + packagePollTimes);
            packageRequest = new AoPackageRequest();
            // The same object is later switched to "query" and given the reply's reqid in
            // onSuccess, so it must exist before any package poll.
            packageRequest.setCommand("start");
            //产品线状态接口
            apiRequest.getAoPackageOfAO("87", this, packageRequest, 0);

            AoRequest aoRequest = new AoRequest();
            Map<String, String> condition = new HashMap<String, String>();
            condition.put("client", "app");
            aoRequest.setCondition(condition);
            // The biztype in this reply decides whether the abstract query starts or the account
            // dialog is hidden.
            apiRequest.getBizEffCheckStateOfAO("106", this, aoRequest);
        }
    }

    /**
     * 按优化类型加载详情
     *
     * @param type
     */
    public void applyPlanItems(int type) {
        // Only types 201 and 202 start loaders; any other type does nothing. The keys come from
        // DataManager static fields filled by a finished abstract tally, so calling this earlier
        // uses whatever those fields hold.
        switch (type) {
            case 201:
                // Starts one account-wide loader with empty plan id and md5 strings.
                AoDetailLoader detailLoader = new AoDetailLoader(
                        view.getApplicationContext(), this, 1,
                        DataManager.opptypeid_201, DataManager.optmd5_201, DataManager.opttime_201, decrType, "", "");
                detailLoader.loadAllDetail();
                break;
            case 202:
                // Starts one loader per plan in the list built from the 202 compdata, each with
                // that plan's id and its own md5 as text.
                if (!DataManager.planId_202_list.isEmpty()) {
                    for (ApplyReqItem applyItem : DataManager.planId_202_list) {
                        AoDetailLoader detailLoader1 = new AoDetailLoader(
                                view.getApplicationContext(), this, 1,
                                DataManager.opptypeid_202, DataManager.optmd5_202, DataManager.opttime_202, decrType, applyItem.getPlanid(), applyItem.getOptmd5().toString());
                        detailLoader1.loadAllDetail();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * API返回错误的情况赋值
     *
     * @param requestId
     * @param resHeader
     */
    @Override
    public void onError(int requestId, ResHeader resHeader) {
        // The view state is reset before forwarding, whichever request failed.
        resetViewState();
        view.onError(requestId, resHeader);
    }

    /**
     * API返回Exception的情况赋值
     *
     * @param requestId
     * @param time
     */
    @Override
    public void onIOException(int requestId, long time) {
        resetViewState();
        view.onIOException(requestId, time);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        // Dispatches on the request id the API layer reports. Ids not listed are ignored.
        switch (requestId) {
            case Constants.ACTION_GET_AO_PACKAGE_AO://产品线状态
                packageResponse = (AoPackageResponse) data;
                int aoStatus = packageResponse.getAostatus();
                // Status 0 is done, 1 is still running, and any other value shows the data-error
                // toast.
                switch (aoStatus) {
                    case 0://0：查询成功
                        packageItems = packageResponse.getAoPackageItems();
                        if (packageItems != null) {
                            for (int i = 0; i < packageItems.size(); i++) {
                                //如果是产品线
                                if (packageItems.get(i).getPkgid() == 2) {
                                    view.clearAccount();
                                }
                            }
                        }
                        break;
                    case 1://1：查询中
                        packagePollTimes++;
                        LogUtil.D(TAG, "getAoPackageStatus" + " query time" + ", pollTimes = " + packagePollTimes);
                        // After 10 query polls, a status-1 reply is dropped with no further
                        // request and no message.
                        if (packagePollTimes <= 10) {
                            packageRequest.setCommand("query");
                            // The reqid from the reply ties the poll to the server job that was
                            // already started.
                            packageRequest.setReqid(packageResponse.getReqid());
                            //产品线状态接口-轮询
                            apiRequest.getAoPackageOfAO("88", AoExpendsPresenter.this, packageRequest, 0);
                        }
                        break;
                    default:
                        view.setToastMessage(view.getStringInR(R.string.data_error));//后台数据异常
                        break;
                }
                break;
            case Constants.ACTION_GET_BIZ_EFF_CHECK_STATE_AO://爱投放查询初始化
                AoEffCheckResponse aoEffCheckResponse = (AoEffCheckResponse) data;
                // biztype "0" starts an abstract query (force "0", no decrtype). "1" resets the
                // view and hides the dialog. A null reply or any other biztype changes nothing.
                if (aoEffCheckResponse != null && "0".equals(aoEffCheckResponse.getBiztype())) {
                    GetAoAbstractRequest request = new GetAoAbstractRequest();
                    Set<Integer> pkgids = new HashSet<Integer>();
                    pkgids.add(2);
                    request.setPkgids(pkgids);

                    request.setCommand("start");
                    request.setLevel("useracct");

                    Map<String, String> condition = new HashMap<String, String>();
                    condition.put("client", "app");
                    condition.put("force", "0");
                    request.setCondition(condition);

                    // Reset before the start request so the following polls count from 1.
                    aoPollTimes = 0;
                    LogUtil.D(TAG, "getAoAbstract" + " first time" + "(onSuccess)" + ", aoPollTimes = " + aoPollTimes);
                    apiRequest.getAoAbstractOfAO("97", this, request);
                } else if (aoEffCheckResponse != null && "1".equals(aoEffCheckResponse.getBiztype())) {
                    resetViewState();
                    view.hideAccountDialog();
                }
                break;
            case Constants.ACTION_GET_AO_ABSTRACT_AO:
                abstractResponse = (GetAoAbstractResponse) data;

                int aoCampStatus = abstractResponse.getAostatus();
                // Any non-zero status only shows the data-error toast; no poll and no state reset
                // follow.
                if (aoCampStatus == 0) {
                    //初始化
                    flag202 = 0;
                    flag203 = 0;
                    flag204 = 0;
                    flag205 = 0;

                    List<AbsResItem> absItems = abstractResponse.getAbsresitems();
                    // A fresh list each time, so only the items pending in this reply are polled
                    // next.
                    pendingReqItems = new ArrayList<AbsReqItem>();
                    for (int i = 0; i < absItems.size(); i++) {
                        AbsResItem absItem = absItems.get(i);
                        // Status 0 is accumulated, status 1 becomes a poll item, and status 3
                        // shows a toast. Any other status is ignored.
                        if (absItem.getStatus() == 0) {//0:已完成
                            absResItems.add(absItem);
                        } else if (absItem.getStatus() == 1) {//1:正在进行
                            AbsReqItem reqItem = new AbsReqItem();
                            reqItem.setOptmd5(absItem.getOptmd5());
                            reqItem.setOpttime(absItem.getOpttime());
                            reqItem.setOpttypeid(absItem.getOpttypeid());
                            // Example: a 202 item first arrives with opttime 100, and 100 is
                            // stored. A later reply says 150, but the poll request still sends
                            // 100.
                            if (opTimeByType.get(absItem.getOpttypeid()) == null) {
                                opTimeByType.put(absItem.getOpttypeid(), absItem.getOpttime());
                            } else {
                                reqItem.setOpttime(opTimeByType.get(absItem.getOpttypeid()));
                            }
                            pendingReqItems.add(reqItem);
                        } else if (absItem.getStatus() == 3) {//3:不符合条件
                            view.setToastMessage(view.getStringInR(R.string.not_all_applay));
                        }
                    }

                    //进度轮询查询
                    if (pendingReqItems != null && pendingReqItems.size() != 0) {
                        queryAoAbstract(false, pendingReqItems);
                    } else {
                        keyCount = 0;
                        timeCount = 0;
                        problemCount = 0;
                        for (int i = 0; i < absResItems.size(); ++i) {
                            AbsResItem absResItem = absResItems.get(i);
                            // Each branch needs both a type from 201 to 205 and hasproblem 0 or 1;
                            // items matching neither pair are skipped.
                            if (absResItem.getOpttypeid() == 201 && absResItem.getHasproblem() == 1) {
                                problemCount++;
                                // These static fields are what applyPlanItems later reads for type
                                // 201.
                                DataManager.optmd5_201 = absResItem.getOptmd5();
                                DataManager.opptypeid_201 = absResItem.getOpttypeid();
                                DataManager.opttime_201 = absResItem.getOpttime();
                                view.showAccountError(DataManager.opptypeid_201, "defaultVisible");

                                // Each value stays an empty string when the data map or its key is
                                // missing.
                                String clkLost = "";
                                String suggestBudget = "";
                                String modelcount = "";
                                Map<String, String> map = absResItem.getData();
                                if (map != null) {
                                    if (map.containsKey("clklost")) {
                                        clkLost = map.get("clklost");
                                    }
                                    if (map.containsKey("suggestbudget")) {
                                        suggestBudget = map.get("suggestbudget");
                                    }
                                    if (map.containsKey("modelcount")) {
                                        modelcount = map.get("modelcount");
                                    }
                                    // The extra call is made only when isnew is present and
                                    // exactly "false".
                                    if (map.containsKey("isnew") && "false".equals(map.get("isnew"))) {
                                        view.showAccountError(DataManager.opptypeid_201, "ifIsNewVisible");
                                    }
                                }
                                // The first argument is true when modelcount is missing or empty.
                                if ("".equals(modelcount)) {
                                    view.showAccountInfo(true, clkLost, modelcount, suggestBudget);
                                } else {
                                    view.showAccountInfo(false, clkLost, modelcount, suggestBudget);
                                }
                            } else if (absResItem.getOpttypeid() == 201 && absResItem.getHasproblem() == 0) {
                                timeCount++;
                                view.selectAccountIndex(DataManager.opptypeid_201);
                            } else if (absResItem.getOpttypeid() == 202 && absResItem.getHasproblem() == 1) {
                                problemCount++;
                                flag202 = 2;
                                Map<String, String> absMap = absResItem.getData();
                                DataManager.optmd5_202 = absResItem.getOptmd5();
                                DataManager.opttime_202 = absResItem.getOpttime();
                                DataManager.opptypeid_202 = 202;
                                view.showAccountError(DataManager.opptypeid_202, "defaultVisible");
                                List<Map<String, String>> mapList = absResItem.getCompData();
                                if (mapList != null && !mapList.isEmpty()) {
                                    // The plan list is replaced only when compdata has entries;
                                    // otherwise the previous list stays in DataManager.
                                    DataManager.planId_202_list = new ArrayList<>();
                                    for (Map<String, String> map : mapList) {
                                        ApplyReqItem applyItem = new ApplyReqItem();
                                        applyItem.setOpttypeid(DataManager.opptypeid_202);
                                        if (map != null) {
                                            if (map.containsKey("planid")) {
                                                applyItem.setPlanid(map.get("planid"));
                                            }
                                            if (map.containsKey("optmd5")) {
                                                // The md5 arrives as text and is stored as a long;
                                                // plans without the key keep ApplyReqItem's default.
                                                applyItem.setOptmd5(Long.parseLong(map.get("optmd5")));
                                            }
                                        }
                                        DataManager.planId_202_list.add(applyItem);
                                    }
                                    // The whole list goes to the view after every plan has been
                                    // added.
                                    view.showAccountList(DataManager.planId_202_list);
                                }
                                if (absMap != null) {
                                    if (absMap.containsKey("clklost")) {
                                        view.showAccountMessage(DataManager.opptypeid_202, absMap.get("clklost"), "clklost");
                                    }
                                    if (absMap.containsKey("count")) {
                                        view.showAccountMessage(DataManager.opptypeid_202, absMap.get("count"), "count");
                                    }
                                    if (absMap.containsKey("isnew") && "false".equals(absMap.get("isnew"))) {
                                        view.showAccountMessage(DataManager.opptypeid_202, "false", "false");
                                    }
                                }
                            } else if (absResItem.getOpttypeid() == 202 && absResItem.getHasproblem() == 0) {
                                timeCount++;
                                view.selectAccountIndex(DataManager.opptypeid_202);
                            } else if (absResItem.getOpttypeid() == 203 && absResItem.getHasproblem() == 1) {
                                problemCount++;
                                flag203 = 2;
                                Map<String, String> absMap = absResItem.getData();
                                DataManager.optmd5_203 = absResItem.getOptmd5();
                                DataManager.opttime_203 = absResItem.getOpttime();
                                DataManager.opptypeid_203 = 203;
                                view.showAccountError(DataManager.opptypeid_203, "defaultVisible");

                                if (absMap != null) {
                                    if (absMap.containsKey("count")) {
                                        // For 203, 204 and 205, a count of "0" is not shown; the
                                        // 202 branch shows its count as given.
                                        if (!"0".equals(absMap.get("count"))) {
                                            view.showAccountMessage(DataManager.opptypeid_203, absMap.get("count"), "count");
                                        }
                                    }
                                    if (absMap.containsKey("isnew") && "false".equals(absMap.get("isnew"))) {
                                        view.showAccountMessage(DataManager.opptypeid_203, "false", "false");
                                    }
                                }
                            } else if (absResItem.getOpttypeid() == 203 && absResItem.getHasproblem() == 0) {
                                // Type 203 without a problem selects its index but adds to no
                                // counter.
                                view.selectAccountIndex(DataManager.opptypeid_203);
                            } else if (absResItem.getOpttypeid() == 204 && absResItem.getHasproblem() == 1) {
                                problemCount++;
                                flag204 = 2;
                                Map<String, String> absMap = absResItem.getData();
                                DataManager.optmd5_204 = absResItem.getOptmd5();
                                DataManager.opttime_204 = absResItem.getOpttime();
                                DataManager.opptypeid_204 = 204;
                                view.showAccountError(DataManager.opptypeid_204, "defaultVisible");
                                if (absMap != null) {
                                    if (absMap.containsKey("count")) {
                                        if (!"0".equals(absMap.get("count"))) {
                                            view.showAccountMessage(DataManager.opptypeid_204, absMap.get("count"), "count");
                                        }
                                    }
                                    if (absMap.containsKey("isnew") && "false".equals(absMap.get("isnew"))) {
                                        view.showAccountMessage(DataManager.opptypeid_204, "false", "false");
                                    }
                                }
                            } else if (absResItem.getOpttypeid() == 204 && absResItem.getHasproblem() == 0) {
                                keyCount++;
                                view.selectAccountIndex(DataManager.opptypeid_204);
                            } else if (absResItem.getOpttypeid() == 205 && absResItem.getHasproblem() == 1) {
                                problemCount++;
                                flag205 = 2;
                                Map<String, String> absMap = absResItem.getData();
                                DataManager.optmd5_205 = absResItem.getOptmd5();
                                DataManager.opttime_205 = absResItem.getOpttime();
                                DataManager.opptypeid_205 = 205;
                                view.showAccountError(DataManager.opptypeid_205, "defaultVisible");
                                if (absMap != null) {
                                    if (absMap.containsKey("count")) {
                                        if (!"0".equals(absMap.get("count"))) {
                                            view.showAccountMessage(DataManager.opptypeid_205, absMap.get("count"), "count");
                                        }
                                    }
                                    if (absMap.containsKey("isnew") && "false".equals(absMap.get("isnew"))) {
                                        view.showAccountMessage(DataManager.opptypeid_205, "false", "false");
                                    }
                                }
                            } else if (absResItem.getOpttypeid() == 205 && absResItem.getHasproblem() == 0) {
                                keyCount++;
                                view.selectAccountIndex(DataManager.opptypeid_205);
                            }
                        }
                        // Example: one 204 and one 205 item, both without a problem, give keyCount
                        // 2 and show flagKey. Two accumulated 204 items give 2 as well.
                        if (keyCount == 2) {
                            view.showAccountName("flagKey");
                        }

                        if (timeCount == 2) {
                            view.showAccountName("flagTime");
                        }

                        // Exactly one of these two is shown, and it may follow flagKey and
                        // flagTime.
                        if (problemCount != 0) {
                            view.showAccountName("flagApply");
                        } else {
                            view.showAccountName("flagOther");
                        }

                        view.setAccountRange(flag202, flag203, flag204, flag205);

                        // Reached only after a full tally; intermediate poll replies leave the
                        // view state as it is.
                        resetViewState();//状态重置
                    }
                } else {//启用异常
                    view.setToastMessage(view.getStringInR(R.string.data_error));//数据异常提示
                }
                break;
            case 50://清空数据后重新加载
                // Cached opttimes and accumulated results are dropped before reloading, so the new
                // run starts from empty. loadNetData then picks its path by the current mode.
                opTimeByType.clear();
                absResItems.clear();
                view.showAccountEmpty();
                resetViewState();//状态重置
                loadNetData();
                Constants.clearBaseListObject();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the error paths, the biztype "1" reply, the finished tally and the reload branch.
     */
    public void resetViewState() {
        view.resetState();
    }
}
