package com.baidu.umbrella.iview;

/**
 * A view that shows a progress dialog while it waits for data.
 */
public interface ProgressView {

    void showRefreshing();

    void showProgress(String message);

    void hideProgress();
}
