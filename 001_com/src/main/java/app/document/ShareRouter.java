/*
 * Routing contract that maps a page name to a scheme, opens schemes with an OpenCallback,
 * optionally from an Activity or with JSON params, and dismisses.
 */
package app.document;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import router.OpenCallback;

/**
 * Host scheme jump strategy.
 */
public interface ShareRouter {

    String getScheme(@NonNull String page);

    void openUrl(@NonNull String scheme, OpenCallback callback);

    void openPage(Activity activity, @NonNull String scheme, OpenCallback callback);

    /**
     * Only type is required here; scheme and params may both be null.
     */
    void openWithParams(@NonNull String type, @Nullable String scheme, @Nullable JSONObject params, OpenCallback onCmdListener);

    void dismiss();
}
