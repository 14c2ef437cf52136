/*
 * Lazily creates one SailorSoDownloadImpl; synchronized get returns that same instance on each
 * call.
 */
package com.baidu.commonlib.aiapps.impl;

public class SailorSoDownloadImpl_Factory {
    private static volatile SailorSoDownloadImpl instance;

    private SailorSoDownloadImpl_Factory() {
    }

    public static synchronized SailorSoDownloadImpl get() {
        if (instance == null) {
            instance = new SailorSoDownloadImpl();
        }
        return instance;
    }
}
