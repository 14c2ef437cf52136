/*
 * Starts social and system shares from an activity and reports their outcome to a caller-supplied
 * Handler. The SocialShare calls follow one of two paths. On the chooser path, ShareUIListener
 * hears which channel was picked. On the direct path, the share goes to one channel. Both paths
 * attach a ShareListener, which posts a toast and sends a ShareMessage code. The static
 * isShareingType holds the last chosen channel and ShareListener.onSuccess reads it to pick the
 * toast text. shareFile and shareSingleImage bypass SocialShare and open a plain ACTION_SEND
 * chooser instead.
 */
package com.baidu.commonlib.util;

import share.SocialShare;
import com.baidu.bainuo.socialshare.ShareChannel;

import sharelistener.ShareCallback;
import sharelistener.ShareChannelListener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
    /**
     * Last chosen channel, shared by all shares in the process. It is written on a direct share or
     * a chooser click and read only when a share succeeds, to choose the copy or share toast. A
     * later share overwrites it, so overlapping shares see the newest value.
     */
    private static ShareChannel isShareingType;

    /**
     * Shows the SocialShare chooser with a null channel list. The channel is recorded only when
     * the user clicks one, through ShareUIListener. A finishing activity or null content makes
     * this a silent no-op, and the handler gets no message.
     */
    public static void shareAllMediaType(Activity activity, Handler handler, ShareContent content, String srcPage) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (content == null) {
            return;
        }
        SocialShare.shareWithChooser(activity, content, null,
                new ShareListener(activity, handler), new ShareUIListener(activity, handler, srcPage));
    }

    public static void shareFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie under that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.baidu.melvilix.ui.fileProvider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The generic application type lets any app that accepts files appear in the chooser. The
        // extension of fileName is never consulted.
        intent.setType("application/*");
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public static void shareSingleImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Writes the bitmap into the shared MediaStore images collection and returns its content
        // URI as a string. Null means the insert failed, and then nothing is shared.
        String path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null);
        if (path == null) {
            return;
        }
        Uri uri = Uri.parse(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Shares straight to one channel without a chooser, so MSG_ITEM_CLICK is never sent. The
     * channel is stored first so that onSuccess can pick the right toast.
     */
    public static void shareSingleMediaType(Activity activity, Handler handler, ShareContent content, ShareChannel shareChannel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (content == null) {
            return;
        }
        if (shareChannel == null) {
            return;
        }
        isShareingType = shareChannel;
        SocialShare.shareTo(activity, content, shareChannel, new ShareListener(activity, handler));
    }

    public static void shareSpecialMediaTypes(Activity activity, Handler handler, ShareContent content, List<ShareChannel> channelList, String srcPage) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (content == null) {
            return;
        }
        // A one-element list skips the chooser. For example, [QQ_FRIEND] goes straight to shareTo
        // with QQ_FRIEND and is recorded. A null list, an empty list or two or more channels fall
        // through to the chooser with that list.
        if (channelList != null && channelList.size() == 1) {
            isShareingType = channelList.get(0);
            SocialShare.shareTo(activity, content, channelList.get(0), new ShareListener(activity, handler));
            return;
        }
        SocialShare.shareWithChooser(activity, content, channelList,
                new ShareListener(activity, handler), new ShareUIListener(activity, handler, srcPage));
    }

    /**
     * Codes the handler receives in Message.what. The values are only compared, so a handler
     * should switch on these constants rather than on their numbers.
     */
    public static final class ShareMessage {
        public static final int MSG_COMPLETE = -1360338706;
        public static final int MSG_ERROR = -1360338705;
        public static final int MSG_CANCEL = -1360338704;
        public static final int MSG_ITEM_CLICK = -1360338703;
    }

    /**
     * Chooser callback. It records the clicked channel in isShareingType before the share runs,
     * then tells the handler a channel was picked. Its onCancel sends nothing, so closing the
     * chooser leaves the handler without a message.
     */
    public static class ShareUIListener implements ShareChannelListener {

        /**
         * Weak references let the activity and handler be collected while a share is in flight.
         * Once either is gone, the callbacks return without sending anything.
         */
        private final WeakReference<Activity> activityRef;
        private final WeakReference<Handler> handlerRef;
        private final String srcPage;

        public ShareUIListener(Activity activity, Handler handler, String srcPageName) {
            activityRef = new WeakReference<>(activity);
            handlerRef = new WeakReference<>(handler);
            srcPage = srcPageName;
        }

        @Override
        public void onShareChanelClicked(ShareContent shareContent, ShareChannel channel, int position) {
            // Set before any early return, so the next onSuccess reads this channel even if the
            // activity or handler is already gone.
            isShareingType = channel;
            if (!TextUtils.isEmpty(srcPage)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("srcPage", srcPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> map = new HashMap<>();
                map.put("ComExtraParams", jsonObject.toString());
                if (channel == ShareChannel.WEIXIN_FRIEND) {
                    map.put("event", "weiXinSessionShare");
                } else if (channel == ShareChannel.WEIXIN_ZONE) {
                    map.put("event", "weiXinTimeLineShare");
                } else if (channel == ShareChannel.QQ_FRIEND) {
                    map.put("event", "qqFriendShare");
                } else if (channel == ShareChannel.SMS) {
                    map.put("event", "smsShare");
                } else if (channel == ShareChannel.SINA_WEIBO) {
                    map.put("event", "weiboShare");
                } else if (channel == ShareChannel.QQ_ZONE) {
                    map.put("event", "qqZoneShare");
                } else if (channel == ShareChannel.MAIL) {
                    map.put("event", "emailShare");
                } else if (channel == ShareChannel.COPY) {
                    map.put("event", "copyLinkShare");
                }
            }
            // The activity is never used beyond this check. Its presence only decides whether the
            // handler is told.
            if (activityRef.get() == null) {
                return;
            }

            final Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }

            handler.sendEmptyMessage(ShareMessage.MSG_ITEM_CLICK);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Outcome callback attached to every SocialShare call here. Each outcome posts a toast
     * runnable and then sends its ShareMessage code on the same handler, so the toast is queued
     * ahead of the message on that handler's looper.
     */
    public static class ShareListener implements ShareCallback {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<Handler> handlerRef;

        public ShareListener(Activity activity, Handler handler) {
            activityRef = new WeakReference<>(activity);
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onSuccess() {
            if (activityRef.get() == null) {
                return;
            }

            final Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The channel is read when the runnable runs, not when onSuccess was called,
                    // so a share started in between changes the text.
                    if (isShareingType == ShareChannel.COPY) {
                        // Uses the context from DataManager rather than the activity, so the toast
                        // does not depend on the weakly held activity.
                        ToastUtil.showToast(DataManager.getInstance().getContext(), "复制成功");
                    } else {
                        ToastUtil.showToast(DataManager.getInstance().getContext(), "分享成功");
                    }
                }
            });
            handler.sendEmptyMessage(ShareMessage.MSG_COMPLETE);
        }

        @Override
        public void onFailed(int code, String errorMessage) {
            if (activityRef.get() == null) {
                return;
            }

            final Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(DataManager.getInstance().getContext(), "分享失败");
                }
            });
            handler.sendEmptyMessage(ShareMessage.MSG_ERROR);
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) {
                return;
            }

            final Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(DataManager.getInstance().getContext(), "分享取消");
                }
            });
            // Only a cancel reported by the share itself reaches the handler. A cancel of the
            // chooser does not.
            handler.sendEmptyMessage(ShareMessage.MSG_CANCEL);
        }
    }
}
