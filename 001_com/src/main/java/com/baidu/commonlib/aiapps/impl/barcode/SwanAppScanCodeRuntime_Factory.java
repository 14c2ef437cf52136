/*
 * Lazily creates one SwanAppScanCodeRuntime; synchronized get hands the same instance to each
 * caller.
 */
package com.baidu.commonlib.aiapps.impl.barcode;

public class SwanAppScanCodeRuntime_Factory {
    private static volatile SwanAppScanCodeRuntime instance;

    private SwanAppScanCodeRuntime_Factory() {
    }

    public static synchronized SwanAppScanCodeRuntime get() {
        if (instance == null) {
            instance = new SwanAppScanCodeRuntime();
        }
        return instance;
    }
}
