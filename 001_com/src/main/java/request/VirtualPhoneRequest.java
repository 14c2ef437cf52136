/*
 * Sends getVirtualPhone through one ClueDataRequest bound to the callback at construction; each
 * call builds a fresh body.
 */
package request;

import com.baidu.clue.bean.ClueGetVirtualPhoneRequest;
import com.baidu.clue.bean.ClueGetVirtualPhoneResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * Asks for a virtual (middle) number through which the advertiser calls the clue's phone.
 */
public class VirtualPhoneRequest {
    public final ClueDataRequest<ClueGetVirtualPhoneResponse> request;

    public VirtualPhoneRequest(NetCallBack<ClueGetVirtualPhoneResponse> callBack) {
        request = new ClueDataRequest<>("getVirtualPhone", ClueGetVirtualPhoneResponse.class, callBack);
    }

    public void requestVirtualPhone(String clueId, String phoneNumber) {
        ClueGetVirtualPhoneRequest body = new ClueGetVirtualPhoneRequest();
        // The clue id goes in refClueId and the number to be called in callee; this body sets no
        // platform field.
        body.refClueId = clueId;
        body.callee = phoneNumber;
        request.send(body);
    }
}
