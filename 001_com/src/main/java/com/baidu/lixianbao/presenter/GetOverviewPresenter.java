/*
 * Requests overview data for the current user and hands the result to the NetCallBack given at
 * construction.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.GetOverviewRequest;
import com.baidu.lixianbao.bean.GetOverviewResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class GetOverviewPresenter extends LixianbaoBasePresenter<GetOverviewResponse> {

    public GetOverviewPresenter(NetCallBack<GetOverviewResponse> view) {
        super(view);
    }

    public void getOverview() {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        // Skipped entirely when the user id is zero or negative, leaving the view without any
        // callback.
        if (ucid > 0) {
            GetOverviewRequest request = new GetOverviewRequest();
            request.setUserid(ucid);
            runOneNewThread("getOverview", request, this, "lxbGetOverview", GetOverviewResponse.class, 2);
        }
    }
}
