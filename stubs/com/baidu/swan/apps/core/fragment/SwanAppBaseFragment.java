/*
 * Stand-in for the Swan mini-app runtime's base of a page fragment (vendor SDK, not served by any registry).
 * Only what the host's page-orientation code reads: the page's id, its activity, its orientation state
 * and whether its configuration lets it rotate.
 */
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.orientation.OrientationState;

public class SwanAppBaseFragment extends Fragment {
    private final String pageId;
    private final OrientationState orientationState;
    private final PageDelegate pageDelegate;

    public SwanAppBaseFragment(String pageId, OrientationState orientationState, boolean rotatable) {
        this.pageId = pageId;
        this.orientationState = orientationState;
        this.pageDelegate = new PageDelegate(rotatable);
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
