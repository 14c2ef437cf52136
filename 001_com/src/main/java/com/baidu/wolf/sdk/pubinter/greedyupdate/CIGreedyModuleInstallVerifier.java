package com.baidu.wolf.sdk.pubinter.greedyupdate;

import android.content.Context;

/**
 * Decides whether a downloaded plugin apk may be installed.
 */
public interface CIGreedyModuleInstallVerifier {

    boolean shouldInstall(Context context, String moduleFile);
}
