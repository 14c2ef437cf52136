package com.baidu.wolf.sdk.httpproxy.callback;

import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;

/**
 * What one connect gave: the request's index and key, the status (negative for a local failure)
 * and the filters' output.
 */
public class ConnectionResponse implements CIHttpResponse {

    private final int index;
    private final Object key;
    private final int responseCode;
    private final Object recevicedObject;

    public ConnectionResponse(int index, Object key, int responseCode, Object recevicedObject) {
        this.index = index;
        this.key = key;
        this.responseCode = responseCode;
        this.recevicedObject = recevicedObject;
    }

    public int getIndex() {
        return index;
    }

    public Object getKey() {
        return key;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public Object getRecevicedObject() {
        return recevicedObject;
    }
}
