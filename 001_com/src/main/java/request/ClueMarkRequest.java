/*
 * Sends the updateClueMark call through one ClueDataRequest that the constructor binds to the
 * callback.
 */
package request;

import com.baidu.clue.bean.ClueMarkResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the marks of one clue with the given ids.
 */
public class ClueMarkRequest {
    public final ClueDataRequest<ClueMarkResponse> request;

    public ClueMarkRequest(NetCallBack<ClueMarkResponse> callBack) {
        request = new ClueDataRequest<>("updateClueMark", ClueMarkResponse.class, callBack);
    }

    public void submitMarks(List<Integer> markIds, String clueId, long leadsId) {
        // Fully qualified because the request bean has the same simple name as this class.
        com.baidu.clue.bean.ClueMarkRequest body = new com.baidu.clue.bean.ClueMarkRequest();
        body.data = markIds;
        body.consumeId = clueId;
        // The service takes a list of leads ids; this call always sends exactly one, the given
        // leadsId.
        body.leadsIdList = new ArrayList<>();
        body.leadsIdList.add(leadsId);
        body.platform = ClueDataRequest.PLATFORM;
        request.send(body);
    }
}
