package app.document;

import android.app.Activity;
import android.os.Bundle;

import node.ResultCallback;

/** Handles Activity requests. */
public interface ActivityHandler {

    /**
     * @param activity the Activity instance
     * @param params   launch parameters
     * @param listener result listener
     */
    void handleActivity(Activity activity, Bundle params, ResultCallback listener);
}
