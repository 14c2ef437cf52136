/*
 * Stand-in for the Swan mini-app runtime's account of its host (vendor SDK, not served by any registry).
 * The host here is this app: its user is logged in while the app's preferences say "islogout" = "false"
 * (as the welcome screen reads it). The host's sign-in can't complete from a mini-app here, so login
 * answers the listener with the session as it stands: 0 when logged in, else -1.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.commonlib.melvilix.util.Utils;

import scene.SceneListener;

public class LoginManager {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;

    public boolean isLoggedIn(Context context) {
        return "false".equalsIgnoreCase(Utils.getSharedPreferencesValue(context, "islogout"));
    }

    public void login(Activity activity, Bundle options, SceneListener listener) {
        listener.onResult(isLoggedIn(activity) ? RESULT_OK : RESULT_FAILED);
    }
}
