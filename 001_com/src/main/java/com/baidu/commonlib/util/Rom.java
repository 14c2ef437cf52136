package com.baidu.commonlib.util;

import android.os.Build;

import com.baidu.commonlib.zenvedor.utils.MiuiUtils;

/**
 * Which vendor system the phone runs, told by the maker named in Build (and, for MIUI, by its
 * build properties).
 */
public class Rom {

    public static boolean isEmui() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isMiui() {
        return isMaker("xiaomi") || MiuiUtils.isMiuiOS();
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    private static boolean isMaker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
