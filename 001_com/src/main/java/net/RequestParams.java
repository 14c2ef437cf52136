package net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one cashier request.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
