/*
 * Sends a phone-number check request and reduces any failure to one integer code for the
 * NetCallBack view.
 */
package com.baidu.lixianbao.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.lixianbao.bean.IsLixianbaoCallRequest;
import com.baidu.lixianbao.bean.IsLixianbaoCallResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class IsLixianbaoCallPresenter extends LixianbaoBasePresenter<IsLixianbaoCallResponse> {

    public IsLixianbaoCallPresenter(NetCallBack<IsLixianbaoCallResponse> view) {
        super(view);
    }

    public void isLixianbaoCall(String number) {
        IsLixianbaoCallRequest request = new IsLixianbaoCallRequest();
        request.setPhone(number);
        // Sends the number as given, with no user id check and no check on the number.
        runOneNewThread("isLixianbaoCall", request, this, "lxbIsLixianbaoCall", IsLixianbaoCallResponse.class, 7);
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        // Reports only the first failure's code; a null header, a missing or empty failure list,
        // or a null first entry produces no callback.
        if (view != null && reshHeader != null && reshHeader.getFailures() != null && !reshHeader.getFailures().isEmpty()) {
            Failure failure = reshHeader.getFailures().get(0);
            if (failure != null) {
                view.onReceivedDataFailed(failure.getCode());
            }
        }
    }

    @Override
    public void onIOException(int method, int errNo) {
        // Passes the I/O error number straight through as the failure code.
        if (view != null) {
            view.onReceivedDataFailed(errNo);
        }
    }
}
