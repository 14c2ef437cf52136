/*
 * Builds, without showing it, a loading dialog with the given message that the back key or an
 * outside touch can cancel.
 */
package com.baidu.uilib.common.wight.dialog.loading;

import android.app.Activity;

public class UILoadingUtils {
    public static UILoadingDialog createLoadingDialog(Activity activity, String msg) {
        UILoadingDialog loadingDialog = new UILoadingDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        return loadingDialog;
    }
}
