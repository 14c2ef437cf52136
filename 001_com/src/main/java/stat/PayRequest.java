package stat;

import android.os.Bundle;

import java.util.Map;

import callback.RequestCallback;
import network.NetworkClient;

import org.json.JSONObject;

/**
 * The statistics of one cashier request: each event goes to the cashier server with the request's
 * type and order; nothing is sent once the request is cancelled.
 */
public class PayRequest {

    private final String type;
    private final Bundle params;
    private volatile boolean cancelled;

    public PayRequest(String type, Bundle params) {
        this.type = type;
        this.params = params;
    }

    public void send(StatEvent event) {
        if (cancelled || event == null) {
            return;
        }
        Map<String, String> fields = NetworkClient.toMap(params);
        fields.put("statType", type);
        fields.put("statId", event.id);
        fields.put("statFields", event.fields.toString());
        NetworkClient.getInstance().post("/cashier/stat", fields, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
            }
        }, true);
    }

    public void cancel() {
        cancelled = true;
    }
}
