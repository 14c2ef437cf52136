/*
 * Sends the runtime's HTTP requests and remembers the last launch params reported to it. A request
 * is a POST when it has a body and a GET otherwise; the caller's headers go first, then the user
 * agent and the cookie, each only if asked for and present.
 */
package adapterimpl;

import android.webkit.CookieManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.document.ResultListener;
import http.ServiceHolder;
import launch.LaunchParams;
import okhttp3.Request;
import request.RequestParams;

/**
 * Keeps the launch params the runtime reports after a sign-in launch, for the account's next launch;
 * sends the runtime's requests on its HTTP client, with the user agent and the cookies when asked.
 */
public class AccountManagerImpl implements ResultListener {
    /**
     * Static, so every instance shares it; each result replaces the one before.
     */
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
        // header replaces an earlier value of the same name, so the user agent and cookie set
        // below override a User-Agent or Cookie the caller passed.
        String agent = System.getProperty("http.agent");
        if (params.addUserAgent && agent != null) {
            request.header("User-Agent", agent);
        }
        String cookie = params.addCookie ? CookieManager.getInstance().getCookie(params.url) : null;
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        // A client derived from the shared one, with this request's own timeouts in milliseconds;
        // the call and the response callback go to ServiceHolder.
        ServiceHolder.getInstance().enqueue(ServiceHolder.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(params.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(params.readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(params.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .build().newCall(request.build()), params.responseCallback);
    }
}
