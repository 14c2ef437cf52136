/*
 * Shares text through the app of QQ_PACKAGE to one of two targets chosen by zone. After the
 * install check it sends an ACTION_SEND intent with the subject, the text joined by AppShare.text
 * and a boolean zone extra, and picks the request code by zone so the share screen can tell the
 * two results apart.
 */
package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.view.ShareContainerActivity;

import sharelistener.ShareCallback;

/**
 * Shares to a QQ friend or to the QQ zone through the QQ app.
 */
public class QqShare extends AppShare {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final boolean zone;

    public QqShare(Activity activity, boolean zone) {
        super(activity);
        this.zone = zone;
    }

    public void share(ShareContent content, ShareCallback listener) {
        if (!installed(QQ_PACKAGE, "未安装QQ客户端，请在安装或升级后分享", listener)) {
            // installed has already shown the toast and told the listener, so only the screen's
            // close remains.
            if (activity instanceof ShareCloseListener) {
                ((ShareCloseListener) activity).closeShare();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text(content));
        intent.putExtra("zone", zone);
        send(intent, zone ? ShareContainerActivity.REQUEST_CODE_QZONE_SHARE
                : ShareContainerActivity.REQUEST_CODE_QQ_SHARE, listener);
    }
}
