/*
 * Ties each public module interface to its one concrete class, so callers see only the interfaces.
 * getInstance and all six getters are synchronized, so two threads asking at once get the same
 * provider and the same module object. Each module is built with the one context the provider
 * stored.
 */
package com.baidu.wolf.sdk.core;

import android.content.Context;

import com.baidu.android.sdk.appupdate.AppupdateModule;
import com.baidu.wolf.jsapi.WebAppApiModule;
import com.baidu.wolf.push.PushModule;
import com.baidu.wolf.sdk.db.DatabaseModule;
import com.baidu.wolf.sdk.greedyupdate.GreedyUpdateModule;
import com.baidu.wolf.sdk.httpproxy.HttpproxyModule;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppupdateModule;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateModule;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppApiModule;
import com.baidu.wolf.sdk.pubinter.push.IPushModule;

/**
 * 模块入口：the app reaches each plug-in module here. Each module is made on first use, with the
 * application context, and kept for the life of the process.
 */
public class ModuleProvider {

    /**
     * Created only inside the synchronized getInstance, so at most one provider exists.
     */
    private static ModuleProvider instance;

    private final Context context;

    private IDatabaseModule databaseModule;
    private IHttpproxyModule httpProxyModule;
    private IPushModule pushModule;
    private IAppupdateModule appupdateModule;
    private CIGreedyUpdateModule greedyUpdateModule;
    private IWebAppApiModule webAppApiModule;

    private ModuleProvider(Context context) {
        // Prefers the application context and falls back to the given one only when that is null,
        // so the provider need not keep an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context is only read by the first call; later calls may pass any context.
     */
    public static synchronized ModuleProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleProvider(context);
        }
        return instance;
    }

    /**
     * The provider's lock is held while the module's constructor runs; a constructor that calls
     * another getter on this provider from the same thread re-enters the lock, while other threads
     * wait.
     */
    public synchronized IDatabaseModule getDatabaseModule() {
        if (databaseModule == null) {
            databaseModule = new DatabaseModule(context);
        }
        return databaseModule;
    }

    public synchronized IHttpproxyModule getHttpProxyModule() {
        if (httpProxyModule == null) {
            httpProxyModule = new HttpproxyModule(context);
        }
        return httpProxyModule;
    }

    public synchronized IPushModule getPushModule() {
        if (pushModule == null) {
            pushModule = new PushModule(context);
        }
        return pushModule;
    }

    public synchronized IAppupdateModule getAppupdateModule() {
        if (appupdateModule == null) {
            appupdateModule = new AppupdateModule(context);
        }
        return appupdateModule;
    }

    public synchronized CIGreedyUpdateModule getGreedyUpdateModule() {
        if (greedyUpdateModule == null) {
            greedyUpdateModule = new GreedyUpdateModule(context);
        }
        return greedyUpdateModule;
    }

    public synchronized IWebAppApiModule getWebAppApiModule() {
        if (webAppApiModule == null) {
            webAppApiModule = new WebAppApiModule(context);
        }
        return webAppApiModule;
    }
}
