package com.baidu.umbrella.serverpatterns;

/**
 * Each call returns a new pattern. The NoError variants use ConnectionResHeaderFilter and the
 * others use ConnectionErrorMessageFilter. The V2 variants wrap content with the service and
 * method names. Header values are read when setHttpParameter runs, not when the pattern is
 * created.
 */
@SuppressWarnings({"JavaDoc", "SpellCheckingInspection"})
public class ServerPatternFactory {

    /**
     * {@code {header, body}} 请求体，body为请求内容本身
     * => {@code ConnectionToStringFilter("utf-8", 0)} & {@code ConnectionResHeaderFilter()} & {@code ConnectionDrapiFilter()}
     */
    public static ServerPattern getNoErrorDrapiPattern() {
        return new NoErrorDrapiServerPattern();
    }

    /**
     * {@code {header, body}} 请求体，body为请求内容本身
     * => {@code ConnectionToStringFilter("utf-8", 0)} & {@code ConnectionErrorMessageFilter()} & {@code ConnectionDrapiFilter()}
     */
    public static ServerPattern getDrapiPattern() {
        return new DrapiServerPattern();
    }

    /**
     * {@code {header, body}} 请求体，body为 {@code {serviceName, methodName, parameterJSON}}
     * => {@code ConnectionToStringFilter("utf-8", 0)} & {@code ConnectionResHeaderFilter()} & {@code ConnectionDrapiFilter()}
     */
    public static ServerPattern getNoErrorDrapiPatternV2(String serviceName, String methodName) {
        return new NoErrorDrapiServerPatternV2(serviceName, methodName);
    }
    
    /**
     * {@code {header, body}} 请求体，body为 {@code {serviceName, methodName, parameterJSON}}
     * => {@code ConnectionToStringFilter("utf-8", 0)} & {@code ConnectionErrorMessageFilter()} & {@code ConnectionDrapiFilter()}
     */
    public static ServerPattern getDrapiPatternV2(String serviceName, String methodName) {
        return new DrapiServerPatternV2(serviceName, methodName);
    }

    /**
     * {@code {header, body}} 请求体，body为请求内容本身
     * => {@code ConnectionToStringFilter("utf-8", 0)} & {@code ConnectionErrorMessageNewFilter()} & {@code ConnectionDrapiFilter()}
     */
    public static ServerPattern getDrapiPatternV3() {
        return new DrapiServerPatternV3();
    }

    /**
     * 请求体为请求内容本身，不加 header
     * => {@code ConnectionToStringFilter("utf-8", 0)}
     */
    public static ServerPattern getOriginServerPattern() {
        return new OriginServerPattern();
    }
}
