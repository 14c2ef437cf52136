package com.baidu.feed.unit;

import com.baidu.feed.unit.bean.FeedUnitInfo;

/**
 * The old feed unit detail screen (FeedUnitDetailView) as its presenter, unit.a.FeedUnitDetailPresenter, reports to it.
 */
public interface IFeedUnitDetailView {

    /** The unit with its figures, loaded. */
    void updateAdgroupInfo(FeedUnitInfo unitInfo);

    /** The switch changed on the server: the unit is now paused or not, with its new status. */
    void onToggleAdgroupPauseStatus(boolean paused, int status);

    /** A load ended, whatever its outcome. */
    void resetState();

    /** A change is being sent. */
    void loadingProgress();

    /** The switch could not be changed. */
    void toggleFailed();
}
