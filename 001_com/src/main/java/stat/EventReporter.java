package stat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import callback.RequestCallback;
import network.NetworkClient;

import org.json.JSONObject;

/**
 * The cashier's statistics session: the id that ties a payment's events together.
 */
public class EventReporter {

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
    }

    /** Sends one statistics event to the cashier server, outside any request's statistics. */
    public static void report(StatEvent event) {
        if (event == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("statId", event.id);
        fields.put("statFields", event.fields.toString());
        NetworkClient.getInstance().post("/cashier/stat", fields, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
            }
        }, true);
    }
}
