/*
 * The page side of the web-app bridge, injected into each page when it has loaded
 * (WebAppInitializer): window.baidu calls the app through the "reflect" object and takes the
 * app's events and asynchronous answers.
 */
(function () {
    var baidu = window.baidu || {};
    var listeners = {};
    var text = function (params) {
        return params === undefined || params === null ? null : JSON.stringify(params);
    };
    baidu.asyncCallbacks = baidu.asyncCallbacks || [];
    /* "ns.method" (or a shared method's bare name) with its parameters; the app's answer. */
    baidu.invoke = function (method, params) {
        return JSON.parse(reflect.reflectInvoke(method, text(params)) || "{}");
    };
    /* callbacks holds onSuccess and onError, called with the app's answer when it comes. */
    baidu.invokeAsync = function (method, params, callbacks) {
        var index = baidu.asyncCallbacks.push(callbacks) - 1;
        reflect.reflectInvokeAsync(method, text(params), index);
    };
    baidu.on = function (name, listener) {
        (listeners[name] = listeners[name] || []).push(listener);
    };
    baidu.fireEvent = function (name, data) {
        var list = listeners[name] || [];
        for (var i = 0; i < list.length; i++) {
            list[i](data);
        }
    };
    baidu.clientJSCodeReady = function () {
        baidu.ready = true;
        baidu.fireEvent("clientJSCodeReady", {});
    };
    /* The data the app hands the page with it, as JSON text. */
    baidu.pushNotificationBridge = function (data) {
        baidu.data = JSON.parse(data);
        baidu.fireEvent("pushNotification", baidu.data);
    };
    window.baidu = baidu;
})();
