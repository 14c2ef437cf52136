/*
 * Shares content through the device's messaging composer. Title, content and link are joined into
 * one message body. When an image URL is present, the image is downloaded first and attached
 * through a FileProvider URI; otherwise an SMS-to intent is launched at once. Before either
 * launch, findComposeActivity probes known messaging components and falls back to an unbound
 * intent. Launch errors are reported to the callback as SMS_MAIL_NO_ACTIVITY_HANDLE and logged.
 */
package share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.bainuo.socialshare.ShareContent;

import java.io.File;

import base.ShareCallback;
import base.ShareChannel;
import base.ShareError;
import download.ImageDownloader;
import util.ToastUtils;

public class SmsShareChannel implements ShareChannel {
    public static final String SMS_CHANNEL_TAG = "sharesdk_sms_channel";
    /**
     * Package and component pairs below are tried in order by findComposeActivity.
     */
    public static final String MMS_PACKAGE = "com.android.mms";
    public static final String MMS_COMPOSE_ACTIVITY = "com.android.mms.ui.ComposeMessageActivity";
    public static final String SONY_PACKAGE = "com.sonyericsson.conversations";
    public static final String SONY_CONVERSATION_ACTIVITY = "com.sonyericsson.conversations.ui.ConversationListActivity";
    public static final String HUAWEI_MESSAGE_PACKAGE = "com.huawei.message";
    public static final String HOTALK_CHAT_ACTIVITY = "com.hotalk.ui.chat.singleChat.SingleChatActivity";
    public static final String GOOGLE_TALK_PACKAGE = "com.google.android.talk";
    public static final String GOOGLE_SHARE_ACTIVITY = "com.google.android.apps.babel.phone.ShareIntentActivity";
    public static final String CONTACTS_PACKAGE = "com.android.contacts";
    public static final String LEWA_PIM_PACKAGE = "com.lewa.PIM";
    public static final String LEWA_COMPOSE_ACTIVITY = "com.lewa.PIM.mms.ui.ComposeMessageActivity";
    public static final String LENOVO_IDEAFRIEND_PACKAGE = "com.lenovo.ideafriend";
    public static final String LENOVO_COMPOSE_ACTIVITY = "com.lenovo.ideafriend.mms.android.ui.ComposeMessageActivity";
    /**
     * Both launch paths cast this to Activity for startActivityForResult, so a non-Activity
     * context ends in the failure callback.
     */
    public Context context;

    public SmsShareChannel(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareContent shareContent, final ShareCallback callback) {
        // Null content returns without invoking the callback.
        if (shareContent == null) {
            return;
        }

        final StringBuilder messageBuilder = new StringBuilder();
        // Decides the branch: image attachment with ACTION_SEND, or plain text with ACTION_SENDTO.
        final boolean hasImage = !TextUtils.isEmpty(shareContent.getImageUrl());

        // Each non-empty part is followed by two "\n\r" separators, trailing ones included; title
        // "A" and link "L" give "A\n\r\n\rL\n\r\n\r".
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            messageBuilder.append(shareContent.getTitle());
            messageBuilder.append("\n\r");
            messageBuilder.append("\n\r");
        }

        if (!TextUtils.isEmpty(shareContent.getContent())) {
            messageBuilder.append(shareContent.getContent());
            messageBuilder.append("\n\r");
            messageBuilder.append("\n\r");
        }

        if (!TextUtils.isEmpty(shareContent.getLinkUrl())) {
            messageBuilder.append(shareContent.getLinkUrl());
            messageBuilder.append("\n\r");
            messageBuilder.append("\n\r");
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The body travels in the sms_body extra on both paths.
        intent.putExtra("sms_body", messageBuilder.toString());
        // Restricting to MMS_PACKAGE first means findComposeActivity's first check tests that
        // package with no explicit component.
        intent.setPackage(MMS_PACKAGE);
        if (hasImage) {
            ToastUtils.showToast(context, "请稍后...", Toast.LENGTH_LONG);
            // The image path also copies the body into EXTRA_TEXT.
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString());
            // The launch happens inside the download callback, so it runs only after the image is
            // on disk; the toast is shown before waiting.
            ImageDownloader.getInstance(context).download(shareContent.getImageUrl(), new ImageDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    try {
                        // The authority is the app package name plus ".fileprovider";
                        // getUriForFile throws if no matching FileProvider covers the file, which
                        // lands in the catch below.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // setFlags replaces any earlier flags, granting the composer read and
                        // write access to the shared URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        ((Activity) context).startActivityForResult(findComposeActivity(intent), 5658);
                    } catch (Throwable e) {
                        // Any Throwable, such as a class cast or a missing activity, maps to the
                        // same error code.
                        if (callback != null) {
                            callback.onFailed(ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorCode(), ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorMessage());
                        }
                        Log.e(SMS_CHANNEL_TAG, "load activity in sms channel occur error", e);
                    }
                }
            });
        } else {
            ToastUtils.showToast(context, "请稍后...", Toast.LENGTH_LONG);
            try {
                // Text only: ACTION_SENDTO with an empty "smsto:" URI opens a composer with no
                // recipient filled in.
                intent.setAction(Intent.ACTION_SENDTO);
                Uri smsToUri = Uri.parse("smsto:");
                intent.setData(smsToUri);
                ((Activity) context).startActivityForResult(findComposeActivity(intent), 5658);

            } catch (Throwable e) {
                // Same failure reporting as the image branch.
                if (callback != null) {
                    callback.onFailed(ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorCode(), ShareError.SMS_MAIL_NO_ACTIVITY_HANDLE.getErrorMessage());
                }
                Log.e(SMS_CHANNEL_TAG, "load activity in sms channel occur error", e);
            }
        }
    }

    /**
     * Mutates and returns the given intent. It checks the intent as it stands, then sets each
     * known component in turn, stopping at the first that resolves. If none resolve, it clears the
     * package and component.
     */
    public final Intent findComposeActivity(Intent launchIntent) {
        if (!isActivityAvailable(launchIntent)) {
            launchIntent.setClassName(MMS_PACKAGE, MMS_COMPOSE_ACTIVITY);
            if (!isActivityAvailable(launchIntent)) {
                launchIntent.setClassName(MMS_PACKAGE, MMS_COMPOSE_ACTIVITY);
                if (!isActivityAvailable(launchIntent)) {
                    launchIntent.setClassName(SONY_PACKAGE, SONY_CONVERSATION_ACTIVITY);
                    if (!isActivityAvailable(launchIntent)) {
                        launchIntent.setClassName(HUAWEI_MESSAGE_PACKAGE, HOTALK_CHAT_ACTIVITY);
                        if (!isActivityAvailable(launchIntent)) {
                            launchIntent.setClassName(GOOGLE_TALK_PACKAGE, GOOGLE_SHARE_ACTIVITY);
                            if (!isActivityAvailable(launchIntent)) {
                                launchIntent.setClassName(LEWA_PIM_PACKAGE, LEWA_COMPOSE_ACTIVITY);
                                if (!isActivityAvailable(launchIntent)) {
                                    launchIntent.setClassName(CONTACTS_PACKAGE, MMS_COMPOSE_ACTIVITY);
                                    if (!isActivityAvailable(launchIntent)) {
                                        launchIntent.setClassName(LENOVO_IDEAFRIEND_PACKAGE, LENOVO_COMPOSE_ACTIVITY);
                                        if (!isActivityAvailable(launchIntent)) {
                                            // don't bind activity
                                            launchIntent.setPackage(null);
                                            // With package and component cleared, the intent is
                                            // implicit and the system resolves it by action, type
                                            // and data.
                                            launchIntent.setComponent(null);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        return launchIntent;
    }

    public final boolean isActivityAvailable(Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @Override
    public boolean init() {
        // No setup is needed, so initialisation always succeeds.
        return true;
    }

    @Override
    public void release() {

    }
}
