package app.document;

import org.json.JSONObject;

/**
 * A source that can provide a {@link JSONObject} or look up strings by key.
 */
public interface JsonSource {

    /**
     * Looks up a single string by key instead of reading the whole object.
     */
    String lookupString(String key);

    JSONObject getJson();
}
