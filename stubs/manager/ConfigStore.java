/*
 * Stand-in for the config store of the Swan mini-app runtime (vendor SDK, not served by any registry): the server-side
 * A/B-test id list (sap) as the JSON text last saved, kept for the process.
 */
package manager;

import org.json.JSONObject;

public class ConfigStore {
    public static volatile String sapConfig;

    public static String getSapConfig() {
        return sapConfig;
    }

    public static void saveSapConfig(JSONObject config) {
        sapConfig = config == null ? null : config.toString();
    }
}
