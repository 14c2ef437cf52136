package com.baidu.fengchao.view;

import com.baidu.melvilix.iview.IBaseView;

/**
 * The old shell's screen for the hours in which message reminders are sent.
 */
public interface MessageUpdateView extends IBaseView {

    void showLoading();

    void hideLoading();

    /** The new hours were saved: the screen hands them back and closes. */
    void finishWithResult();
}
