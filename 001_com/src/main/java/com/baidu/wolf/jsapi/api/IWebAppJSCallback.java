/*
 * Host operations that bridged web app code can call: user and app identity, trackers, forward and
 * back navigation, the left menu, picture viewing and a waiting dialog.
 */
package com.baidu.wolf.jsapi.api;

import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.List;

public interface IWebAppJSCallback {
    
    String getUserName();
    
    Long getUserId();

    String getAppVersionName();

    boolean sendTracker(String javaScript);

    boolean goToNext(JSModel model);

    boolean goToPrev();

    boolean setLeftMenuEnabledOrNot(boolean isEnabled);

    boolean showPicture(List<String> picUrls);

    void showWaitingDialog();

    void hideWaitingDialog();
}
