/*
 * Mutable carrier for one call made on JavaScript's behalf: the caller stores the request kind,
 * target method, URL, input, tracker, service name and gzip choice through setters, and later code
 * reads them back. No validation or derivation happens here, so unset strings stay null and isGzip
 * stays false.
 */
package com.baidu.wolf.jsapi.JSApi;

/**
 * JS代理调用的对象封装
 * 
 * @ClassName: JSObject
 * 
 */
public class JSObject {
    /**
     * Intended values for requestType; setRequestType accepts any int, so nothing here keeps the
     * field within 1 to 3.
     */
    public static final int REQUEST_TYPE_DR = 1;
    public static final int REQUEST_TYPE_HEART = 2;
    public static final int REQUEST_TYPE_EYE = 3;

    /**
     * Defaults to 0, which matches none of the REQUEST_TYPE constants until a setter runs.
     */
    private int requestType;
    private String methodName;
    private String url;
    private String input;
    private String tracker;
    private String serviceName;
    private boolean isGzip;

    public String getInput() {
        return input;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTracker() {
        return tracker;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGzip() {
        return isGzip;
    }

    public void setGzip(boolean isGzip) {
        this.isGzip = isGzip;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
