package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * Told how an update ended. Codes: 1 update cancelled, 2 automatic check skipped, 3 unknown error,
 * 4 no activity or controller, 5 stopped by the dialog controller, 6 forced update refused,
 * 101 no update, 102 update info error, 201/202 download failed, 301 install started,
 * 302 install cancelled.
 */
public interface OnUpdateCompleteListener {

    void onUpdateComplete(int code);

    default void onUpdateStart() {
    }
}
