/*
 * Stand-in for io.flutter.plugin.common.MethodCall of the Flutter engine (vendor code, served by
 * Flutter's own repository only): a call from Dart, its method name and its arguments (a Map for
 * named arguments).
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
