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

    /** The view group that holds the page (the fragment's view), or null before it has one. */
    public android.view.ViewGroup getContainer() {
        android.view.View view = getView();
        return view instanceof android.view.ViewGroup ? (android.view.ViewGroup) view : null;
    }

    /** Whether the page shows the mini-app's bottom tab bar; the runtime sets it from the page's config, none here. */
    public boolean hasBottomTabBar() {
        return false;
    }

    /** Whether the page's toolbar is shown; the runtime adds it, none here. */
    public boolean isToolbarVisible() {
        return false;
    }

    /** The page's toolbar; the runtime adds it, none here. */
    public android.view.View getToolbar() {
        return null;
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
