/*
 * Stand-in for the host configuration interface of the Swan mini-app runtime (vendor SDK, not served by any
 * registry). The host implements it (app.stub.DefaultConfig), the runtime asks it; only the members the host implements.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

import listener.AdStateListener;
import request.RequestHandler.RequestCallback;

public interface Config {
    boolean handleIntent(Context context, Intent intent, String packageName, String action, String url);

    String getChannel();

    String getBrand();

    boolean handleRequest(Context context, JSONObject object, RequestCallback callback, AdStateListener listener);

    String getLocalized(String content);

    String getModel();

    String getVersion();

    String getAppId();

    String getDeviceId();

    int getWidth();

    String getMapped(String content);

    int getHeight();

    int getScale();

    Uri getFileUri(Context context, File file);

    String getLanguage();

    String getRegion();

    String getToken();

    JSONObject getExtras();

    boolean isVisibleView(View view);
}
