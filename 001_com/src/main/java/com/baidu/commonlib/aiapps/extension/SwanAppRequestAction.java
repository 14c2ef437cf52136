/*
 * Handles the swan action at "/swanAPI/drRequest" by sending an HTTP request built from the
 * script's params and reporting the outcome back to a script callback. handle first checks the
 * params, takes a cancel tag from the app id, and passes both to request. request builds an OkHttp
 * Request through b_2.g and enqueues it on the app's network. handle then answers at once with a
 * result that carries the cancel tag. The HTTP outcome comes later through handler.handleCallback
 * under the name in params "cb": success, failure, oversize and read errors each produce a call
 * there.
 */
package com.baidu.commonlib.aiapps.extension;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.umbrella.serverpatterns.NoErrorDrapiServerPattern;
import com.baidu.swan.apps.api.b.h.c_2;
import com.baidu.swan.apps.aw.f;
import com.baidu.swan.apps.be.ak;
import com.baidu.swan.apps.network.k;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import action.SwanAction;
import dispatcher.ActionContext;
import result.ActionResponseHelper;
import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

public class SwanAppRequestAction extends SwanAction {

    /**
     * Forms the last path segment of ACTION_TYPE, so the action is registered as
     * "/swanAPI/drRequest".
     */
    private static final String ACTION_NAME = "drRequest";

    /**
     * These messages go with code 202 in wrapCallbackParamsByRequestState when no OkHttp request
     * could be built.
     */
    public static final String MESSAGE_ILLEGAL_REQUEST = "illegal request";
    public static final String MESSAGE_ILLEGAL_REQUEST_HEADER = "request url header must be https or wss";

    private static final String TAG = "SwanAppRequestAction";
    private static final String ACTION_TYPE = "/swanAPI" + '/' + ACTION_NAME;

    public SwanAppRequestAction(ActionContext context) {
        super(context, ACTION_TYPE);
    }

    /**
     * Needs a non-null swanApp, a "params" JSON object and a non-empty "cb". On failure it writes
     * an error result (1001 for a missing app, 201 for bad params) into the request's result and returns false.
     */
    protected boolean checkParamsValid(ActionExtras swanApp, ActionRequest scheme) {
        if (swanApp == null) {
            scheme.result = ActionResponseHelper.wrap(1001, "swanApp is null");
            return false;
        } else {
            JSONObject jo = getParamAsJo(scheme, "params");
            if (jo == null) {
                scheme.result = ActionResponseHelper.wrap(201, "illegal params");
                return false;
            }  else if (TextUtils.isEmpty(jo.optString("cb"))) {
                scheme.result = ActionResponseHelper.wrap(201, "illegal cb");
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean handle(Context context, ActionRequest scheme, ActionCallback handler, ActionExtras swanApp) {
        if (!checkParamsValid(swanApp, scheme)) {
            return false;
        }

        // The same tag is handed to request, which passes it to b_2.g, and is returned in the
        // immediate reply.
        String cancelTag = c_2.fv(swanApp.getId());

        // On failure request has already set scheme.result, so nothing is sent here.
        if (!request(swanApp, scheme, handler, cancelTag)) {
            return false;
        }

        // The immediate reply is code 0 with {"cancelTag": tag}; it does not contain the HTTP
        // response, which arrives later through cb.
        ActionResponseHelper.send(handler, scheme, ActionResponseHelper.wrap(getCancelTag(cancelTag), 0));
        return true;
    }

    /**
     * A null or empty tag yields an empty object, so the reply still has a JSON body.
     */
    protected JSONObject getCancelTag(String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(tag)) {
                jsonObject.put("cancelTag", tag);
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Maps the state that comes with a null Request: 0 is success, 2 gives 202 with the https/wss
     * message, and 1 or any other value gives 202 "illegal request".
     */
    protected JSONObject wrapCallbackParamsByRequestState(int state) {
        switch (state) {
            case 0:
                return ActionResponseHelper.wrap(0);
            case 1:
                return ActionResponseHelper.wrap(202, MESSAGE_ILLEGAL_REQUEST);
            case 2:
                return ActionResponseHelper.wrap(202, MESSAGE_ILLEGAL_REQUEST_HEADER);
            default:
                return ActionResponseHelper.wrap(202, MESSAGE_ILLEGAL_REQUEST);
        }
    }

    /**
     * Joins repeated header values with commas: two "Set-Cookie" values "a" and "b" become "a,b".
     * Null headers give an empty object and empty names are skipped.
     */
    public static JSONObject toJo(Headers headers) throws JSONException {
        JSONObject obj = new JSONObject();
        if (headers == null) {
            return obj;
        }
        Set<String> _headers = headers.names();
        for(String key: _headers) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            List<String> value = headers.values(key);
            StringBuilder stringBuilder = new StringBuilder();
            int valueSize = value.size();
            for (int i = 0; i < valueSize; i++) {
                stringBuilder.append(value.get(i));
                // Breaking before the separator leaves no trailing comma; a single value is copied
                // as is.
                if (i == valueSize - 1) {
                    break;
                }
                stringBuilder.append(",");
            }
            obj.put(key, stringBuilder.toString());
        }
        return obj;
    }

    /**
     * Gets the assembled response data just before the success callback; an override can change
     * data in place.
     */
    protected void handleResponse(@NonNull JSONObject object) throws JSONException {

    }

    protected boolean request(@NonNull final ActionExtras swanApp, @NonNull final ActionRequest scheme,
                              @NonNull final ActionCallback handler,
                              @NonNull final String cancelTag) {
        // Relies on checkParamsValid having run first in handle, since joParams is used without a
        // null check.
        JSONObject joParams = getParamAsJo(scheme, "params");
        if (joParams.has("data")) {
            // The header is injected only when params.data.data is an object; any exception here
            // is printed and the params are sent unchanged.
            try {
                JSONObject entity = joParams.optJSONObject("data");
                if (entity.has("data")) {
                    JSONObject data = entity.optJSONObject("data");
                    NoErrorDrapiServerPattern pattern = new NoErrorDrapiServerPattern();
                    data.put("header", pattern.getHeader());
                }
                joParams.put("data", entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null first element means no request could be built; the second element is then the
        // state for wrapCallbackParamsByRequestState.
        Pair<Request, Integer> pair = com.baidu.swan.apps.api.b.h.b_2.g(joParams
                .optJSONObject("data"), cancelTag);

        final Request okRequest = pair.first;
        if (okRequest == null) {
            // This result is what the caller of handle sees when it returns false.
            scheme.result = wrapCallbackParamsByRequestState(pair.second);
            return false;
        }

        // Read now and kept final so the anonymous Callback can use them when the response
        // arrives.
        final String dataType = com.baidu.swan.apps.api.b.h.b_2.z(joParams);
        final String responseType = com.baidu.swan.apps.api.b.h.b_2.A(joParams);

        final int appFrameType = swanApp.getLaunchInfo().getAppFrameType();
        final String url_ = okRequest.url().toString();
        // reqTime goes to the oversize report, startRequestTime to the f.a calls in both
        // callbacks.
        final long reqTime = System.currentTimeMillis();
        final String isFirstPage = f.afU();
        final String curPage = ak.ajg().RQ();
        final String cb = joParams.optString("cb");
        final long startRequestTime = System.currentTimeMillis();

        f.G(url_, appFrameType);
        // enqueue does not wait for the response, so true here only means the request was queued.
        swanApp.getNetwork().enqueue(okRequest, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (SwanAppRequestAction.DEBUG) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                }
                // ensure remove cancelTag from handle while requestFailure occurs.
                k.a(swanApp.getNetwork().getClient(), cancelTag);
                handler.handleCallback(
                        cb,
                        ActionResponseHelper.wrap(1001, e.getMessage()).toString());

                if (k.isNetworkConnected(null)) {
                    long endRequestTime = System.currentTimeMillis();
                    f.a(0, url_, appFrameType, e.getMessage(), isFirstPage, curPage, startRequestTime, endRequestTime);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // limit response 10M
                    long contentLength =  com.baidu.swan.apps.api.b.h.b_2.a(response);

                    // The limit is 10 * 1024 * 1024 = 10485760 bytes; a length exactly equal to it
                    // still passes.
                    if (contentLength <= 10 * 1024 * 1024) {
                        // The success payload holds statusCode, header from toJo and what b_2.a
                        // adds from the body, wrapped with code 0.
                        JSONObject data = new JSONObject();
                        data.put("statusCode", response.code());
                        data.put("header", toJo(response.headers()));
                        com.baidu.swan.apps.api.b.h.b_2.a(data, response.body(), dataType, responseType);
                        handleResponse(data);
                        handler.handleCallback(
                                cb,
                                ActionResponseHelper.wrap(data, 0).toString());

                    } else {
                        // The body is not read on this path; the finally block still closes the
                        // response.
                        com.baidu.swan.apps.api.b.h.b_2.a(swanApp, url_, contentLength, reqTime);
                        handler.handleCallback(
                                cb,
                                ActionResponseHelper.wrap(201, "response json length over limits")
                                        .toString());
                    }
                } catch (Exception e) {
                    // Any exception while building the payload, such as a JSONException from toJo,
                    // becomes a 201 callback with its message.
                    LogUtil.D(TAG, Log.getStackTraceString(e));
                    handler.handleCallback(cb, ActionResponseHelper.wrap(201, e.getMessage()).toString());
                } finally {
                    // Closes the response on every path, including the oversize and exception
                    // paths.
                    response.close();
                }
                // Status code and message come from the Response object, so they can still be read
                // after close.
                int respCode = response.code();
                String msg = response.message();
                LogUtil.D(TAG, "onResponse: " + "respCode: " + respCode + ", url=" + url_ + ", msg=" + msg);
                long endRequestTime = System.currentTimeMillis();
                // Runs for every response, including oversize and failed reads, with the HTTP
                // status code.
                f.a(respCode, url_, appFrameType, msg, isFirstPage, curPage, startRequestTime, endRequestTime);
            }
        });
        return true;
    }
}
