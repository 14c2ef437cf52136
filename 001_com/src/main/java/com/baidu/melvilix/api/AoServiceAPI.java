/*
 * Submits up to three kinds of change at once: a plan-group apply, a fast keyword add and a
 * keyword cost/type update. It reports one combined result to the caller under resID 50. init
 * sends one request per non-empty list and counts them in apiNum, and each finished kind calls
 * doAfterSuccess to count down. The apply kind is not done on its first answer: it is polled with
 * the returned apply token until no plan item is still updating, with at most 10 polls. A failure
 * is forwarded to the caller right away, but only the first one.
 */
package com.baidu.melvilix.api;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AoApplyRequest;
import com.baidu.melvilix.bean.ao.AoApplyResponse;
import com.baidu.melvilix.bean.ao.AoBuilder;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.melvilix.bean.ao.ApplyReqItem;
import com.baidu.melvilix.bean.ao.ApplyResItem;
import com.baidu.melvilix.bean.ao.QualifiedWord;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

/**
 * 1.增词接口提交
 * 2.修改点击价格接口提交
 * 3.修改关键词类型接口提交
 * 4.计划分组获取计划结果的轮询接口提交
 *
 * */
public class AoServiceAPI implements AsyncTaskController.ApiRequestListener {

    private Context mContext;
    private AsyncTaskController.ApiRequestListener mApiRequestListener;
    private List<ApplyReqItem> mApplyReqItemList;//计划分组修改提交的list
    private List<QualifiedWord> mQualifiedWordList;//快速增词集合提交list
    private List<KeywordType> mKeywordTypeList;//修改价格的list
    private boolean isError = false;
    /**
     * Number of submitted kinds still outstanding, from 0 up to 3.
     */
    private int apiNum = 0;
    private ResHeader mResHeader;
    private String TAG = "AoServiceAPI";
    private MelvilixAPIRequest melvilixAPIRequest;
    private String decrtype = "";
    private int errorCode = 0;
    /**
     * Shared by the resID 46 and 47 branches, so the 10-poll limit covers the whole apply sequence
     * rather than each branch.
     */
    private int applyPollTimes = 0;

    public AoServiceAPI(Context mContext, AsyncTaskController.ApiRequestListener mApiRequestListener,
                        List<ApplyReqItem> mApplyReqItemList, List<QualifiedWord> mQualifiedWordList,
                        List<KeywordType> mKeywordTypeList, String decrtype) {
        super();
        this.mContext = mContext;
        this.mApiRequestListener = mApiRequestListener;
        this.mApplyReqItemList = mApplyReqItemList;
        this.mQualifiedWordList = mQualifiedWordList;
        this.mKeywordTypeList = mKeywordTypeList;
        this.decrtype = decrtype;
        melvilixAPIRequest = new MelvilixAPIRequest(mContext);
        init();
    }

    /**
     * If all three lists are null or empty, no request is sent and apiNum stays 0, so the caller
     * receives no callback.
     */
    private void init() {
        if (null != mApplyReqItemList && !mApplyReqItemList.isEmpty()) {//判断不为空的情况
            apiNum++;
            applyPollTimes = 0;
            LogUtil.D(TAG, "applyAll first time, pollTime = " + applyPollTimes);
            // Counted in apiNum here, but it only completes through a resID 47 answer; resID 46
            // answers only lead to further polling.
            AoUtils.doApplyAll(mApplyReqItemList, mContext, this, decrtype);
        }
        if (null != mQualifiedWordList && !mQualifiedWordList.isEmpty()) {//判断不为空的情况
            apiNum++;
            AoUtils.doFastAddKeywords(mQualifiedWordList, mContext, this);
        }
        if (null != mKeywordTypeList && !mKeywordTypeList.isEmpty()) {//判断不为空的情况
            apiNum++;
            AoUtils.doUpdateCostKeyword(mKeywordTypeList, mContext, this);
        }

    }


    @Override
    public void onSuccess(int resID, Object object) {
        LogUtil.I(TAG, "obj===" + object.toString());
        switch (resID) {
            case 16://快速增词api
                Constants.clearBaseListObject();//清空集合
                doAfterSuccess();
                break;
            case 46://获取批量提交请求的"最终"结果
                AoApplyResponse mAoApplyAllResponse = (AoApplyResponse) object;
                // An aostatus of 0 leads to a status query that carries the apply token. Any other
                // value ends this path without another request.
                if (mAoApplyAllResponse.getAostatus() == 0) {
                    applyPollTimes++;
                    LogUtil.D(TAG, "getAoApplyResult query first time, pollTime = " + applyPollTimes);
                    // Example: once ten queries have been sent, the next answer pushes
                    // applyPollTimes to 11 and no request follows.
                    if (applyPollTimes <= 10) {//不大于10次，执行轮询动作
                        LogUtil.I("lunxun", (mApplyReqItemList == null ? "......param is error " : " param is ok"));
                        AoApplyRequest aoApplyRequest = AoBuilder.buildGetApplyStatusRequest(mAoApplyAllResponse.getApplyToken(), mApplyReqItemList);
                        melvilixAPIRequest.getApplyResultOfAO("104", this, aoApplyRequest);
                    }
                }
                Constants.clearBaseListObject();//清空集合
                break;
            case 47: //获取申请提交请求的"最终"结果，即最终状态。
                AoApplyResponse aoApplyResponse = (AoApplyResponse) object;
                List<ApplyResItem> applyResItemList = aoApplyResponse.getApplyresitems();
                // Starts true, so a null or empty item list counts as finished.
                boolean isSuccess = true;
                if (null != applyResItemList && !applyResItemList.isEmpty()) {
                    for (ApplyResItem applyResItem : applyResItemList) {
                        LogUtil.I("STAT", " ****planid:=" + applyResItem.getPlanid() + "-STAT--:=" + applyResItem.getState() + "-----");
                        // A single item in state 1 is enough to poll again.
                        if (applyResItem.getState() == 1) {//1:正在更新
                            isSuccess = false;
                        }
                    }
                }
                if (!isSuccess) {
                    applyPollTimes++;
                    LogUtil.D(TAG, "getAoApplyResult query time, pollTime = " + applyPollTimes);
                    if (applyPollTimes <= 10) {//不大于10次，执行轮询动作
                        AoApplyRequest aoApplyRequest = AoBuilder.buildGetApplyStatusRequest(aoApplyResponse.getApplyToken(), mApplyReqItemList);
                        melvilixAPIRequest.getApplyResultOfAO("105", this, aoApplyRequest);
                    }

                } else {
                    // Reached only when no item reports state 1; this is where the apply kind
                    // counts as done.
                    doAfterSuccess();
                }
                Constants.clearBaseListObject();//清空集合
                break;
            case 49://修改关键字类型.api
                Constants.clearBaseListObject();//清空集合
                doAfterSuccess();
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int resID, ResHeader resHeader) {
        // Only the first failure reaches the caller, and it always uses resID 50 rather than the
        // failing request's id.
        if (!isError) {
            mResHeader = resHeader;
            mApiRequestListener.onError(50, resHeader);
        }
        switch (resID) {
            case 16:
            case 46:
            case 47:
            case 49:
                // isError is set only for the four request ids this class handles. For any other
                // id it stays false, so a later failure would be forwarded again.
                isError = true;
                break;
            default:
                break;

        }

    }


    @Override
    public void onIOException(int resID, int paramexception) {
        if (!isError) {
            errorCode = paramexception;
            mApiRequestListener.onIOException(50, paramexception);
        }
        LogUtil.E(TAG, "statusCode===" + paramexception);
        switch (resID) {
            case 16:
            case 46:
            case 47:
            case 49:
                isError = true;
                break;
            default:
                break;

        }
    }

    private void doAfterSuccess() {
        apiNum--;
        // After an error, apiNum keeps counting down but the success callback is withheld, so the
        // caller only hears the earlier failure.
        if (apiNum == 0 && !isError) {//所有接口都执行完毕的情况下
            mApiRequestListener.onSuccess(50, "success");
        }
    }


}
