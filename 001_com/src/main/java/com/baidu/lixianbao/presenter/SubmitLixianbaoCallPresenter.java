/*
 * Submits a lixianbao call for the logged-in user through the base presenter with method code 8,
 * which is why a failed status from this call raises no toast in the base class.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.SubmitLixianbaoCallRequest;
import com.baidu.lixianbao.bean.SubmitLixianbaoCallResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class SubmitLixianbaoCallPresenter extends LixianbaoBasePresenter<SubmitLixianbaoCallResponse>
{

    public SubmitLixianbaoCallPresenter(NetCallBack<SubmitLixianbaoCallResponse> view)
    {
        super(view);
    }
    
    public void submitLixianbaoCall(long id, String ip, String customerPhone, String targetPhone)
    {
        // A user id of zero or less drops the request silently: nothing is sent, no statistic is
        // logged and the view gets no callback.
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        if(ucid > 0)
        {
            SubmitLixianbaoCallRequest request = new SubmitLixianbaoCallRequest();
            request.setProduct(42);
            request.setUserid(ucid);
            request.setId(id);
            request.setIp(ip);
            request.setCustomerPhone(customerPhone);
            request.setTargetPhone(targetPhone);
            runOneNewThread("submitLixianbaoCall", request, this, "lxbSubmitLixianbaoCall", SubmitLixianbaoCallResponse.class, 8);
        }
    }

}
