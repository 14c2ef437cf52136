/*
 * Sends the two deduction-signing calls through NetworkClient.post, each as a form built from a
 * Bundle.
 */
package od;

import android.os.Bundle;

import com.baidu.poly.util.param.PolyParam;

import org.json.JSONObject;

import callback.RequestCallback;
import network.NetworkClient;

/**
 * The cashier server's deduction-signing calls: what to sign (applySign) and signing through the
 * server (requestSign, answered with the sign status).
 */
public class ServerApi {

    private static final ServerApi INSTANCE = new ServerApi();

    public static ServerApi getInstance() {
        return INSTANCE;
    }

    public void applySign(PolyParam param, RequestCallback<JSONObject> callback) {
        // A null param sends an empty form; coded is false, so failures arrive through onError.
        NetworkClient.getInstance().post("/cashier/applySign",
                NetworkClient.toMap(param == null ? null : param.getUserParams()), callback, false);
    }

    public void requestSign(Bundle params, final RequestCallback<Integer> callback) {
        // Unwraps signStatus, which optInt turns into 0 when it is absent; coded is true, so only
        // this adapter's onSuccess and onFailure are ever called.
        NetworkClient.getInstance().post("/cashier/sign", NetworkClient.toMap(params),
                new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        callback.onSuccess(result.optInt("signStatus"));
                    }

                    @Override
                    public void onFailure(Throwable error, int errorCode, String errMsg) {
                        callback.onFailure(error, errorCode, errMsg);
                    }
                }, true);
    }
}
