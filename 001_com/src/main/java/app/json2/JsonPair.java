/*
 * Pairs a header JSONObject with an optional body. The static factories create an empty pair and
 * fill it through the final setters, so subclasses cannot change how a pair is filled. withHeader
 * leaves body null, so callers of getBody must handle null.
 */
package app.json2;

import org.json.JSONObject;

public class JsonPair {
    public JSONObject header;
    public JSONObject body;

    public static JsonPair withHeader(JSONObject header) {
        JsonPair pair = new JsonPair();
        pair.setHeader(header);
        return pair;
    }

    public static JsonPair withHeaderAndBody(JSONObject header, JSONObject body) {
        JsonPair pair = new JsonPair();
        pair.setHeader(header);
        pair.setBody(body);
        return pair;
    }

    public JSONObject getBody() {
        return body;
    }

    public JSONObject getHeader() {
        return header;
    }

    public final void setBody(JSONObject body) {
        this.body = body;
    }

    public final void setHeader(JSONObject header) {
        this.header = header;
    }
}
