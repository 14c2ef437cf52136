/*
 * Shows an AlertDialog listing the offered channels and, on a tap, builds that channel's sharer
 * and runs it with the caller's content and callback. dismiss acts only on a dialog that show has
 * created and that is still showing. Every close of the dialog finishes the hosting activity, so a
 * back cancel and a close after a share both end the screen; only a cancel also reports onCancel
 * to the callback and the channel listener.
 */
package com.baidu.bainuo.socialshare.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.channel.BaiduHiShare;
import com.baidu.bainuo.socialshare.channel.CopyShare;
import com.baidu.bainuo.socialshare.channel.MailShare;
import com.baidu.bainuo.socialshare.channel.QqShare;
import com.baidu.bainuo.socialshare.config.ShareConfig;
import com.baidu.commonlib.R;

import java.util.List;

import share.channel.SmsShareChannel;
import share.channel.WeiboShareChannel;
import share.channel.WeixinShareChannel;
import sharelistener.ShareCallback;
import sharelistener.ShareChannelListener;

/**
 * The share screen's channel chooser: one row a channel offered; a tap shares through that channel.
 * Closing it (back, or the screen's close after a share) ends the share screen; back is a cancel.
 */
public class UnitListAdapter {
    private final Activity activity;
    private final ShareContent content;
    private final List<ShareChannel> channels;
    private final ShareCallback listener;
    private AlertDialog dialog;
    private ShareChannelListener channelListener;

    public UnitListAdapter(Activity activity, ShareContent content, List<ShareChannel> channels,
                           ShareConfig config, ShareCallback listener, String extra) {
        this.activity = activity;
        this.content = content;
        this.channels = channels;
        this.listener = listener;
    }

    public void show() {
        String[] names = activity.getResources().getStringArray(R.array.socialshare_channel_names);
        String[] rows = new String[channels.size()];
        // Each row's label is looked up by the channel's ordinal, so the string array must list
        // names in ShareChannel's declared order and hold at least as many entries; for example
        // QQ_ZONE, ordinal 3, takes names[3].
        for (int i = 0; i < rows.length; i++) {
            rows[i] = names[channels.get(i).ordinal()];
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.socialshare_choose_channel)
                .setItems(rows, null)
                .create();
        // Set on the list itself, so a tap shares and leaves the chooser up until the share ends.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The list view is read here, once the dialog is showing, because the click
                // listener is hung on the list itself rather than passed to setItems.
                dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
                    if (channelListener != null) {
                        // The pick is reported before the share starts, and the row position
                        // equals the channel's index in channels because rows were built in that
                        // order.
                        channelListener.onShareChanelClicked(content, channels.get(position), position);
                    }
                    share(channels.get(position));
                });
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // A cancel such as back comes here, but a plain dismiss() after a share does not,
                // so a finished share reports no cancel.
                if (listener != null) {
                    listener.onCancel();
                }
                if (channelListener != null) {
                    channelListener.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A cancel also dismisses, so every way the chooser closes ends the hosting
                // activity.
                activity.finish();
            }
        });
        dialog.show();
    }

    /** Told which channel is picked, before its share starts, or that the chooser closed without one. */
    public void setChannelListener(ShareChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    public void dismiss() {
        // Does nothing when show has not run yet or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void share(ShareChannel channel) {
        // Each tap makes a new sharer; the friend and zone channels of one service share a class,
        // told apart by the boolean passed in.
        switch (channel) {
            case SINA_WEIBO:
                new WeiboShareChannel(activity).share(content, listener);
                break;
            case WEIXIN_FRIEND:
            case WEIXIN_ZONE:
                new WeixinShareChannel(activity, channel == ShareChannel.WEIXIN_ZONE).share(content, listener);
                break;
            case QQ_FRIEND:
            case QQ_ZONE:
                new QqShare(activity, channel == ShareChannel.QQ_ZONE).share(content, listener);
                break;
            case SMS:
                new SmsShareChannel(activity).share(content, listener);
                break;
            case MAIL:
                new MailShare(activity).share(content, listener);
                break;
            case COPY:
                new CopyShare(activity).share(content, listener);
                break;
            case BAIDU_HI:
                new BaiduHiShare(activity).share(content, listener);
                break;
        }
    }
}
