package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.bainuo.socialshare.ShareContent;

import base.ShareError;
import sharelistener.ShareCallback;
import util.ToastUtils;

/**
 * A share sent as text to another app (QQ, Baidu Hi, a mail app), whose answer comes back to the
 * share screen's onActivityResult under the request code given.
 */
abstract class AppShare {
    protected final Activity activity;

    AppShare(Activity activity) {
        this.activity = activity;
    }

    /** The text sent: the title, the text and the link, one a line, leaving out the empty ones. */
    static String text(ShareContent content) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{content.getTitle(), content.getContent(), content.getLinkUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** Whether the app of this package is on the device; says so when it is not. */
    boolean installed(String packageName, String missing, ShareCallback listener) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showToast(activity, missing);
            if (listener != null) {
                listener.onFailed(ShareError.APP_NOT_INSTALLED.getErrorCode(),
                        ShareError.APP_NOT_INSTALLED.getErrorMessage());
            }
            return false;
        }
    }

    void send(Intent intent, int requestCode, ShareCallback listener) {
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            if (listener != null) {
                listener.onFailed(ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorCode(),
                        ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorMessage());
            }
            if (activity instanceof ShareCloseListener) {
                ((ShareCloseListener) activity).closeShare();
            }
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
