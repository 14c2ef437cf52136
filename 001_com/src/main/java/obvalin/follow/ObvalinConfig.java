/*
 * Turns a raw JSON configuration into a plain holder for the follow-guide settings: account id,
 * status switch, display interval in days, and two blocklists of scene app ids and page paths.
 * fromJson reads everything from the nested component_config object and never returns null.
 * Parsing stops early when the root, the nested object or the id is missing, and the fields not
 * yet reached keep Java defaults (null or 0). When parsing gets that far, the interval is raised
 * to at least MIN_INTERVAL.
 */
package obvalin.follow;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百家号引导组件的全部配置信息
 */
public class ObvalinConfig {
    /**
     * 最低展示间隔(天)
     */
    public static final int MIN_INTERVAL = 3;
    public static final String KEY_COMPONENT_CONFIG = "component_config";
    public static final String KEY_BJH_STATUS = "bjh_status";
    public static final String KEY_BJH_ID = "bjh_id";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_BLOCKLIST = "blocklist";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_PATH = "path";

    /**
     * 百家号id
     */
    public String bjhId;

    /**
     * 百家号状态总开关
     */
    public int bjhStatus;

    /**
     * 时间间隔(天)
     */
    public int interval;

    /**
     * 不需要引导的场景 APPID
     */
    public ArrayList<String> sceneBlocklist;

    /**
     * 不需要引导的 Path
     */
    public ArrayList<String> pathBlocklist;

    /**
     * 从 json 转成功能配置
     *
     * @param eabConfig 原始配置
     * @return 功能配置
     */
    @NonNull
    public static ObvalinConfig fromJson(JSONObject eabConfig) {
        // Built before any check so that every early return still hands back a usable object
        // rather than null.
        ObvalinConfig obvalinConfig = new ObvalinConfig();
        if (eabConfig == null) {
            return obvalinConfig;
        }
        JSONObject componentConfigJson = eabConfig.optJSONObject(KEY_COMPONENT_CONFIG);
        if (componentConfigJson == null) {
            return obvalinConfig;
        }

        // 百家号
        obvalinConfig.bjhId = componentConfigJson.optString(KEY_BJH_ID);
        // With no id, the status and interval stay 0 and both lists stay null, so the interval is
        // not raised to MIN_INTERVAL on this path. Otherwise, an interval of 1 or a missing
        // interval becomes 3, and an interval of 7 stays 7.
        if (TextUtils.isEmpty(obvalinConfig.bjhId)) {
            return obvalinConfig;
        }
        // 百家号状态总开关
        obvalinConfig.bjhStatus = componentConfigJson.optInt(KEY_BJH_STATUS);
        // 最小 MIN_INTERVAL 天
        obvalinConfig.interval = Math.max(componentConfigJson.optInt(KEY_INTERVAL), MIN_INTERVAL);

        // 黑名单
        JSONObject blockListJson = componentConfigJson.optJSONObject(KEY_BLOCKLIST);
        if (blockListJson != null) {
            JSONArray sceneList = blockListJson.optJSONArray(KEY_SCENE);
            JSONArray pathList = blockListJson.optJSONArray(KEY_PATH);
            // A list is created only for a non-empty array, so a missing or empty array leaves the
            // field null, and canShow treats null as blocking nothing.
            if (sceneList != null && sceneList.length() > 0) {
                obvalinConfig.sceneBlocklist = new ArrayList<>();
                for (int i = 0; i < sceneList.length(); i++) {
                    // Each element is added as a string at its own index, so duplicates are kept.
                    String id = sceneList.optString(i);
                    obvalinConfig.sceneBlocklist.add(id);
                }
            }
            if (pathList != null && pathList.length() > 0) {
                obvalinConfig.pathBlocklist = new ArrayList<>();
                for (int i = 0; i < pathList.length(); i++) {
                    String path = pathList.optString(i);
                    obvalinConfig.pathBlocklist.add(path);
                }
            }
        }

        return obvalinConfig;
    }

}
