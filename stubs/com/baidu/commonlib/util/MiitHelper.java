/*
 * Stand-in for the OAID helper of the MSA (Mobile Security Alliance) device-identifier SDK (vendor
 * code, not served by any registry). Without that SDK the device offers no OAID here, so
 * getDeviceIds reports an empty OAID and isSupport = false.
 */
package com.baidu.commonlib.util;

import android.content.Context;

public class MiitHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String oaid, boolean isSupport);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.onIdsValid("", false);
        }
    }
}
