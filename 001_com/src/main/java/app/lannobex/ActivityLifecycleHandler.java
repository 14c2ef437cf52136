/*
 * Declares a pair of callbacks for entering and leaving an activity.
 */
package app.lannobex;

import android.app.Activity;

public interface ActivityLifecycleHandler {
    void onEnter(Activity context);
    void onExit(Activity context);
}
