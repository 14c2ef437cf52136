/*
 * Keeps the parent's header and no-error filter chain but replaces the body with {serviceName,
 * methodName, parameterJSON}. The request content is carried there as a string; the bank-card
 * batch call uses this pattern.
 */
package com.baidu.umbrella.serverpatterns;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public class NoErrorDrapiServerPatternV2 extends NoErrorDrapiServerPattern {
    
    private static final String KEY_JSON_SERVICE_NAME= "serviceName";
    private static final String KEY_JSON_METHOD_NAME = "methodName";
    private static final String KEY_JSON_PARAMETER_JSON = "parameterJSON";
    
    private final String serverName;
    private final String serviceMethod;
    
    public NoErrorDrapiServerPatternV2(String serverName, String serviceMethod) {
        this.serverName = serverName;
        this.serviceMethod = serviceMethod;
    }

    /**
     * Read-only access to the constructor values that getBody writes into the body.
     */
    public String getServiceName() {
        return serverName;
    }

    public String getMethodName() {
        return serviceMethod;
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
