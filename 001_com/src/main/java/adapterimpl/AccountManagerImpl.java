package adapterimpl;

import android.webkit.CookieManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.document.ResultListener;
import com.baidu.searchbox.http.callback.ResponseCallback;
import http.ServiceHolder;
import launch.LaunchParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import request.RequestParams;

/**
 * Keeps the launch params the runtime reports after a sign-in launch, for the account's next launch;
 * sends the runtime's requests on its HTTP client, with the user agent and the cookies when asked.
 */
public class AccountManagerImpl implements ResultListener {
    private static LaunchParams lastLaunch;

    @Override
    public void onResult(LaunchParams launchParams) {
        lastLaunch = launchParams;
    }

    @Override
    public void execute(RequestParams params) {
        Request.Builder request = new Request.Builder().url(params.url);
        if (params.requestBody != null) {
            request.post(params.requestBody);
        }
        if (params.headers != null) {
            for (Map.Entry<String, String> header : params.headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        String agent = System.getProperty("http.agent");
        if (params.addUserAgent && agent != null) {
            request.header("User-Agent", agent);
        }
        String cookie = params.addCookie ? CookieManager.getInstance().getCookie(params.url) : null;
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        @SuppressWarnings("unchecked")
        final ResponseCallback<Object> callback = (ResponseCallback<Object>) params.responseCallback;
        ServiceHolder.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(params.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(params.readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(params.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .build().newCall(request.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            callback.onSuccess(callback.parseResponse(response, response.code()), response.code());
                        } catch (Exception e) {
                            callback.onFail(e);
                        } finally {
                            response.close();
                        }
                    }
                });
    }
}
