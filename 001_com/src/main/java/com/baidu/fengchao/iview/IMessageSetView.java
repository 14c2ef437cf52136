package com.baidu.fengchao.iview;

import com.baidu.commonlib.melvilix.bean.SubStatus;

/**
 * The old shell's message settings screen, as MessageSetPresenter reports to it. A category's
 * switch is named by its key: 5 account, 7 consumption, 8 wangmeng consumption, 2 optimisation
 * advice, 10 abrupt change, 55 message sync.
 */
public interface IMessageSetView {

    void showLoading();

    void hideLoading();

    /** The do-not-disturb hours. */
    void updateTimeRange(int startTime, int endTime);

    /** Sets every switch back to its last confirmed state. */
    void refreshViews();

    /** The confirmed status (1 on, 0 off) of one key. */
    void onSettingChanged(int keyWord, int status);

    /** A change of the key was confirmed without its new status: the switch turns over. */
    void syncSwitchState(int keyWord);

    /** The abrupt-change category's status with its ratio. */
    void onSubStatusLoaded(SubStatus subStatus);
}
