/*
 * Stand-in for the Weibo share SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler): a post
 * is handed to the Weibo app (when installed) as a share intent with its text, link and picture
 * path, started for a result under REQUEST_CODE_SHARE, the code under which the share screen hands
 * channel answers on; the Weibo app's answer intent carries "result" (0 done, 1 cancelled, else
 * failed).
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_RESULT = "result";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int REQUEST_CODE_SHARE = 0x1;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registered when the app has set up the SDK with a key. */
    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null && !TextUtils.isEmpty(WbSdk.getAuthInfo().appKey);
    }

    public boolean isWbAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        StringBuilder text = new StringBuilder();
        if (message.textObject != null) {
            text.append(message.textObject.text);
        }
        if (message.mediaObject != null) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(message.mediaObject.actionUrl);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (message.imageObject != null && message.imageObject.imagePath != null) {
            intent.putExtra("image_path", message.imageObject.imagePath);
        }
        intent.putExtra("app_key", WbSdk.getAuthInfo() == null ? null : WbSdk.getAuthInfo().appKey);
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        int result = intent.getIntExtra(EXTRA_RESULT, -1);
        if (result == RESULT_OK) {
            callback.onWbShareSuccess();
        } else if (result == RESULT_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
