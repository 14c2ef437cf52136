package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.bainuo.socialshare.ShareContent;

import sharelistener.ShareCallback;

/**
 * Shares by mail: a new mail with the title as subject and the text and link as body.
 */
public class MailShare extends AppShare {
    public static final int REQUEST_CODE_MAIL = 0x2;

    public MailShare(Activity activity) {
        super(activity);
    }

    public void share(ShareContent content, ShareCallback listener) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text(new ShareContent("", content.getContent(), content.getLinkUrl(), "")));
        send(intent, REQUEST_CODE_MAIL, listener);
    }
}
