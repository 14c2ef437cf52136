package com.baidu.melvilix.iview;

/**
 * Callbacks of HighRiskVisitorPresenter to the high-risk visitor screen: list changes, select-all
 * state and whether the ignore/shield buttons act.
 */
public interface HighRiskVisitorView {
    void notifyData();

    void selectedAllItem();

    void disSelectedAllItem();

    void textEnableFalse();

    void textEnableTrue();
}
