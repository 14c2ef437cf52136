/*
 * Requests account info for region promotion and hands the AccountInfoType or a failure code to a
 * NetCallBack.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

/**
 * 区域推广获取账户信息的回调类
 */
public class GetAccountInfoPresenter extends UmbrellaBasePresent {
    private static final String TRACKER_GET_REGION = "RegionPromotionGetTracker";

    private MelvilixAPIRequest melvilixAPIRequest;

    /**
     * May be null, so each callback checks it before reporting.
     */
    private NetCallBack<AccountInfoType> view;

    private static final int NOUSE_TYPE = 1;

    public GetAccountInfoPresenter(NetCallBack<AccountInfoType> view) {
        this.view = view;
        melvilixAPIRequest = new MelvilixAPIRequest(UmbrellaApplication.getInstance());
    }

    public void sendGetAccountInfo() {
        // Sends NOUSE_TYPE (1) and 0 as the two numeric arguments, with this presenter as the
        // listener.
        melvilixAPIRequest.getAccountInfo(TRACKER_GET_REGION, NOUSE_TYPE, 0, this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // Only method 9 is handled. A payload of the wrong type reports -3, and otherwise
            // whatever getAccountInfoType returns is passed on as data, null included.
            case 9:
                if (view != null) {
                    if (obj instanceof GetAccountInfoResponse) {
                        GetAccountInfoResponse getUserIdResponse = (GetAccountInfoResponse) obj;
                        AccountInfoType account = getUserIdResponse.getAccountInfoType();
                        view.onReceivedData(account);
                    } else {
                        view.onReceivedDataFailed(-3);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        super.onError(method, mReshHeader);
        if (view != null) {
            // The header's failure code is reported, with -3 passed as getFailureCode's default
            // and also used when the header is null.
            view.onReceivedDataFailed(mReshHeader != null ? mReshHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            // The raw status code is passed on as the failure code.
            view.onReceivedDataFailed(statusCode);
        }
    }
}
