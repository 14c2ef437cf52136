/*
 * Moves money in or out for the logged-in user through the base presenter with method code 6; the
 * sign of direction picks both the request tag and the statistic event.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.lixianbao.bean.TransferRequest;
import com.baidu.lixianbao.bean.TransferResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class TransferPresenter extends LixianbaoBasePresenter<TransferResponse>
{

    public TransferPresenter(NetCallBack<TransferResponse> view)
    {
        super(view);
    }
    
    public void transfer(double money, int direction)
    {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        // Without a positive user id nothing is sent and the view hears nothing.
        if(ucid > 0)
        {
            TransferRequest request = new TransferRequest();
            request.setUserid(ucid);
            request.setMoney(money);
            request.setDirection(direction);
            runOneNewThread("transfer", request, this, direction > 0 ? "lxbTransferIn" : "lxbTransferOut", TransferResponse.class, 6);
        }
    }
    
    /**
     * Callers pass these as direction, though this class and the base presenter look only at
     * whether it is above zero.
     */
    public static final int TRANSFER_IN = 1;
    public static final int TRANSFER_OUT = -1;
}
