/*
 * Handles the "/swanAPI/statEventSync" request by reading action_id and target_props from the
 * request's "data" object and passing them to Utils.statEvent2. The stat subsystem is set up
 * through DataManager on this instance's first handle call. Malformed requests are answered with
 * code 202 or 201 and return false; otherwise the method returns true.
 */
package com.baidu.commonlib.aiapps.extension;

import dispatcher.ActionContext;

import android.content.Context;
import android.text.TextUtils;

import action.SwanAction;

import scheme.ActionCallback;
import scheme.ActionRequest;

import app.AppContext;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;

import result.ActionResponseHelper;

import org.json.JSONObject;

import swanapp.ActionExtras;

public class SwanAppStatEventAction extends SwanAction {

    private final static String TAG = "SwanAppBasicInfoAction";

    private static final String ACTION_TYPE = "/swanAPI/statEventSync";
    private static final String ACTION_NAME = "statEventSync";
    private static final String ACTION_ID = "action_id";
    private static final String ACTION_TARGET_PROPS = "target_props";

    /**
     * Per-instance flag, so initStatEvent runs once for each action object, not once per process.
     */
    private boolean isInit = false;


    public SwanAppStatEventAction(ActionContext context) {
        super(context, ACTION_TYPE);
    }

    @Override
    public boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras) {

        if (!isInit) {
            isInit = true;
            // Runs before the null-request check, so even a null request triggers initialisation.
            DataManager.getInstance().initStatEvent(AppContext.getAppContext());
        }

        if (request == null) {
            return false;
        }
        JSONObject json = ActionResponseHelper.getParams(request);
        if (json == null) {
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

        if (data == null) {
            ActionResponseHelper.sendResult(callback, request, 201);
            return false;
        }

        try {
            // Missing keys become empty strings; an empty target_props selects the two-argument
            // statEvent2 call.
            String actionId = data.has(ACTION_ID) ? data.getString(ACTION_ID) : "";
            String targetProp = data.has(ACTION_TARGET_PROPS) ? data.getString(ACTION_TARGET_PROPS) : "";

            if (TextUtils.isEmpty(targetProp)){
                Utils.statEvent2(context, actionId);
            }else{
                Utils.statEvent2(context, actionId, targetProp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
