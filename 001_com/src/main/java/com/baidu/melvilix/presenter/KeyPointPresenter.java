/*
 * Drives the AO detail screen. It starts an AO check on a background task, then requests the
 * detail list for the current region. Each returned item is sorted into budget, no-effect, search,
 * quality and no-left category lists before the lists are handed to a new list adapter and the
 * view. The same listener also handles account budget, plan info and keyword info lookups that
 * feed edit screens through Intents, and success replies that re-request the detail list.
 * currentRegionId is overwritten from each detail reply, so later refreshes use the region the
 * server returned.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Intent;

import com.baidu.melvilix.adapter.AoKeyPointListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.KeywordInfoResponse;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.PlanInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AoDetailRequest;
import com.baidu.melvilix.bean.ao.AoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.melvilix.bean.ao.AoResponse;
import com.baidu.commonlib.melvilix.bean.ao.NewDetailResItem;
import com.baidu.melvilix.controller.KeyPointThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IKeyPointView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.utils.RegionParser;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * P层负责管理AO详情页接口的请求，处理回调
 */
public class KeyPointPresenter implements AsyncTaskController.ApiRequestListener {

    /**
     * V层接口对象
     */
    private IKeyPointView view;
    /**
     * Presenter层接口请求对象
     */

    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * AO详情列表的全部数据
     */
    private List<NewDetailResItem> listData = new ArrayList<NewDetailResItem>();
    /**
     * AO详情列表综合优化的list
     */
    private List<NewDetailResItem> listDataSearch = new ArrayList<NewDetailResItem>();
    /**
     * AO详情列表预算优化的list
     */
    private List<NewDetailResItem> listDataBudget = new ArrayList<NewDetailResItem>();
    /**
     * AO详情列表左侧广告优化的list
     */
    private List<NewDetailResItem> listDataNoLeft = new ArrayList<NewDetailResItem>();
    /**
     * AO详情列表质量优化的list
     */
    private List<NewDetailResItem> listDataQuality = new ArrayList<NewDetailResItem>();
    /**
     * AO详情列表暂无流量优化的list
     */
    private List<NewDetailResItem> listDataNoEffect = new ArrayList<NewDetailResItem>();

    /**
     * Replaced with a new adapter on every successful detail reply.
     */
    private AoKeyPointListAdapter aoKeyPointListAdapter;
    /**
     * AO详情的实体
     */
    private AoDetailResponse mAoDetailResponse;

    /**
     * 当前的地域选择
     */
    private String currentRegionId;
    /**
     * 当前的AO关键字
     */
    private String choiceKeywordText;
    /**
     * 防止连续多次请求
     */
    private boolean isLoading = false;

    /**
     * Loop variable kept as a field; after a refresh it holds the last item processed.
     */
    private NewDetailResItem newDetailResItem1 = null;
    
    /**
     * Raw region list text from the last reply's commData, which is parsed into wregionlistArray
     * and regionIdList.
     */
    private String wregionlist;
    
    private String[] wregionlistArray;
    
    /**
     * Cleared and refilled only when a reply carries a non-empty region list; otherwise it keeps
     * the previous regions.
     */
    private ArrayList<String> regionIdList = new ArrayList<String>();
    
    public KeyPointPresenter(IKeyPointView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view
                .getApplicationContext());
    }

    /**
     * 请求AO大本营接口
     */
    public void getNetData() {
        new AoRequest();
        // When isClickMessage is set, this path records a stat, uses tracker 117, and clears the
        // three flags so the next call takes the else branch with tracker 108. Both tasks pass id
        // 54 and this presenter; case 54 in onSuccess checks an AoResponse before loading the
        // detail.
        if (DataManager.isClickMessage) {
            view.addStatWrapper();
            ThreadManager.runOnNewThread(new KeyPointThreadTask(
                    54, this, "117"));
            
            UmbrellaApplication.KEYWORD_MES_FALG = false;
            UmbrellaApplication.KEYWORD_MES_FALG_ABSTRACT = false;
            DataManager.isClickMessage = false;
        } else {
            ThreadManager.runOnNewThread(new KeyPointThreadTask(
                    54, this, "108"));
        }
    }

    /**
     * 再次请求AO大本营接口,得到AO数据，刷新界面
     */
    public void getAoDetail(String currentRegionId) {
        // Shows progress but neither checks nor sets isLoading, so it is independent of the
        // guarded lookup methods below.
        view.loadingProgress();
        this.currentRegionId = currentRegionId;

        AoDetailRequest queryKeywordsOptRequest = new AoDetailRequest();
        queryKeywordsOptRequest.setOpttypeid(401);
        
        // A null region is sent as -1 with tracker 109; a known region goes out with tracker 110.
        if (currentRegionId == null) {
            mMelvilixAPIRequest.getAoDetailOfAONew(
                    "109", this,
                    queryKeywordsOptRequest, 0, "-1");
        } else {
            mMelvilixAPIRequest.getAoDetailOfAONew(
                    "110",
                    this, queryKeywordsOptRequest, 0, currentRegionId);
        }
    }

    /**
     * Only stored. The value reaches the UI when the next detail reply builds a new adapter, so
     * setting it later does not change the list already shown.
     */
    public void geChoiceKeywordText(String choiceKeywordText) {
        this.choiceKeywordText = choiceKeywordText;
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Clears isLoading and the view's loading state before reporting, so a failed lookup does
        // not block the next one.
        resetState();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        resetState();
        view.onIOException(method, statusCode);
    }

    /**
     * Cases 30, 56 and 61 set DataManager.flag before refreshing. dealAoDetailResponse
     * reads the flag for its toast and then resets it to 0.
     */
    @Override
    public void onSuccess(int taskId, Object object) {
        switch (taskId) {
        // 预算设置回调
            case 7: {
                GetAccountInfoResponse mGetAccountInfoResponse = (GetAccountInfoResponse) object;
                AccountInfoType accountInfoType = null;
                if (mGetAccountInfoResponse != null) {
                    accountInfoType = mGetAccountInfoResponse
                            .getAccountInfoType();
                }
                double dayBudget = 0;
                double weekBudget = 0;
                // budgetType 2 fills weekBudget and 1 fills dayBudget; any other type sends both
                // as 0. For example, type 1 with a budget of 300.0 sends dayBudget 300.0 and
                // weekBudget 0.0.
                if (accountInfoType != null) {
                    if (accountInfoType.getBudgetType().intValue() == 2)
                        weekBudget = accountInfoType.getBudget();
                    else if (accountInfoType.getBudgetType().intValue() == 1)
                        dayBudget = accountInfoType.getBudget();
                    Intent intent = new Intent();
                    intent.putExtra("dayBudget", dayBudget);
                    intent.putExtra("weekBudget", weekBudget);
                    view.modifyAccountBudget(intent);
                }

                resetState();
                break;
            }
            // 通过计划ID获取计划详情，继续预算设置操作
            case 77: {
                PlanInfoResponse mPlanInfoResponse = (PlanInfoResponse) object;
                PlanInfo planInfo = mPlanInfoResponse.getPlan();
                if (planInfo != null) {
                    // A plan id of 0 is treated as no plan, so no edit screen is opened, but the
                    // state is still reset below.
                    if (planInfo.getId() != 0) {
                        Intent intent = new Intent();
                        intent.putExtra(
                                "KEY_PLAN_BUDGET",
                                planInfo.getBudget()); // 存放获取到的计划预算
                        intent.putExtra(
                                "KEY_PLAN_BUDGET_SETTING_PLAN_ID",
                                planInfo.getId()); // 存放获取到的计划ID
                        view.modifyPlanBudget(intent);
                    }
                }

                resetState();
                break;
            }
            // 修改完以后重新请求大本营接口
            case 30: {
                // Flag 2 makes the refreshed list show the launch success toast.
                DataManager.flag = 2;
                getAoDetail(currentRegionId);
                break;
            }
            case 79: {
                KeywordInfoResponse mKeywordInfoResponse = (KeywordInfoResponse) object;
                // No Intent is sent when the response carries no keyword; the reset runs either
                // way.
                KeywordInfo keywordInfo = mKeywordInfoResponse.getKeyword();
                if (keywordInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("keyword_bean",
                            keywordInfo); // 存放获取到的关键词信息
                    intent.putExtra("keyword_id",
                            keywordInfo.getId());
                    view.modifyBid(intent);
                }
                resetState();
                break;
            }
            case 54: {
                AoResponse mAoResponse = (AoResponse) object;
                try {
                    // The response is serialized only for logging. A serialization failure is
                    // printed and processing continues.
                    LogUtil.D("11111111111", JacksonUtil.obj2Str(mAoResponse));
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only aostatus 0 leads on to the detail request. Any other value ends with the
                // data error toast and a reset.
                if (mAoResponse.getAostatus().intValue() == 0) {
                    getAoDetail(currentRegionId);
                } else {
                    view.setToastMessage(view.getStringInR(R.string.data_error));
                    resetState();
                }
                break;
            }
            case 56:
                // Flag 1 maps to the activation success toast. Case 61 below sets 6 for the cancel
                // keyword toast.
                DataManager.flag = 1;
                getAoDetail(currentRegionId);
                break;
            case 61:
                DataManager.flag = 6;
                getAoDetail(currentRegionId);
                break;
            case 55:
                // Detail replies are handled here; the view reset happens inside
                // dealAoDetailResponse.
                dealAoDetailResponse(object);

                break;
        }
    }

    /**
     * 处理AO详情接口的成功回调
     */
    private void dealAoDetailResponse(Object object) {
        // Category lists are emptied first. listData is cleared separately below because
        // clearAllListData skips it.
        clearAllListData();
        // A null object keeps the previous mAoDetailResponse, so its items are sorted again.
        if (null != object)
            mAoDetailResponse = (AoDetailResponse) object;
        if (null != listData)
            listData.clear();
        if (mAoDetailResponse == null
                || mAoDetailResponse.getAostatus() == null
                || mAoDetailResponse.getAostatus().intValue() != 0) {
            view.setToastMessage(view.getStringInR(R.string.data_error));
        } else {
            if (mAoDetailResponse.getDetailresitems() != null) {
                for (int i = 0; i < mAoDetailResponse.getDetailresitems()
                        .size(); ++i) {
                    newDetailResItem1 = mAoDetailResponse
                            .getDetailresitems().get(i);
                    // These defaults apply when a field is missing or unparsable. Parsing stops at
                    // the first failure, so later fields keep their defaults. For example, reason
                    // 32 with no noshowreason gives reason 32, noshowreason 0 and provavgrank -1.
                    int reason = -1;
                    int noshowreason = 0;
                    // The no-left list takes only an exact provavgrank of 0 and is checked on its
                    // own, so an item can sit in it and in one of the reason-based lists as well.
                    int provavgrank = -1;
                    try {
                        if (null != newDetailResItem1
                                && null != newDetailResItem1.getData()) {
                            reason = Integer.parseInt(newDetailResItem1
                                    .getData().get("reason"));
                            noshowreason = Integer
                                    .parseInt(newDetailResItem1
                                            .getData().get(
                                                    "noshowreason"));
                            provavgrank = Integer
                                    .parseInt(newDetailResItem1
                                            .getData().get(
                                                    "provavgrank"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 流量冻结归到广告左侧
                    if (provavgrank == 0)
                        listDataNoLeft.add(newDetailResItem1);

                    // 按无流量原因分类
                    if ((reason & 0x20) > 0) {
                        // Reached whenever reason has the 0x20 bit set, which takes priority over
                        // reason 4. Reason 36, which is 32 plus 4, lands here rather than in
                        // quality. The default -1 also has that bit set, but with noshowreason 0
                        // it matches no branch, and neither does any unlisted noshowreason value.
                        if (noshowreason == 256
                                || noshowreason == 512) {
                            listDataBudget.add(newDetailResItem1);
                        } else if (noshowreason == 16) {
                            listDataNoEffect.add(newDetailResItem1);
                        } else if (noshowreason == 8) {
                            listDataSearch.add(newDetailResItem1);
                        }
                    } else if (reason == 4) {
                        // 无流量原因为质量度时
                        listDataQuality.add(newDetailResItem1);
                    }

                    // Every item, sorted into a category or not, is appended to listData.
                    listData.add(newDetailResItem1);
                }
            }

            if (mAoDetailResponse.getCommData() != null) {
                // The region is replaced by the reply's currentwregion and becomes null if the key
                // is absent. getAoDetail then sends a null region as -1 on later refreshes.
                currentRegionId = mAoDetailResponse.getCommData().get(
                        "currentwregion");
                wregionlist = mAoDetailResponse.getCommData().get("wregionlist");
                LogUtil.I("currentwregion", "====================================" + mAoDetailResponse
                		.getCommData().get("currentwregion"));
                if(wregionlist != null && !wregionlist.equals("")){
                    // The first and last characters are dropped before splitting on commas, so a
                    // value like [11,12] gives 11 and 12. The pieces are not trimmed.
                    String subwregionlist = wregionlist.substring(1, wregionlist.length()-1);
                    wregionlistArray = subwregionlist.split(",");
                    regionIdList.clear();
                    for(int i = 0; i < wregionlistArray.length; ++i){
                       regionIdList.add(wregionlistArray[i]);
                       LogUtil.I("wregionId", i + "====================================" + wregionlistArray[i]);
                    }
                    view.sendRegionIdList(regionIdList);
                }
               

                
                RegionParser parser = RegionParser.getInstance();
                //首先把对应文件解析出对应数据结构
                if(!parser.isRegionListReady()){
                    // The region file is parsed only when the parser reports it is not ready, so
                    // name lookups below have data.
                    parser.parseFile();
                }
                String regionName = parser.getRegionName(currentRegionId);
                
                // The literal text null is rejected as well as null and empty, so the view's
                // region is only set with a real name.
                if (regionName != null && !regionName.equals("")
                        && !regionName.equals(
                                "null")) {
                    view.setCurrentRegion(regionName, currentRegionId);
                }
             
           
                                                } 
            // Reset to -1 each time the list is rebuilt.
            DataManager.displayKeyPointId = -1;
            // A fresh adapter gets the stored keyword text, the request helper and this presenter
            // as its listener.
            aoKeyPointListAdapter = new AoKeyPointListAdapter(
                    view.getApplicationContext(), choiceKeywordText,
                    mMelvilixAPIRequest, this);
            aoKeyPointListAdapter.setNewDetailResItemList(listDataSearch,
                    listDataBudget, listDataQuality, listDataNoLeft,
                    listDataNoEffect, listData);
            // Only the five category sizes are sent; the size of listData is not.
            view.sendListDataSizes(listDataSearch.size(), listDataBudget.size(),
                    listDataQuality.size(), listDataNoLeft.size(),
                    listDataNoEffect.size());
            view.setListViewApdater(aoKeyPointListAdapter);
        }
        // Runs after both success and error replies, but it resets only the view; isLoading keeps
        // its value.
        view.resetState();

        // Values 4 and 5 both show the budget modify toast; 0 and any unlisted value show none.
        switch (DataManager.flag) {
            case 1:
                view.setToastMessage(view.getStringInR(R.string.activeSuccess));
                break;
            case 2:
                view.setToastMessage(view.getStringInR(R.string.launchSuccess));
                break;
            case 3:
                view.setToastMessage(view.getStringInR(R.string.modifyBidSuccess));
                break;
            case 4:
                view.setToastMessage(view
                        .getStringInR(R.string.modifyBudgetSuccess));
                break;
            case 5:
                view.setToastMessage(view.getStringInR(R.string.modifyBudgetSuccess));
                break;
            case 6:
                view.setToastMessage(view.getStringInR(R.string.cancleKeyword));
                break;
        }

        // Reset even after an error reply, so a stale flag cannot produce a toast on a later
        // refresh.
        DataManager.flag = 0;
    }

    /**
     * 清空NewDetailResItem
     */
    private void clearNewDetailResItemList(List<NewDetailResItem> list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * 清空各个Item
     */
    private void clearAllListData() {
        // listData is left alone here; dealAoDetailResponse clears it itself.
        clearNewDetailResItemList(listDataSearch);
        clearNewDetailResItemList(listDataBudget);
        clearNewDetailResItemList(listDataNoLeft);
        clearNewDetailResItemList(listDataQuality);
        clearNewDetailResItemList(listDataNoEffect);
    }

    /**
     * 通过计划ID请求计划详细信息
     * 
     * @param planId
     */
    public void getPlanInfo(String tracker, long planId) {
        // An id of -1 or a pending lookup skips the call without notice. resetState in the reply
        // handlers releases the guard, and case 77 of onSuccess reads the PlanInfoResponse.
        if (!isLoading && planId != -1) {
            view.loadingProgress();
            isLoading = true;
            mMelvilixAPIRequest.getPlanInfo(tracker, planId, this);
        }
    }

    /**
     * 请求账户预算信息
     */
    public void getAccountBudget(String tracker) {
        // Shares the isLoading guard with the plan and keyword lookups, so only one of the three
        // runs at a time. Case 7 reads the reply.
        if (!isLoading) {
            view.loadingProgress();
            isLoading = true;
            mMelvilixAPIRequest.getAccountBudget(tracker, 0, this);
        }
    }

    /**
     * 通过关键词ID请求关键词的详细信息
     * 
     * @param keywordId
     */
    public void getKeywordInfoRequest(String tracker, long keywordId) {
        // Uses the same guard as getPlanInfo, with -1 as the no-id value; case 79 reads the reply.
        if (!isLoading && keywordId != -1) {
            view.loadingProgress();
            isLoading = true;
            mMelvilixAPIRequest.getKeywordInfo(tracker, keywordId, this);
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // The view may be null here; isLoading is cleared regardless.
        if (view != null) {
            view.resetState();
        }
        
        isLoading = false;
    }
}
