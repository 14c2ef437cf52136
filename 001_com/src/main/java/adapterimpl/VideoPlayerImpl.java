package adapterimpl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;

import app.document.ActivityHost;
import node.ResultCallback;

/**
 * The account side of the host, as the runtime sees it: signed in while the app's session (the one
 * DataManager keeps) has a ucid and a session id; an auth request answers whether it is.
 */
public class VideoPlayerImpl implements ActivityHost {
    private int status;
    private boolean loggedIn;

    public VideoPlayerImpl() {
        refreshState();
    }

    @Override
    public String getType() {
        return VERSION_TAG;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn && status >= 0;
    }

    @Override
    public void refreshState() {
        DataManager session = DataManager.getInstance();
        String sessionId = session.getSessionID();
        loggedIn = session.getUCID() > 0 && sessionId != null && !sessionId.isEmpty();
    }

    @Override
    public void logout() {
        status = -1;
    }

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
}
