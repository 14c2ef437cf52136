/*
 * Stand-in for the Swan mini-app runtime's base of a page fragment (vendor SDK, not served by any registry).
 * Only what the host's page code reads and overrides: the page's id, its activity, its orientation state
 * and whether its configuration lets it rotate; the page's container type, its action bar (kept as state:
 * the runtime draws no action bar here), its back key, menu and release hooks. The fragment is its own
 * delegate (the runtime's page wraps a platform fragment).
 */
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.orientation.OrientationState;

import swan.embed.page.PageType;

public class SwanAppBaseFragment extends Fragment {
    private final String pageId;
    private final OrientationState orientationState;
    private final PageDelegate pageDelegate;
    private PageType pageType;
    /** The platform fragment that shows the page. */
    protected final Fragment delegate = this;
    /** The view of the container that holds the page; the runtime sets it. */
    protected View hostContainer;
    private String actionBarTitle;
    private int actionBarBackground;
    private int actionBarFrontColor;
    private boolean backButtonVisible;
    private boolean menuButtonVisible;

    public SwanAppBaseFragment(String pageId, OrientationState orientationState, boolean rotatable) {
        this.pageId = pageId;
        this.orientationState = orientationState;
        this.pageDelegate = new PageDelegate(rotatable);
    }

    /** A page of the given container type, with no page id, no orientation state, rotatable. */
    public SwanAppBaseFragment(PageType pageType) {
        this(null, null, true);
        this.pageType = pageType;
    }

    public Fragment getDelegate() {
        return delegate;
    }

    public Resources getHostResources() {
        return requireContext().getResources();
    }

    /** Sets the page's action bar up in its view; subclasses set its title, colours and buttons. */
    public void initActionBar(View view) {
    }

    public void setupActionBar(View root) {
    }

    public void setActionBarBackground(int color) {
        actionBarBackground = color;
    }

    public void initActionBarViews(View root) {
        setupActionBar(root);
    }

    public void setActionBarBackgroundColor(int color) {
        setActionBarBackground(color);
    }

    public void setActionBarBackVisible(boolean visible) {
        setBackButtonVisible(visible);
    }

    public void setActionBarRightZoneVisible(boolean visible) {
        setMenuButtonVisible(visible);
    }

    /** Shows the action bar's state again; subclasses refresh their own. */
    public void refreshActionBar() {
    }

    public void onActionBarSettingPressed() {
    }

    public void setActionBarFrontColor(int color) {
        actionBarFrontColor = color;
    }

    public void setActionBarTitle(String title) {
        actionBarTitle = title;
    }

    public void setBackButtonVisible(boolean visible) {
        backButtonVisible = visible;
    }

    public void setMenuButtonVisible(boolean visible) {
        menuButtonVisible = visible;
    }

    /** No immersive status bar here. */
    public boolean isImmersionEnabled() {
        return false;
    }

    public View wrapImmersionLayout(View view) {
        return view;
    }

    /** The swipe-back frame of the runtime is not drawn here: the view is shown as it is. */
    public View enableSlideBack(View view, SwanAppBaseFragment fragment) {
        return view;
    }

    public View enableSliding(View view, SwanAppBaseFragment fragment) {
        return enableSlideBack(view, fragment);
    }

    public boolean isShadowEnabled() {
        return false;
    }

    /** The page's host: the fragment itself here. */
    public SwanAppBaseFragment getHostView() {
        return this;
    }

    /** Asks the page's activity for the screen orientation (an ActivityInfo constant). */
    public void applyOrientation(int orientation) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void createMenu() {
    }

    public void showMenu() {
    }

    public boolean isTabFragment() {
        return false;
    }

    public boolean isIndexFragment() {
        return false;
    }

    public boolean isSlidable(MotionEvent event) {
        return false;
    }

    /** Whether the page took the back key; false lets the host go back. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    public boolean handleBackPressed() {
        return false;
    }

    /** Called when the runtime drops the page. */
    public void onRelease() {
        hostContainer = null;
    }

    public String getPageId() {
        return pageId;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** The orientation state of the page; null when its configuration has none. */
    public OrientationState getPageOrientationState() {
        return orientationState;
    }

    public PageDelegate getPageDelegate() {
        return pageDelegate;
    }

    public static class PageDelegate {
        private final boolean rotatable;

        public PageDelegate(boolean rotatable) {
            this.rotatable = rotatable;
        }

        public boolean isRotatable() {
            return rotatable;
        }
    }
}
