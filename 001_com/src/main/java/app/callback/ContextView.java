package app.callback;

import android.content.Context;

public interface ContextView {
    void clearResult();

    void showResult(boolean result, String message);

    void dismissResult();

    /**
     * Declared here so callers can get a Context from the view.
     */
    Context getApplicationContext();

}
