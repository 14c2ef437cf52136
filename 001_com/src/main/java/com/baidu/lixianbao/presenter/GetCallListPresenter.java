/*
 * Fetches the call list for the current user from the server and reports it through the
 * NetCallBack passed in.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.GetCallListRequest;
import com.baidu.lixianbao.bean.GetCallListResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class GetCallListPresenter extends LixianbaoBasePresenter<GetCallListResponse> {

    public GetCallListPresenter(NetCallBack<GetCallListResponse> view) {
        super(view);
    }

    public void getCallList() {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        // Without a positive user id the request is skipped and the view gets no callback at all.
        if (ucid > 0) {
            GetCallListRequest request = new GetCallListRequest();
            request.setUserid(ucid);
            runOneNewThread("getCallList", request, this, "lxbGetCallList", GetCallListResponse.class, 3);
        }
    }

}
