/*
 * Builds a JSON object shaped {swan_ext:{version_name:…}, game_ext:{version_name:…}} from the
 * version names that DebugConfig holds.
 */
package swan.ext;

import swan.collect.InfoCollector;
import swan.config.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the version names of swan-ext and game-ext.
 */

public class SwanExtVersionInfo extends InfoCollector {

    public static final String swanExtKey = "swan_ext";
    public static final String gameExtKey = "game_ext";
    public static final String versionNameKey = "version_name";

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JSONObject swanExtJson = new JSONObject();
        JSONObject gameExtJson = new JSONObject();

        // Both puts share one try block, so a JSONException at the swan step means the game entry
        // is never added and a partial object is returned.
        try {
            swanExtJson.put(versionNameKey, DebugConfig.getInstance().getSwanExtVersionName());
            jsonObject.put(swanExtKey, swanExtJson);

            gameExtJson.put(versionNameKey, DebugConfig.getInstance().getGameExtVersionName());
            jsonObject.put(gameExtKey, gameExtJson);

        } catch (JSONException e) {
            // The stack trace is printed only when DebugConfig.DEBUG is set; otherwise the error
            // passes silently.
            if (DebugConfig.DEBUG)
                e.printStackTrace();
        }
        return jsonObject;
    }
}
