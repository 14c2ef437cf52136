/*
 * Config in which every method does nothing. Strings come back empty, numbers zero, the two object
 * getters null and every boolean false. Intents and requests are therefore reported as not
 * handled. Callers must cope with empty values and with null from getFileUri and getExtras.
 */
package app.stub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

import org.json.JSONObject;

import listener.AdStateListener;
import request.RequestHandler.RequestCallback;
import api.Config;

public class DefaultConfig implements Config {

    @Override
    public boolean handleIntent(Context context, Intent intent, String packageName, String action, String url) {
        // False reports that the intent was not handled here.
        return false;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public boolean handleRequest(@NonNull Context context, @NonNull JSONObject object,
                                 @NonNull RequestCallback callback,  @NonNull AdStateListener listener) {
        // Reports the request as not handled; the callback and listener are never invoked.
        return false;
    }

    @Override
    public String getLocalized(String content) {
        return "";
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public String getMapped(String content) {
        return "";
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getScale() {
        return 0;
    }

    @Override
    public Uri getFileUri(@NonNull Context context, @NonNull File file) {
        // Null rather than a Uri, so callers must check before use.
        return null;
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public JSONObject getExtras() {
        // Null, not an empty JSONObject.
        return null;
    }

    @Override
    public boolean isVisibleView(View view) {
        // Every view is reported as not visible.
        return false;
    }
}
