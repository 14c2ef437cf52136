/*
 * Stand-in for the Swan mini-app runtime's request tags (vendor SDK, not served by any registry): releasing a
 * tag cancels the client's calls that carry it.
 */
package network;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class RequestTags {
    private RequestTags() {
    }

    public static void release(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
