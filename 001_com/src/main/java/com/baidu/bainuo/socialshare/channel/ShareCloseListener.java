package com.baidu.bainuo.socialshare.channel;

/**
 * The share screen, told by a channel that its share is over (or could not start), so it closes.
 */
public interface ShareCloseListener {
    void closeShare();
}
