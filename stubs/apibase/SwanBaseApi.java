/*
 * Stand-in for the Swan mini-app runtime's base of a JS API handler that names a log tag (vendor SDK, not
 * served by any registry). The checks of a call and its callbacks are the runtime base's (ik.SwanApi); its
 * handlers declare their module in their ApiAnnotation only.
 */
package apibase;

import ik.SwanApi;
import ik.SwanApiContext;

import ol.ApiResult;
import ol.SwanResponse;

public abstract class SwanBaseApi extends SwanApi {
    public SwanBaseApi(SwanApiContext context) {
        super(context);
    }

    public abstract String getLogTag();

    @Override
    public String getApiName() {
        return getLogTag();
    }

    /** The module is named in the handler's ApiAnnotation, not by this base. */
    @Override
    public String getModule() {
        return null;
    }

    /** Parses the call's arguments, checks the mini-app, its activity and the callback id, then runs handler. */
    public SwanResponse invokeWithActivity(String params, boolean needSwanApp, boolean needActivity,
                                           boolean needCallback, CommonParamHandler handler) {
        return handleParseCommonParam(params, needSwanApp, needActivity, needCallback, handler);
    }

    public void sendCallback(String callbackId, ApiResult result) {
        invokeCallback(callbackId, result);
    }
}
