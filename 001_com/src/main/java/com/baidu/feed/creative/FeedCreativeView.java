package com.baidu.feed.creative;

import com.baidu.feed.creative.bean.FeedCreativeInfo;

/**
 * The feed creative detail screens, as FeedCreativePresenter reports to them.
 */
public interface FeedCreativeView {

    /** The creative's detail, loaded. */
    void updateCreativeInfo(FeedCreativeInfo info);

    /** A load ended, whatever its outcome. */
    void resetState();

    /** A change is being sent. */
    void loadingProgress();

    /** The pause switch could not be changed. */
    void toggleFailed();

    /** The pause switch changed: the creative is now paused or not, with the pause status sent (1 paused, 0 running). */
    void onToggleCreativePauseStatus(boolean paused, int pauseStatus);
}
