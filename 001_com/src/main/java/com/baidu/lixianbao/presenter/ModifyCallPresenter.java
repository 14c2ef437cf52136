/*
 * Sends a modifyCall request carrying a new name, intention and remark for one call ticket through
 * the base presenter. It uses method code 4, so the base logs the modify-call statistic and
 * forwards the ModifyCallResponse to the view.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.lixianbao.bean.ModifyCallRequest;
import com.baidu.lixianbao.bean.ModifyCallResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class ModifyCallPresenter extends LixianbaoBasePresenter<ModifyCallResponse>
{

    public ModifyCallPresenter(NetCallBack<ModifyCallResponse> view)
    {
        super(view);
    }
    
    public void modifyCall(long ticketid, String name, int intention, String remark)
    {
        ModifyCallRequest request = new ModifyCallRequest();
        request.setTicketid(ticketid);
        request.setName(name);
        request.setIntention(intention);
        request.setRemark(remark);
        runOneNewThread("modifyCall", request, this, "lxbModifyCall", ModifyCallResponse.class, 4);
    }

}
