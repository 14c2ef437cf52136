/*
 * Declares preloading control to start, check, cancel and flush preloads, with Bundle keys for
 * delay and scene and string codes for preload types and scenes.
 */
package app.lannobex;

import android.content.Context;
import android.os.Bundle;

public interface PreloadManager {
    String PRELOAD_DELAY_KEY = "bundle_key_preload_delay";
    String PRELOAD_SCENE_KEY = "bundle_key_preload_preload_scene";
    /**
     * A query-string fragment, a key and value joined by an equals sign.
     */
    String SMART_PROGRAM_TYPE_PARAM = "type=smartProgram";

    void onPreload(String key, String value);

    void preloadWith(String key, String value, String extra);

    void startPreload(Context context, Bundle ev);

    boolean isPreloaded(String key);

    void cancelPreload(String key);

    void handleBundle(Bundle bundle);

    void flushPreload();

    public interface PreloadType {
        String TYPE_A = "3";
        String TYPE_B = "4";
        String TYPE_C = "0";
        String TYPE_D = "7";
    }

    public interface PreloadScene {
        String SCENE_A = "4";
        String SCENE_B = "8";
        String SCENE_C = "9";
    }
}
