package com.baidu.wolf.push;

public interface MessagePushListener {

    void onSuccess(Response response);

    void onError(Response response);

}
