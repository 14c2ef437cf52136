package com.baidu.bainuo.socialshare.view;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.config.ShareConfig;

import java.util.List;

import sharelistener.ShareCallback;
import sharelistener.ShareChannelListener;

/**
 * One share handed to the share screen: what is shared, the channels offered (the first one when
 * the screen shares at once), the screen's settings, who is told the result, and the caller's page.
 */
public class ShareMessage {
    private final ShareContent content;
    private final List<ShareChannel> channels;
    private final ShareConfig config;
    private final ShareCallback listener;
    private final String extra;
    private ShareChannelListener channelListener;

    public ShareMessage(ShareContent content, List<ShareChannel> channels, ShareConfig config,
                        ShareCallback listener, String extra) {
        this.content = content;
        this.channels = channels;
        this.config = config;
        this.listener = listener;
        this.extra = extra;
    }

    public ShareContent getContent() {
        return content;
    }

    public List<ShareChannel> getChannels() {
        return channels;
    }

    public ShareConfig getConfig() {
        return config;
    }

    public ShareCallback getListener() {
        return listener;
    }

    public String getExtra() {
        return extra;
    }

    /** Told which channel the chooser's user picks, or that the chooser closed without one. */
    public ShareChannelListener getChannelListener() {
        return channelListener;
    }

    public void setChannelListener(ShareChannelListener channelListener) {
        this.channelListener = channelListener;
    }
}
