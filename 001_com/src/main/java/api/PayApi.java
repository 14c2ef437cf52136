/*
 * Posts the cashier's two status queries through the shared NetworkClient, each handing the JSON
 * answer to the caller's callback: an order query built from a RequestParams, and a sign query
 * built from a PolyParam's user params.
 */
package api;

import com.baidu.poly.util.param.PolyParam;

import org.json.JSONObject;

import callback.RequestCallback;
import net.RequestParams;
import network.NetworkClient;

/**
 * The cashier server's status queries: an order's pay status and a deduction agreement's sign
 * status.
 */
public class PayApi {

    private static final PayApi INSTANCE = new PayApi();

    public static PayApi getInstance() {
        return INSTANCE;
    }

    public void queryOrder(RequestParams params, RequestCallback<JSONObject> callback) {
        NetworkClient.getInstance().post("/cashier/queryOrder", params.getParams(), callback, false);
    }

    public void querySign(PolyParam param, RequestCallback<JSONObject> callback) {
        // A null param sends toMap(null) instead of throwing, and this post passes true as its
        // last flag where queryOrder passes false.
        NetworkClient.getInstance().post("/cashier/querySign",
                NetworkClient.toMap(param == null ? null : param.getUserParams()), callback, true);
    }
}
