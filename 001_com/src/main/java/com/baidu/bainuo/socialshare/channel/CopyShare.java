/*
 * Puts the share on the system clipboard and reports success at once, since no other app is
 * involved and nothing answers later.
 */
package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.bainuo.socialshare.ShareContent;

import sharelistener.ShareCallback;

/**
 * Copies the shared link (or, without one, the text) to the clipboard.
 */
public class CopyShare {
    private final Activity activity;

    public CopyShare(Activity activity) {
        this.activity = activity;
    }

    public void share(ShareContent content, ShareCallback listener) {
        // The link wins; when it is null or empty the text is copied instead, and the title only
        // becomes the clip's label.
        String text = TextUtils.isEmpty(content.getLinkUrl()) ? content.getContent() : content.getLinkUrl();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), text));
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
