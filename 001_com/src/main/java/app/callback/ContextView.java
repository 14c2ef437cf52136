package app.callback;

import android.content.Context;

public interface ContextView {
    void clearResult();

    void showResult(boolean result, String message);

    void dismissResult();

    /**
     * The login answer asks for a further verification step; the session is already saved.
     */
    void onLoginNeedsVerification();

    /**
     * Declared here so callers can get a Context from the view.
     */
    Context getApplicationContext();

}
