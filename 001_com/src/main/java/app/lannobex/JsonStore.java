/*
 * Declares storage for a single JSON object along with a list of keys.
 */
package app.lannobex;

import java.util.List;

import org.json.JSONObject;

public interface JsonStore {
    void setJson(JSONObject jsonObj);

    JSONObject getJson();

    List<String> getKeys();
}
