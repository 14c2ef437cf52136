/*
 * Host contract for scenes: a debug flag, screen and finish listeners, SceneListener registration,
 * intent handling and status, plus Context-based lookups of user agent, locale, cache directory,
 * package tag, uid and cuid. getSceneTag combines a tag, a channel and a SceneType, and the nested
 * interfaces define the finish, screen and error callbacks.
 */
package app.document;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import scene.SceneListener;
import scene.SceneStatus;

public interface SceneHost {
    void setDebug(boolean isDebug);

    void setScreenListener(ScreenListener screenListener);

    void setFinishCallback(FinishCallback finishCallback);

    void addListener(SceneListener sceneListener);

    String getTag();

    boolean isAvailable(@NonNull Context context);

    void handleIntent(Activity activity, Bundle extras, SceneListener sceneListener);

    void setStatus(SceneStatus sceneStatus);

    String getUserAgent(@NonNull Context context);

    String getLocale(Context context);

    boolean isSupported(Context context);

    String getChannel();

    void clearCache();

    String getCacheDir(@NonNull Context context);

    String getPackageTag(@NonNull Context context);

    String getSceneTag(String sceneTag, String channel, SceneType sceneType);

    /** The uid of the account signed in to the host, null when none is. */
    String getUid(@NonNull Context context);

    /** The device's cuid as the host knows it. */
    String getCuid(@NonNull Context context);


    /**
     * Four scene kinds; the explicit empty constructor behaves exactly like the implicit default
     * one.
     */
    enum SceneType {
        SCENE_REQUEST, SCENE_IMAGE, SCENE_AUDIO, SCENE_VIDEO;
        SceneType() {

        }
    }

    public interface FinishCallback {
        void onFinish();
    }

    public interface ScreenListener {
        void onVisibilityChanged(boolean visibility);

        void onDismiss();
    }

    /**
     * Delivers either an exception or a boolean outcome, through two separate calls.
     */
    public interface ErrorListener {
        void onError(Exception e);

        void onResult(boolean result);
    }
}
