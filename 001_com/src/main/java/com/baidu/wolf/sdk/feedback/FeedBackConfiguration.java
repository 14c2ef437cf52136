/*
 * Collects the settings a feedback client needs: a context and product name fixed at construction,
 * plus endpoint URLs, an HTTP adapter, a UI handler, a thread pool, a UUID and a device token
 * added afterwards. Each setter stores its argument in the matching public field and returns the
 * same instance, so setters can be chained in any order; fields that are never set stay null.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public class FeedBackConfiguration {
    public String getFeedListUrl;
    public IHttpAdapter httpAdapter;
    public Handler uiHandler;
    public Context context;
    public String sendFeedUrl;
    public ExecutorService threadPool;
    public String product;
    public String uuid;
    public String deviceToken;
    /**
     * Being private, this constructor leaves the two-argument one as the only way for other
     * classes to create an instance.
     */
    private FeedBackConfiguration(){}

    public FeedBackConfiguration(Context context,String product){
        this.context = context;
        this.product = product;
    }

    public FeedBackConfiguration setDeviceToken(String deviceToken){
        this.deviceToken = deviceToken;
        return this;
    }

    public FeedBackConfiguration setGetFeedListUrl(String url){
        this.getFeedListUrl = url;
        return this;
    }

    public FeedBackConfiguration setHttpAdapter(IHttpAdapter httpAdapter){
        this.httpAdapter = httpAdapter;
        return this;
    }

    public FeedBackConfiguration setSendFeedBackUrl(String url){
        this.sendFeedUrl = url;
        return this;
    }

    public FeedBackConfiguration setThreadPool(ExecutorService executorService){
        this.threadPool = executorService;
        return this;
    }

    public FeedBackConfiguration setUIHandler(Handler handler){
        this.uiHandler = handler;
        return this;
    }

    public FeedBackConfiguration setUUID(String uuid){
        this.uuid = uuid;
        return this;
    }
}
