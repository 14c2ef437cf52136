package swan.ext;

import swan.apply.InfoApplier;
import swan.config.DebugConfig;

import org.json.JSONObject;

/**
 * Apply ext info.
 */

public class ExtInfoApplier extends InfoApplier {
    public static final String swanExtKey = "swan_ext";
    public static final String gameExtKey = "game_ext";

    @Override
    public void apply(JSONObject infoJson) {
        // A null input applies neither section.
        if (infoJson == null) {
            return;
        }

        // optJSONObject returns null when the key is missing or not an object; whatever filterInfo
        // returns, a null result skips the DebugConfig update.
        JSONObject swanExt = infoJson.optJSONObject(swanExtKey);
        applySwanExt(swanExt);

        // Game ext is applied after swan ext, regardless of whether the swan update took place.
        JSONObject gameExt = infoJson.optJSONObject(gameExtKey);
        applyGameExt(gameExt);
    }

    public final void applySwanExt(JSONObject newInfo) {
        JSONObject localInfo = filterInfo(newInfo);
        if (localInfo == null) {
            return;
        }
        DebugConfig.getInstance().updateSwanExtInfo(localInfo);
    }

    public final void applyGameExt(JSONObject newInfo) {
        JSONObject localInfo = filterInfo(newInfo);
        if (localInfo == null) {
            return;
        }

        DebugConfig.getInstance().updateGameExtInfo(localInfo);
    }
}
