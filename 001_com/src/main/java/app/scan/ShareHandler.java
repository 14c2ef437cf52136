/*
 * Host sharing contract. share sends JSON share data and reports success or cancel through a
 * ShareCallback, and the current page link comes back through one of two nullable callbacks.
 */
package app.scan;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import node.ResultCallback;

public interface ShareHandler {
    void getCurPageShareLink(@Nullable ResultCallback<String> successCallback, @Nullable ResultCallback<String> failCallback);

    public void share(Context context, JSONObject shareData, ShareCallback callback);

    public void startSystemScreenShowShareActivity(Context context, String type, Uri uri);

    public static interface ShareCallback {
        public void onCancel();

        public void onSuccess();
    }

}
