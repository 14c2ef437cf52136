/*
 * Stand-in for the stats of a file in the Swan mini-app runtime's file system (vendor SDK, not served by any registry).
 */
package js;

import org.json.JSONObject;

public class FileStats {
    public JSONObject toJSON() {
        return new JSONObject();
    }
}
