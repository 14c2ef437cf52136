/*
 * Asks the server for the units under one campaign and turns the answer into id and name pairs for
 * a NetCallBack view. getAdgroupList builds the request and runs it on a new thread, with this
 * presenter as the task's listener. The task then calls onSuccess, onError or onIOException. Each
 * of these sends its result to the view through onReceivedData or onReceivedDataFailed. The code
 * -3 stands for a response that could not be read or a failure with no text. Every callback checks
 * the view for null, so a presenter built with a null view sends its requests but drops the
 * results.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.commonlib.melvilix.bean.CampaignAdgroup;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdRequest;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根据计划id获取单元请求类
 */
public class GetAdgroupPresenter extends UmbrellaBasePresent {

    private NetCallBack<List<SimpleMaterielInfo>> view;

    /**
     * Service path given to the content adapter together with UrlPreType.DRAPIV3.
     */
    private static final String URL = "AdgroupService/getAdgroupByCampaignId";

    public GetAdgroupPresenter(NetCallBack<List<SimpleMaterielInfo>> view) {
        this.view = view;
    }

    /**
     * Puts the id into a one-element array, so each call asks for exactly one campaign's units.
     * The method returns at once, and the result arrives later through the callbacks below.
     */
    public void getAdgroupList(long id) {

        GetAdgroupByCampaignIdRequest getAdgroupByCampaignIdRequest = new GetAdgroupByCampaignIdRequest();
        long[] campaignIds = {
            id
        };
        getAdgroupByCampaignIdRequest.setCampaignIds(campaignIds);
        ServerPattern patt = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(patt, new HttpConnectStructProcessContentAdapter<GetAdgroupByCampaignIdResponse>(URL,
                        UrlPreType.DRAPIV3,
                        getAdgroupByCampaignIdRequest, "searchwordreportAdgroupList",
                        GetAdgroupByCampaignIdResponse.class, false));
        // Action code 0 is passed to the task, and none of the callbacks in this class read the
        // action argument.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object response) {
        // The base presenter's handling runs first, before the response is converted for the view.
        super.onSuccess(action, response);
        if (view != null) {
            try {
                // When the response has no campaign groups, an empty list is still sent as data,
                // so the view gets an empty result rather than a failure.
                List<SimpleMaterielInfo> materielInfos = new ArrayList<>();
                GetAdgroupByCampaignIdResponse getAdgroupByCampaignIdResponse = (GetAdgroupByCampaignIdResponse) response;
                CampaignAdgroup[] campaignAdgroups = getAdgroupByCampaignIdResponse
                        .getCampaignAdgroups();
                if (campaignAdgroups != null && campaignAdgroups.length != 0) {
                    // Only the first group is read, matching the single campaign id that was sent.
                    // For example, a group holding 3 units gives a list of 3 entries, in server
                    // order.
                    AdgroupType[] adgroupTypes = campaignAdgroups[0].getAdgroupTypes();
                    for (int i = 0; i < adgroupTypes.length; i++) {
                        SimpleMaterielInfo simpleMaterielInfo = new SimpleMaterielInfo();
                        simpleMaterielInfo.id = adgroupTypes[i].getAdgroupId();
                        simpleMaterielInfo.name = adgroupTypes[i].getAdgroupName();
                        materielInfos.add(simpleMaterielInfo);
                    }
                    view.onReceivedData(materielInfos);
                } else {
                    view.onReceivedData(materielInfos);
                }
            } catch (Exception e) {
                // Any exception thrown while casting or walking the response is reported as -3
                // instead of being passed on.
                view.onReceivedDataFailed(-3);
            }
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        // Uses only the first failure in the header. Its text is shown as a toast and its code is
        // forwarded. When that text is empty, -3 is sent instead.
        if (view != null && mReshHeader != null) {
            List<Failure> failures = mReshHeader.getFailures();
            if (failures != null && (!failures.isEmpty())) {
                Failure failure = mReshHeader.getFailures().get(0);
                if (failure != null && !TextUtils.isEmpty(failure.getContent())) {
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), failure.getContent());
                    view.onReceivedDataFailed(failure.getCode());
                } else {
                    view.onReceivedDataFailed(-3);
                }
            }
        }
    }

    @Override
    public void onIOException(int action, int statusCode) {
        super.onIOException(action, statusCode);
        if (view != null) {
            // The HTTP status code reaches the view through the same failure method as server
            // codes and -3, so the view cannot tell them apart by channel.
            view.onReceivedDataFailed(statusCode);
        }
    }
}
