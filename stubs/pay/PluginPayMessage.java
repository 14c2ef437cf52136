/*
 * Stand-in for the Swan mini-app runtime's message that tells a plug-in page to pay (vendor SDK, not
 * served by any registry): the page's path, the payment's arguments and the slave (WebView) that asked.
 */
package pay;

import org.json.JSONException;
import org.json.JSONObject;

import tu.AppController;

public class PluginPayMessage {
    public static final String NAME = "pluginPay";

    private final String pagePath;
    private final String args;
    private final String slaveId;

    public PluginPayMessage(String pagePath, String args, String slaveId) {
        this.pagePath = pagePath;
        this.args = args;
        this.slaveId = slaveId;
    }

    /** The message to dispatch: named "pluginPay", with the path, arguments and slave id. */
    public AppController.Message build() {
        JSONObject data = new JSONObject();
        try {
            data.put("pagePath", pagePath);
            data.put("args", args);
            data.put("slaveId", slaveId);
        } catch (JSONException ignored) {
            // string values only
        }
        return new AppController.Message(NAME, data);
    }
}
