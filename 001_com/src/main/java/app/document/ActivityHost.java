package app.document;

import android.app.Activity;

import androidx.annotation.NonNull;

import node.ResultCallback;

/** Host adapter contract for login / account operations. */
public interface ActivityHost {

    String VERSION_TAG = "2";

    /**
     * Contract for login state, auth requests and their results.
     */
    String getType();

    boolean isLoggedIn();

    void refreshState();

    void logout();

    /**
     * @param activity host activity to use for UI
     * @param scene    auth scene identifier
     * @param callback callback invoked with the result
     * @return a session handle that can be passed to {@link #onAuthResult(Activity, Object)}
     */
    Object requestAuth(@NonNull Activity activity, String scene, @NonNull ResultCallback<Boolean> callback);

    /**
     * Pass the handle that requestAuth returned, along with the activity to use.
     */
    void onAuthResult(@NonNull Activity activity, Object result);

    void setStatus(int status);

    /**
     * Asks the user to agree to the privacy terms of the mini-app before it starts; the callback
     * hears whether they did. Returns a handle for releasePrivacyDialog.
     */
    Object showPrivacyDialog(@NonNull Activity activity, String appId, @NonNull callback.ResultCallback<Boolean> callback);

    /**
     * Lets go of what showPrivacyDialog returned, as its activity is torn down.
     */
    void releasePrivacyDialog(@NonNull Activity activity, Object handle);
}
