package innerpay;

import org.json.JSONObject;

/**
 * What the user does in the inline cashier, for its host: 10 the default channel, 20 a channel
 * picked, 30 the hidden channels opened.
 */
public interface PayActionListener {
    void onAction(int code, JSONObject data);
}
