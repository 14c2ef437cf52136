/*
 * Requests authority data for the current user and reports the outcome through the NetCallBack
 * given at construction.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.GetAuthorityRequest;
import com.baidu.lixianbao.bean.GetAuthorityResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class GetAuthorityPresenter extends LixianbaoBasePresenter<GetAuthorityResponse> {

    public GetAuthorityPresenter(NetCallBack<GetAuthorityResponse> view) {
        super(view);
    }

    public void getAuthority() {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        // No request is sent, and no callback follows, when the stored user id is zero or
        // negative.
        if (ucid > 0) {
            GetAuthorityRequest request = new GetAuthorityRequest();
            request.setUserid(ucid);
            runOneNewThread("getAuthority", request, this, "lxbGetAuthority", GetAuthorityResponse.class, 1);
        }
    }
}
