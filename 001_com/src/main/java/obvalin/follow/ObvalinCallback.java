package obvalin.follow;

import org.json.JSONObject;

public interface ObvalinCallback {
    /**
     * 成功时的回调
     *
     * @param response 回包信息
     */
    void onSuccess(JSONObject response);

    /**
     * 失败时的回调
     */
    void onFail();
}
