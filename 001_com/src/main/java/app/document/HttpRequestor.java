/*
 * HTTP transport contract with a network check, a URL allow check, typed GET and POST calls on
 * RequestData, a stat-reporting GET, a raw JSON sender and two deprecated legacy calls.
 */
package app.document;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.callback.StatResponseCallback;

import http.client.PmsHttpClient;
import http.client.RequestData;
import request.RequestParams;
import okhttp3.Callback;
import action.ActionExtras;
import network.Requests.RequestOptions2;

import org.json.JSONObject;

import node.ResultCallback;

/** HTTP request transport contract. */
public interface HttpRequestor {

    boolean isNetworkAvailable();

    boolean isUrlAllowed(String url);

    <T> void get(@NonNull RequestData requestData, ResponseCallback<T> callback);

    <T> void getWithStat(@NonNull RequestData requestData, StatResponseCallback<T> callback);


    <T> void sendRequest(RequestParams params);

    void onBytesReceived(byte[] data);

    <T> void post(@NonNull RequestData requestData, ResponseCallback<T> callback);

    /**
     * Returns its boolean at once; the HTTP response goes to the okhttp Callback and a String
     * result to errInfo. Scene, msg, url and mimetype must all be non-null.
     */
    boolean sendRaw(@NonNull ActionExtras scene, @NonNull JSONObject msg, @NonNull String url, @NonNull String mimetype, Callback callback, RequestOptions2 extraInfo, ResultCallback<String> errInfo);

    /**
     * Takes PmsHttpClient's ResponseCallback2 rather than the generic ResponseCallback that the
     * other calls use.
     */
    @Deprecated
    void postLegacy(String url, String postBody, PmsHttpClient.ResponseCallback2 responseCallback2);

    @Deprecated
    <T> void getLegacy(String url, String scene, ResponseCallback<T> callback);
}
