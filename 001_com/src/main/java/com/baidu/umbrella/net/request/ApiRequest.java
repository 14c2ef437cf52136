package com.baidu.umbrella.net.request;

import com.baidu.melvilix.bean.ResHeader;

/**
 * A request of the middle version's screens (ApiClient), and the callback that its answer reaches.
 */
public class ApiRequest {

    /**
     * The answer of a request: its result, the server's failures, or a network code (-2 no
     * network, -3 bad data). A screen overrides the cases it shows.
     */
    public interface ResponseCallback {

        default void onResponseSuccess(int id, Object obj) {
        }

        void handleFailures(int id, ResHeader res);

        default void onNetworkError(int id, int code) {
        }
    }
}
