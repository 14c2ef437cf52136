/*
 * Requests campaigns by id, asks only for the given fields, and sets the mobile-extend flag to 1
 * on every request. The request runs on a new thread through ThreadManager, with this presenter as
 * the listener. Its callbacks turn replies into NetCallBack calls. An error reports the code of
 * the first failure in the header, or -3 when the header, its failure list or that first entry is
 * missing.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

/**
 * 功能：请求服务器获取推广计划
 */
public class GetCampaignPresenter extends UmbrellaBasePresent {

    /**
     * 请求资源地址
     */
    public final static String URL = "CampaignService/getCampaign";

    /**
     * May be null; every callback checks it first, so with no view a reply is simply dropped after
     * the superclass handles it.
     */
    private NetCallBack<GetCampaignResponse> view;

    public GetCampaignPresenter(NetCallBack<GetCampaignResponse> view) {
        this.view = view;
    }

    /**请求服务器获取推广计划
     * @param campaignIds 推广计划列表
     * @param requestFields 期望返回的字段
     * @param tag TAG，详见类似的其它GetPresenter
     */
    public void getCampaign(Long[] campaignIds, String[] requestFields, String tag) {

        // A fresh request per call, so concurrent calls do not share request state.
        GetCampaignRequest getCampaignRequest = new GetCampaignRequest();

        getCampaignRequest.setCampaignFields(requestFields);
        getCampaignRequest.setCampaignIds(campaignIds);

        getCampaignRequest.setMobileExtend(1);

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(
                        serverPattern,
                        new HttpConnectStructProcessContentAdapter<>(
                                URL,
                                UrlPreType.DRAPISERVICE,
                                getCampaignRequest,
                                tag,
                                GetCampaignResponse.class,
                                false)
        );

        // The request code is always 0, so the callbacks below cannot tell two concurrent campaign
        // requests apart.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this ,0);

        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (view == null) {
            return;
        }
        // If the header is null, or has no failures, failure code -3 is reported for this
        // request.
        if (resHeader == null) {
            view.onReceivedDataFailed(-3L);
            return;
        }
        // The null and empty checks come first because get(0) on an empty list would throw.
        List<Failure> failures = resHeader.getFailures();
        if (failures == null || failures.isEmpty()) {
            view.onReceivedDataFailed(-3L);
            return;
        }
        // Only the first failure is used; for a list with codes 8 and 9, the view receives 8.
        Failure failure = resHeader.getFailures().get(0);
        if (failure == null) {
            view.onReceivedDataFailed(-3L);
        } else {
            view.onReceivedDataFailed(failure.getCode());
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (view == null) {
            return;
        }
        if (object instanceof GetCampaignResponse) {
            GetCampaignResponse getCampaignResponse = (GetCampaignResponse) object;
            view.onReceivedData(getCampaignResponse);
        } else {
            // Any other object, including null, is reported as failure -3.
            view.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int requestCode, long error) {
        super.onIOException(requestCode, error);
        // The I/O error code goes to the view unchanged.
        if (view != null) {
            view.onReceivedDataFailed(error);
        }
    }

}
