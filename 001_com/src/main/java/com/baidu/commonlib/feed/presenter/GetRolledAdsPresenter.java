/*
 * Requests the rolled ads for an ad group and product from the DRAPI product-service API and
 * relays the result to a NetCallBack. getRolledAds fills a GetRolledAdsRequest with the platform
 * fixed at 1 and the app version name, builds the V2 no-error DRAPI pattern from SERVICENAME and
 * METHODNAME, and runs the HTTP process on a new thread with this presenter as listener. The
 * overridden handlers call the base class first, then forward to the callback if it is non-null.
 */
package com.baidu.commonlib.feed.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.feed.bean.GetRolledAdsRequest;
import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetRolledAdsPresenter extends UmbrellaBasePresent {
    private static final String TAG = "GetRolledAdsPresenter";

    private static final String SERVICENAME = "AdsAPI";
    private static final String METHODNAME = "getRolledAds";

    public static final int PRODUCT_FEED = 2;
    public static final int ADGROUP = 104;

    /**
     * May be null; each handler checks before forwarding.
     */
    private final NetCallBack<GetRolledAdsResponse> callBack;

    public GetRolledAdsPresenter(NetCallBack<GetRolledAdsResponse> callBack) {
        this.callBack = callBack;
    }

    public void getRolledAds(int adGroup, int product) {
        GetRolledAdsRequest request = new GetRolledAdsRequest();
        request.adGroup = adGroup;
        request.product = product;
        request.platform = 1;
        request.version = ConfigEnvironAttributes
                .getAppVersionName(DataManager.getInstance().getContext());
        // TextUtils.isEmpty covers both null and "", so the version sent is never empty; it falls
        // back to the literal "Unknow".
        if (TextUtils.isEmpty(request.version)) {
            request.version = "Unknow";
        }

        // The service and method names travel in the pattern, while the URL path below is the
        // shared ProductService api path.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(SERVICENAME,
                METHODNAME);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<>(
                        "json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                        request, TAG, GetRolledAdsResponse.class, true));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        // A success carrying any other object type, or null, reaches neither callback method, so
        // the caller receives no notification at all.
        if (obj instanceof GetRolledAdsResponse) {
            GetRolledAdsResponse response = (GetRolledAdsResponse) obj;
            callBack.onReceivedData(response);
        }
    }

    @Override
    public void onError(int code, ResHeader resHeader) {
        super.onError(code, resHeader);
        if (callBack != null) {
            // A null header yields -3; otherwise -3 is the fallback passed to getFailureCode.
            callBack.onReceivedDataFailed(resHeader != null ? resHeader
                    .getFailureCode(-3)
                    : -3L);
        }
    }

    @Override
    public void onIOException(int code, long failureCode) {
        super.onIOException(code, failureCode);
        if (callBack != null) {
            // The transport failure code is forwarded unchanged.
            callBack.onReceivedDataFailed(failureCode);
        }
    }
}
