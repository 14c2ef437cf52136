/*
 * Stand-in for the Swan mini-app runtime's message that tells a plug-in component that the user left the
 * payment (vendor SDK, not served by any registry).
 */
package pay;

import org.json.JSONException;
import org.json.JSONObject;

import tu.AppController;

public class PluginPayCancelMessage {
    public static final String NAME = "pluginPayCancel";

    private final String componentId;
    /** The slave (WebView) of the component. */
    public String slaveId;

    public PluginPayCancelMessage(String componentId) {
        this.componentId = componentId;
    }

    /** Dispatches the message, named "pluginPayCancel", with the component and slave ids. */
    public void send() {
        JSONObject data = new JSONObject();
        try {
            data.put("componentId", componentId);
            data.put("slaveId", slaveId);
        } catch (JSONException ignored) {
            // string values only
        }
        AppController.getInstance().dispatchMessage(new AppController.Message(NAME, data));
    }
}
