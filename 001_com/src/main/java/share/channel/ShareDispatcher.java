/*
 * Process-wide singleton holding one activity-result listener and one result-intent handler, and
 * forwarding each call to whichever is registered. A call that arrives while its slot is null is
 * dropped. Each setter replaces the earlier registration, so only the last registered handler
 * receives dispatches.
 */
package share.channel;

import android.content.Intent;

public class ShareDispatcher {
    public static ShareDispatcher instance;

    public ActivityResultListener activityResultListener;
    public ResultIntentHandler intentHandler;

    /**
     * Created lazily on first call; the null check is repeated inside the class lock so concurrent
     * first calls create one instance.
     */
    public static ShareDispatcher getInstance() {
        if (instance == null) {
            synchronized (ShareDispatcher.class) {
                if (instance == null) {
                    instance = new ShareDispatcher();
                }
            }
        }

        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener == null) {
            return;
        }

        activityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    public void dispatchIntent(Intent intent) {
        // With no handler registered the intent is ignored; nothing is queued for a later
        // registration.
        if (intentHandler == null) {
            return;
        }

        intentHandler.handleResultIntent(intent);
    }


    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    public void setIntentHandler(ResultIntentHandler intentHandler) {
        this.intentHandler = intentHandler;
    }
}
