/*
 * Holds one ClueDataRequest for getClueDetail, bound to the callback in the constructor. Each
 * requestDetail call builds a fresh body from the caller's clue fields and sends it.
 */
package request;

import com.baidu.clue.bean.ClueDetailRequest;
import com.baidu.clue.bean.ClueDetailResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * Loads one clue's detail for the detail screen.
 */
public class ClueDataPresenter {
    public final ClueDataRequest<ClueDetailResponse> request;

    public ClueDataPresenter(NetCallBack<ClueDetailResponse> callBack) {
        request = new ClueDataRequest<>("getClueDetail", ClueDetailResponse.class, callBack);
    }

    public void requestDetail(int clueType, String clueDate, String clueId, String securityCode, long leadsId) {
        ClueDetailRequest body = new ClueDetailRequest();
        body.clueType = clueType;
        body.clueDate = clueDate;
        body.clueId = clueId;
        body.securityCode = securityCode;
        body.leadsId = leadsId;
        // Platform comes from ClueDataRequest so it carries the same value as the other clue
        // bodies that set one.
        body.platform = ClueDataRequest.PLATFORM;
        request.send(body);
    }
}
