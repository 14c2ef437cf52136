package com.baidu.umbrella.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.commonlib.umbrella.bean.AppInfo;

import java.io.Serializable;
import java.util.List;

/**
 * APP information together with its local state
 */
public class LocalAppInfo implements Serializable {
    private static final long serialVersionUID = -8709562362064230285L;

    /**
     * Dirty flag
     */
    public boolean dirty;

    /**
     * Ready flag
     */
    public boolean ready;

    /**
     * Define whether it is new application
     */
    public boolean newApp;

    /**
     * Whether the application is forced updated or not
     */
    public boolean forcedUpdate;

    /**
     * Whether the application has an update
     */
    public boolean hasUpdate;

    /**
     * App icon bitmap
     */
    public Bitmap bitmapIcon;

    /**
     * App information
     */
    public AppInfo appInfo;

    public LocalAppInfo(AppInfo appInfo) {
        // A null AppInfo only prints a stack trace. The object is still built with a null appInfo,
        // so readers must check it, as findFromList does.
        if (appInfo == null) {
            try {
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.appInfo = appInfo;

    }

    /**
     * Search local APP information from the specified list by application ID
     *
     * @param appList target list
     * @param appUid  ID
     */
    public static LocalAppInfo findFromList(List<LocalAppInfo> appList, String appUid) {
        if (appList == null || TextUtils.isEmpty(appUid)) {
            return null;
        }

        // Returns the first match; later entries with the same uid are never reached.
        for (LocalAppInfo info : appList) {
            if (info.appInfo != null && appUid.equals(info.appInfo.getUid())) {
                return info;
            }
        }

        return null;
    }

    /**
     * Copy local parameter from source
     *
     * @param srcAppInfo source LocalAppInfo
     */
    public void copyLocalParameter(LocalAppInfo srcAppInfo) {
        // Copies only the five flags; appInfo and bitmapIcon stay as they are. srcAppInfo must not
        // be null.
        this.dirty = srcAppInfo.dirty;
        this.ready = srcAppInfo.ready;
        this.newApp = srcAppInfo.newApp;
        this.forcedUpdate = srcAppInfo.forcedUpdate;
        this.hasUpdate = srcAppInfo.hasUpdate;

    }

}
