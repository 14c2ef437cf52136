package com.baidu.melvilix.iview;

/**
 * Callbacks of RecommendedStrategyPresenter to the recommended strategy screen: those of every
 * shield selection list, and the strategy conflict question.
 */
public interface RecommendedStrategyView extends HighRiskVisitorView {
    void showStrategyConflictDialog();
}
