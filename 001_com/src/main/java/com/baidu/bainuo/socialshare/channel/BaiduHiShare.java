/*
 * Shares text through the app of HI_PACKAGE: share checks that the app is installed, builds an
 * ACTION_SEND intent and passes it to send, whose result returns to the share screen under
 * REQUEST_CODE_BAIDU_SHARE.
 */
package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.view.ShareContainerActivity;

import sharelistener.ShareCallback;

/**
 * Shares to Baidu Hi through its app, which answers with an errorCode (200 done) and errorMsg.
 */
public class BaiduHiShare extends AppShare {
    public static final String HI_PACKAGE = "com.baidu.hi";

    public BaiduHiShare(Activity activity) {
        super(activity);
    }

    public void share(ShareContent content, ShareCallback listener) {
        if (!installed(HI_PACKAGE, "未安装百度Hi客户端，请在安装或升级后分享", listener)) {
            // installed has already shown the toast and told the listener of the failure, so only
            // the screen's close is left to do here.
            if (activity instanceof ShareCloseListener) {
                ((ShareCloseListener) activity).closeShare();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Pinning the package means only that app can take the intent.
        intent.setPackage(HI_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text(content));
        send(intent, ShareContainerActivity.REQUEST_CODE_BAIDU_SHARE, listener);
    }
}
