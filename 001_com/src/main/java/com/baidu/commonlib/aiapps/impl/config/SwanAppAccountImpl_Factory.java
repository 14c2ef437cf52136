/*
 * Lazily creates one shared SwanAppAccountImpl; get is synchronized, so concurrent first calls
 * still create only one.
 */
package com.baidu.commonlib.aiapps.impl.config;

public class SwanAppAccountImpl_Factory {

    private static volatile SwanAppAccountImpl instance;

    private SwanAppAccountImpl_Factory() {
    }

    public static synchronized SwanAppAccountImpl get() {

        if (instance == null) {
            instance = new SwanAppAccountImpl();
        }
        return instance;
    }
}
