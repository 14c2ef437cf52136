package com.baidu.commonlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Package-manager checks made before starting a component.
 */
public class PackageUtils {

    /**
     * True when some activity can handle the intent.
     */
    public static boolean resolveActivity(Context context, Intent intent) {
        return context != null && intent != null
                && context.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
