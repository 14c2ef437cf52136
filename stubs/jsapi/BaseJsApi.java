/*
 * Stand-in for the base of a JS API handler of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * Answers meant for the page's callback are logged: no page runs here.
 */
package jsapi;

import android.util.Log;

import ik.SwanApiContext;
import ol.ApiResult;

public abstract class BaseJsApi {
    private final SwanApiContext apiContext;

    public BaseJsApi(SwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public SwanApiContext getApiContext() {
        return apiContext;
    }

    public abstract String getApiName();

    public void log(String msg, Throwable t, boolean isError) {
        if (isError) {
            Log.e(getApiName(), msg, t);
        } else {
            Log.d(getApiName(), msg, t);
        }
    }

    public void invokeCallback(String callback, ApiResult result) {
        Log.d(getApiName(), callback + " <- " + result.toJsonString());
    }
}
