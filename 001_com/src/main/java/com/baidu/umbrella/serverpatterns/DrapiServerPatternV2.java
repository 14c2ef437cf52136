/*
 * Combines the DrapiServerPattern filter chain with a body that wraps the request content. The
 * body carries the content under parameterJSON, next to the service and method names given to the
 * constructor.
 */
package com.baidu.umbrella.serverpatterns;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
class DrapiServerPatternV2 extends DrapiServerPattern {
    
    private static final String KEY_JSON_SERVICE_NAME = "serviceName";

    private static final String KEY_JSON_METHOD_NAME = "methodName";

    private static final String KEY_JSON_PARAMETER_JSON = "parameterJSON";
    
    private final String serverName;
    private final String serviceMethod;
    
    public DrapiServerPatternV2(String serverName, String serviceMethod) {
        this.serverName = serverName;
        this.serviceMethod = serviceMethod;
    }
    
    @Override
    protected JSONObject getBody(String content) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put(KEY_JSON_SERVICE_NAME, serverName);
        jsonBody.put(KEY_JSON_METHOD_NAME, serviceMethod);
        jsonBody.put(KEY_JSON_PARAMETER_JSON, content);
        return jsonBody;
    }
}
