/*
 * Stand-in for the browser kernel's (T7) engine installer (vendor SDK, not served by any registry).
 * No kernel can be installed on this host: each install answers its listener with a failure, after
 * checking that the package file is there.
 */
package com.baidu.webkit.engine;

import android.content.Context;

import java.io.File;

public class ZeusEngineInstaller {
    /** The listener's error when the package file is missing. */
    public static final int ERROR_NO_PACKAGE = -1;
    /** The listener's error when the package is there but no kernel can be installed here. */
    public static final int ERROR_UNSUPPORTED = -2;

    private final Context context;
    private IZeusEngineInstallListener listener;

    public ZeusEngineInstaller(Context context) {
        this.context = context;
    }

    public void setInstallListener(IZeusEngineInstallListener listener) {
        this.listener = listener;
    }

    /** The folder the installed engines go to, ending in a separator. */
    public String getZeusEnginesDir() {
        return new File(context.getFilesDir(), "zeus_engines").getPath() + File.separator;
    }

    public void install(String path) {
        if (listener == null) {
            return;
        }
        boolean present = path != null && new File(path).isFile();
        listener.onInstallFailed(new Version("0.0.0"), present ? ERROR_UNSUPPORTED : ERROR_NO_PACKAGE,
                present ? "no browser kernel can be installed on this host" : "no package at " + path);
    }
}
