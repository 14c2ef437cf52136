package app.ubcsdk;

import org.json.JSONObject;

/**
 * A statistics configuration pushed to the app: its version and the JSON content (the event ids
 * to report under "set"); it is valid when it has content with a "set".
 */
public class UbcConfig {
    private final String version;
    private final JSONObject content;

    public UbcConfig(String version, JSONObject content) {
        this.version = version;
        this.content = content;
    }

    public boolean isValid() {
        return content != null && content.has("set");
    }

    public String getVersion() {
        return version;
    }

    public JSONObject getContent() {
        return content;
    }
}
