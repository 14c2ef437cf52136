/*
 * Requests the balance for the current user and delivers the response or failure to the
 * NetCallBack passed in.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.GetBalanceRequest;
import com.baidu.lixianbao.bean.GetBalanceResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class GetBalancePresenter extends LixianbaoBasePresenter<GetBalanceResponse> {

    public GetBalancePresenter(NetCallBack<GetBalanceResponse> view) {
        super(view);
    }

    public void getBalance() {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        // A user id of zero or below sends nothing, so the view is never called back.
        if (ucid > 0) {
            GetBalanceRequest request = new GetBalanceRequest();
            request.setUserid(ucid);
            runOneNewThread("getBalance", request, this, "lxbGetBalance", GetBalanceResponse.class, 5);
        }
    }
}
