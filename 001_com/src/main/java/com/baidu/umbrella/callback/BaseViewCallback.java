package com.baidu.umbrella.callback;

import android.app.Activity;

/**
 * What a page of the old shell hears from its host: the app's events (a message, the session,
 * the login state, the account, refreshed data, the network) and its own life as a page. A page
 * answers those it handles; the others are ignored.
 */
public interface BaseViewCallback {

    default void onMessageEvent(String type, String content) {
    }

    default void onSessionChanged() {
    }

    default void onLoginStateChanged() {
    }

    default void onAccountChanged() {
    }

    default void onDataRefreshed() {
    }

    default void onNetworkChanged() {
    }

    default void onPageEvent(String name, String action) {
    }

    default void onViewReady() {
    }

    default void onViewPaused() {
    }

    default void onViewResumed() {
    }

    default void onViewStopped() {
    }

    default void onViewDestroyed() {
    }

    /** The activity the page lives in: the page itself when it is one. */
    default Activity getActivity() {
        return this instanceof Activity ? (Activity) this : null;
    }

    /** The activity that hosts the page; by default the one it lives in. */
    default Activity getHostActivity() {
        return getActivity();
    }
}
