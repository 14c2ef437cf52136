/*
 * Tells the runtime whether the user is signed in and runs the privacy consent for each mini-app.
 * Sign-in has two parts: loggedIn, recomputed from the session on construction, refreshState,
 * requestAuth and onAuthResult, and status, which only logout and setStatus change. isLoggedIn
 * needs both, so a logout holds until setStatus gives a non-negative value.
 */
package adapterimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.swan.apps.R;

import app.document.ActivityHost;
import node.ResultCallback;

/**
 * The account side of the host, as the runtime sees it: signed in while the app's session (the one
 * DataManager keeps) has a ucid and a session id; an auth request answers whether it is. Before a
 * mini-app starts, the user agrees to its privacy terms once (kept by app id in "swan_privacy").
 */
public class DefaultActivityHost implements ActivityHost {
    /**
     * Starts at 0, which counts as signed in; logout makes it -1.
     */
    private int status;
    private boolean loggedIn;

    public DefaultActivityHost() {
        refreshState();
    }

    @Override
    public String getType() {
        // VERSION_TAG is not declared in this class, so it comes from ActivityHost or a type above
        // it.
        return VERSION_TAG;
    }

    @Override
    public boolean isLoggedIn() {
        // Example: after logout, refreshState may find a session and set loggedIn, yet status -1
        // keeps this false.
        return loggedIn && status >= 0;
    }

    @Override
    public void refreshState() {
        DataManager session = DataManager.getInstance();
        String sessionId = session.getSessionID();
        // A ucid of 0 or less, or a null or empty session id, counts as signed out.
        loggedIn = session.getUCID() > 0 && sessionId != null && !sessionId.isEmpty();
    }

    @Override
    public void logout() {
        status = -1;
    }

    /**
     * Answers on the calling thread before returning; the scene itself is returned as the handle.
     */
    @Override
    public Object requestAuth(@NonNull Activity activity, String scene, @NonNull ResultCallback<Boolean> callback) {
        refreshState();
        callback.onResult(isLoggedIn());
        return scene;
    }

    @Override
    public void onAuthResult(@NonNull Activity activity, Object result) {
        refreshState();
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /** Answers at once for a mini-app agreed to before; else shows the dialog and returns it. */
    @Override
    public Object showPrivacyDialog(@NonNull Activity activity, final String appId,
                                    @NonNull final callback.ResultCallback<Boolean> callback) {
        final SharedPreferences agreed = activity.getSharedPreferences("swan_privacy", Context.MODE_PRIVATE);
        // A null app id is never stored, so such a mini-app is asked every time.
        if (appId != null && agreed.getBoolean(appId, false)) {
            callback.onResult(true);
            return null;
        }
        // Each outcome answers once: OK stores the consent and answers true; cancel, a back press
        // or a touch outside answers false.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.swanapp_privacy_title)
                .setMessage(activity.getString(R.string.swanapp_privacy_message, appId == null ? "" : appId))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (appId != null) {
                            agreed.edit().putBoolean(appId, true).apply();
                        }
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onResult(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        callback.onResult(false);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    @Override
    public void releasePrivacyDialog(@NonNull Activity activity, Object handle) {
        // A null handle, as the already-agreed path returns, or a dialog no longer showing is left
        // alone.
        if (handle instanceof AlertDialog && ((AlertDialog) handle).isShowing()) {
            ((AlertDialog) handle).dismiss();
        }
    }
}
