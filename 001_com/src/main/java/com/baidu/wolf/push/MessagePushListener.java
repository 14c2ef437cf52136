/*
 * Callback for a push request: exactly one of onSuccess or onError receives the Response.
 */
package com.baidu.wolf.push;

import com.baidu.wolf.sdk.pubinter.push.Response;

public interface MessagePushListener {

    void onSuccess(Response response);

    void onError(Response response);

}
