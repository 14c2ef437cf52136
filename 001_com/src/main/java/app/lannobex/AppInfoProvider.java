/*
 * Declares queries about the running app: identity fields such as app id, key, version and frame
 * type, launch flags, mode and params, extra data and values, and checks on activities and
 * schemes.
 */
package app.lannobex;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface AppInfoProvider {
    String getFrameType();

    String getAppId();

    void setAppId(String appId);

    String getAppKey();

    String getStartPage();

    String getVersion();

    String getVersionCode();

    int getTaskId();

    boolean isDebugMode();

    /**
     * getExtraData must not return null, while getLaunchParams may.
     */
    @NonNull
    Pair<String, JSONObject> getExtraData();

    String getExtraValue(String key);

    String getExtraKey(String key);

    String getChannelId(Context context);

    Runnable getPendingTask();

    boolean isActivityAllowed(Activity activity);

    String buildUrl(String url, String key, int value);

    int getLaunchFlags(Context context);

    boolean isAllowedScheme(String scheme);

    @Nullable
    Pair<String, String> getLaunchParams(Context context);

    int getLaunchMode();

    void setLaunchSize(int width, int height);
}
