/*
 * Lazily builds one SwanAppConfigImpl; synchronized get returns that same object on every call.
 */
package com.baidu.commonlib.aiapps.impl.config;

public class SwanAppConfigImpl_Factory {
    private static volatile SwanAppConfigImpl instance;

    private SwanAppConfigImpl_Factory() {
    }

    public static synchronized SwanAppConfigImpl get() {
        if (instance == null) {
            instance = new SwanAppConfigImpl();
        }
        return instance;
    }
}
