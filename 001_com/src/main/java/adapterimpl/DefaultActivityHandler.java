package adapterimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.document.ActivityHandler;
import node.ResultCallback;

/**
 * Hands params to an activity: they go into its intent's extras; the listener hears whether the
 * activity was there to take them.
 */
public class DefaultActivityHandler implements ActivityHandler {
    @Override
    public void handleActivity(Activity activity, Bundle params, ResultCallback listener) {
        boolean handled = activity != null && !activity.isFinishing();
        if (handled && params != null) {
            Intent intent = activity.getIntent();
            intent.putExtras(params);
            activity.setIntent(intent);
        }
        if (listener != null) {
            listener.onResult(handled);
        }
    }
}
