/*
 * Runs one synchronous GET through the shared HTTP manager, tagged with request source 6 and the
 * caller's sub-source, and wraps the OkHttp result.
 */
package net.sydalor;

import network.ServiceHolder;
import okhttp3.Response;

public class PmsGetRequest {

    public static final String TAG = "PMSGetRequestManager";
    public static final boolean DEBUG = false;

    public static HttpResponse2 fetch(String soluPath, int from) throws Exception {
        Response response = ServiceHolder.getHttpManager().getRequest()
                .requestFrom(6)
                .requestSubFrom(from)
                .url(soluPath)
                .build()
                .executeSync();

        // A null response from executeSync gives null, and exceptions from the call reach the
        // caller.
        return response == null ? null : new OkHttpResponse(response);
    }
}
