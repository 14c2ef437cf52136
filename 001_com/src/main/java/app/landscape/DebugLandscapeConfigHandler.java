/*
 * Debug-only handler for the /swanAPI/debugLandscapeConfig action. It reads a JSON "params" object
 * from the request and writes any of the enabled, content ratio and adaptation type keys it finds
 * into FileManagerImpl.DebugConfig, then shows a success toast.
 */
package app.landscape;

import android.content.Context;
import android.widget.Toast;

import action.SwanAction;

import scheme.ActionCallback;
import scheme.ActionRequest;
import dispatcher.ActionContext;

import com.baidu.swan.apps.R;

import app.AppContext;

import org.json.JSONObject;

import tj.FileManagerImpl;

import swanapp.ActionExtras;

public class DebugLandscapeConfigHandler extends SwanAction {
    public static final String PATH_DEBUG_LANDSCAPE_CONFIG = "/swanAPI/debugLandscapeConfig";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_CONTENT_RATIO = "content_ratio";
    public static final String KEY_ADAPTATION_TYPE = "adaptation_type";

    public DebugLandscapeConfigHandler(ActionContext router) {
        super(router, PATH_DEBUG_LANDSCAPE_CONFIG);
    }

    @Override
    public boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras) {
        // When DEBUG is off, the action reports itself as unhandled and changes nothing.
        if (!DEBUG) {
            return false;
        }

        JSONObject params = getParamAsJo(request, "params");
        // A missing or non-object params value stops here with a toast and returns false, so no
        // setting is touched.
        if (params == null) {
            Toast.makeText(context, R.string.aiapps_debug_params_empty, Toast.LENGTH_LONG).show();
            return false;
        }

        // Each key is applied only when present, so one request may change a single setting and
        // leave the rest alone. The ratio read by optDouble is narrowed to float.
        if (params.has(KEY_ENABLED)) {
            FileManagerImpl.DebugConfig.setEnabled(params.optBoolean(KEY_ENABLED));
        }
        if (params.has(KEY_CONTENT_RATIO)) {
            FileManagerImpl.DebugConfig.setContentRatio((float) params.optDouble(KEY_CONTENT_RATIO));
        }
        if (params.has(KEY_ADAPTATION_TYPE)) {
            FileManagerImpl.DebugConfig.setAdaptationType(params.optInt(KEY_ADAPTATION_TYPE));
        }

        Toast.makeText(AppContext.getAppContext(),
                R.string.swan_app_landscape_device_debug_config_success,
                Toast.LENGTH_LONG).show();
        return true;
    }
}
