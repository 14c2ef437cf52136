package com.baidu.melvilix.iview;

/**
 * Callbacks of RecommendedStrategyPresenter to the recommended strategy screen: list changes,
 * select-all state, button enablement and the strategy conflict question.
 */
public interface RecommendedStrategyView {
    void showStrategyConflictDialog();

    void notifyData();

    void selectedAllItem();

    void disSelectedAllItem();

    void textEnableFalse();

    void textEnableTrue();
}
