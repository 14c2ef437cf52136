package request;

import com.baidu.clue.bean.ClueHasPasswordRequest;
import com.baidu.clue.bean.ClueHasPasswordResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * Asks whether the account has set a clue password (first step of the password gate).
 */
public class ClueTask {
    public NetCallBack<ClueHasPasswordResponse> callback;

    public void setCallback(NetCallBack<ClueHasPasswordResponse> callback) {
        this.callback = callback;
    }

    public void execute() {
        ClueHasPasswordRequest body = new ClueHasPasswordRequest();
        body.platform = ClueDataRequest.PLATFORM;
        new ClueDataRequest<>("hasPassword", ClueHasPasswordResponse.class, callback).send(body);
    }
}
