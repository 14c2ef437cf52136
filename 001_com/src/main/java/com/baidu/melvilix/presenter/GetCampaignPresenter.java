/*
 * Requests the whole campaign list and turns it into id and name pairs for a NetCallBack view.
 * getCampaignList sends a request with no fields set, on a new thread, with this presenter as the
 * listener. The callbacks then report to the view through onReceivedData or onReceivedDataFailed,
 * with -3 for responses that cannot be read. Each callback checks the view for null before using
 * it.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.GetAllCampaignRequest;
import com.baidu.melvilix.bean.GetAllCampaignResponse;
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
 * 获取计划列表请求类
 */
public class GetCampaignPresenter extends UmbrellaBasePresent {

    private NetCallBack<List<SimpleMaterielInfo>> view;

    /**
     * Service path given to the content adapter together with UrlPreType.DRAPIV3.
     */
    private static final String URL = "CampaignService/getAllCampaign";

    public GetCampaignPresenter(NetCallBack<List<SimpleMaterielInfo>> view) {
        this.view = view;
    }

    public void getCampaignList() {
        // No field of the request is set, so the whole account's campaign list is asked for.
        GetAllCampaignRequest getAllCampaignRequest = new GetAllCampaignRequest();
        ServerPattern patt = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(patt, new HttpConnectStructProcessContentAdapter<GetAllCampaignResponse>(URL,
                        UrlPreType.DRAPIV3,
                        getAllCampaignRequest, "searchwordreportCampaignList",
                        GetAllCampaignResponse.class, false));
        // Action code 0 is passed to the task, and the callbacks below do not check it.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object response) {
        // The base presenter's handling runs before the conversion.
        super.onSuccess(action, response);
        if (view != null) {
            try {

                GetAllCampaignResponse getAllCampaignResponse = (GetAllCampaignResponse) response;
                CampaignType[] campaignTypes = getAllCampaignResponse
                        .getCampaignTypes();
                List<SimpleMaterielInfo> materielInfos = new ArrayList<>();
                // Every campaign is mapped in server order. For example, 2 campaigns give a list
                // of 2 entries. A null or empty array gives an empty list, which is still
                // delivered as data.
                if (campaignTypes != null && campaignTypes.length != 0) {
                    for (int i = 0; i < campaignTypes.length; i++) {
                        SimpleMaterielInfo simpleMaterielInfo = new SimpleMaterielInfo();
                        simpleMaterielInfo.id = campaignTypes[i].getCampaignId();
                        simpleMaterielInfo.name = campaignTypes[i].getCampaignName();
                        materielInfos.add(simpleMaterielInfo);
                    }
                    view.onReceivedData(materielInfos);
                } else {
                    view.onReceivedData(materielInfos);
                }
            } catch (Exception e) {
                // A failed cast or any other exception while reading the response is reported as
                // -3.
                view.onReceivedDataFailed(-3);
            }
        }
    }

    /**
     * Only the first failure is used. Its content is shown as a toast and its code is forwarded,
     * or -3 is sent when the content is empty, the header is null or there are no failures.
     */
    @Override
    public void onError(int action, ResHeader reshHeader) {
        if (view != null && reshHeader != null) {
            List<Failure> failures = reshHeader.getFailures();
            if (failures != null && (!failures.isEmpty())) {
                Failure failure = reshHeader.getFailures().get(0);
                if (failure != null && !TextUtils.isEmpty(failure.getContent())) {
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), failure.getContent());
                    view.onReceivedDataFailed(failure.getCode());
                } else {
                    view.onReceivedDataFailed(-3);
                }
            } else {
                view.onReceivedDataFailed(-3);
            }
        } else if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int action, int statusCode) {
        super.onIOException(action, statusCode);
        if (view != null) {
            // The HTTP status is forwarded as the failure code, through the same method as server
            // codes.
            view.onReceivedDataFailed(statusCode);
        }
    }

}
