/*
 * Stand-in for the Swan mini-app runtime's page fragment that the user can swipe back from (vendor SDK,
 * not served by any registry).
 */
package com.baidu.swan.apps.core.fragment;

import app.orientation.OrientationState;

public class SwanAppSwipeFragment extends SwanAppBaseFragment {
    private final page.PageParams pageParam = new page.PageParams();

    public SwanAppSwipeFragment(String pageId, OrientationState orientationState, boolean rotatable) {
        super(pageId, orientationState, rotatable);
    }

    /** The view that holds the page's content (the fragment's view). */
    public android.view.View getContentView() {
        return getView();
    }

    /** Whether the page hides the action bar; the runtime sets it from the page's config, none here. */
    public boolean isFullScreen() {
        return false;
    }

    /** The page's web views; the runtime creates them, none here. */
    public swan.webview.WebViewManager getWebViewManager() {
        return null;
    }

    /** The id of the page's web view; the runtime creates it, none here. */
    public String getWebViewId() {
        return null;
    }

    /** The parameters the page was opened with. */
    public page.PageParams getPageParam() {
        return pageParam;
    }

    public OrientationState getOrientationState() {
        return getPageOrientationState();
    }
}
