/*
 * Stand-in for the V8 engine's JS object handle of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * It holds the call's arguments as JSON.
 */
package com.baidu.searchbox.v8engine;

import org.json.JSONObject;

public class JsObject {
    private final JSONObject json;

    public JsObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
