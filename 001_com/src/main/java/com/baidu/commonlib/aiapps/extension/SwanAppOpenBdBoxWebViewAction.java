/*
 * Bridges a "/swanAPI/openBdboxWebview" request to an external activity by building a deep-link
 * URI and firing a VIEW intent. handle reads the request's JSON params, checks that "cb" is set
 * and that "data" is an object holding "action" or "path", then reads module, authority, action,
 * path and "parameters" from it. The parameters are URL-encoded into a query string, joined to
 * OPEN_BD_PREFIX, authority and either the path or "/module/action", and the result is opened.
 * Callback codes are 202 for missing params or cb, 201 for a missing data object, 302 for no
 * action or path, and 0 after the launch attempt.
 */
package com.baidu.commonlib.aiapps.extension;

import dispatcher.ActionContext;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import action.SwanAction;

import scheme.ActionCallback;
import scheme.ActionRequest;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import result.ActionResponseHelper;

import java.util.Iterator;

import org.json.JSONObject;

import swanapp.ActionExtras;

public class SwanAppOpenBdBoxWebViewAction extends SwanAction {

    private static final String TAG = "SwanAppOpenBdBoxWebViewAction";
    private static final String ACTION_TYPE = "/swanAPI/openBdboxWebview";
    private static final String ACTION_NAME = "openBdboxWebview";
    private static final String MODULE_KEY = "module";
    private static final String AUTHORITY_KEY = "authority";
    private static final String DEFAULT_AUTHORITY = "v11";
    private static final String ACTION_KEY = "action";
    private static final String PATH_KEY = "path";
    private static final String PARAMETERS_KEY = "parameters";
    private static final String PARAMS_KEY = "params";
    private static final String SEPARATOR = "/";
    private static final String SEPARATOR_AND = "&";
    private static final String SEPARATOR_QUES = "?";
    private static final String SEPARATOR_EQU = "=";
    private static final String OPEN_BD_PREFIX = "baiduboxapp://";

    public SwanAppOpenBdBoxWebViewAction(ActionContext context) {
        super(context, ACTION_TYPE);
    }

    @Override
    public boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras) {
        LogUtil.D(TAG, "SwanAppOpenBdBoxWebViewAction");

        JSONObject json = ActionResponseHelper.getParams(request);
        if (json == null) {
            ActionResponseHelper.sendResult(callback, request, 202);
            return false;
        }
        if (TextUtils.isEmpty(json.optString("cb"))) {
            ActionResponseHelper.sendResult(callback, request, 202);
            return false;
        }

        JSONObject data;
        try {
            data = json.getJSONObject("data");
        } catch (Exception e) {
            ActionResponseHelper.sendResult(callback, request, 201);
            return false;
        }

        if (!data.has(ACTION_KEY) && !data.has(PATH_KEY)) {
            // action和path都没有时，错误
            ActionResponseHelper.sendResult(callback, request, 302);
            return false;
        }

        String finalParams = "";
        JSONObject parameters = null;
        // 目标模块名
        String module = "";
        // 目标模块版本
        String authority = "";
        String action = "";
        String path = "";

        StringBuffer paramsBuf = new StringBuffer(finalParams);
        try {
            // 目标模块名
            if (data.has(MODULE_KEY)) {
                module = data.getString(MODULE_KEY);
            }

            // Falls back to DEFAULT_AUTHORITY when the key is absent, so the URI always has an
            // authority segment.
            authority = data.has(AUTHORITY_KEY) ? data.getString(AUTHORITY_KEY) : DEFAULT_AUTHORITY;

            if (data.has(ACTION_KEY)) {
                action = data.getString(ACTION_KEY);
            }
            if (data.has(PATH_KEY)) {
                path = data.getString(PATH_KEY);
            }
            // Throws when "parameters" is absent or not an object; the catch leaves parameters
            // null, so no query is built, while the values read above are kept.
            parameters = data.getJSONObject(PARAMETERS_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each pair is written as key=value&, with empty keys skipped and a value left empty when
        // its lookup throws.
        if (parameters != null) {
            Iterator<String> paramKeys = parameters.keys();
            String value = "";
            while (paramKeys.hasNext()) {
                String key = paramKeys.next();
                value = "";
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                try {
                    // params 为JSON对象，整体编码
                    if (PARAMS_KEY.equals(key)) {
                        // The nested "params" object is encoded as one JSON string; for example
                        // {"a":1} becomes %7B%22a%22%3A1%7D.
                        if (parameters.getJSONObject(PARAMS_KEY) != null) {
                            value = Uri.encode(parameters.getJSONObject(PARAMS_KEY).toString());
                        } else {
                            value = "";
                        }
                    } else {
                        if (!TextUtils.isEmpty(parameters.getString(key))) {
                            value = Uri.encode(parameters.getString(key));
                        } else {
                            value = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                paramsBuf.append(key);
                paramsBuf.append(SEPARATOR_EQU);
                paramsBuf.append(value);
                paramsBuf.append(SEPARATOR_AND);
            }
            String paramsResoult = paramsBuf.toString();
            if (paramsResoult.endsWith(SEPARATOR_AND)) {
                // Drops the last "&"; with no usable keys the buffer stays empty and finalParams
                // is "".
                paramsResoult = paramsBuf.substring(0, paramsBuf.length() - 1);
            }
            // 整合参数
            finalParams = paramsResoult.toString();
        }

        // 完整的Scheme
        String wholePath = TextUtils.isEmpty(module) ?
                path : SEPARATOR + module + SEPARATOR + action;
        // Example: module "m", action "a", no authority and parameters {"k":"v w"} give
        // OPEN_BD_PREFIX + "v11/m/a?k=v%20w".
        String openBdUrl = OPEN_BD_PREFIX + authority + wholePath + SEPARATOR_QUES + finalParams;
        // Strips the bare "?" left when finalParams is empty.
        if (openBdUrl.endsWith(SEPARATOR_QUES)) {
            openBdUrl = openBdUrl.substring(0, openBdUrl.length() - 1);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK is set because the given Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(openBdUrl));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "请先安装百度App");
            e.printStackTrace();
        }

        ActionResponseHelper.sendResult(callback, request, 0);
        return true;
    }


}
