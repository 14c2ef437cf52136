/*
 * Stand-in for the stats of a file in the Swan mini-app runtime's file system (vendor SDK, not served by any registry).
 */
package js;

import org.json.JSONException;
import org.json.JSONObject;

public class FileStats {
    private final boolean directory;
    private final long size;
    private final long lastModifiedTime;

    public FileStats(boolean directory, long size, long lastModifiedTime) {
        this.directory = directory;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("isDirectory", directory);
            json.put("isFile", !directory);
            json.put("size", size);
            json.put("lastModifiedTime", lastModifiedTime);
        } catch (JSONException ignored) {
            // the keys are fixed strings
        }
        return json;
    }
}
