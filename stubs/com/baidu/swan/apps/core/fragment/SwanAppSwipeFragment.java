/*
 * Stand-in for the Swan mini-app runtime's page fragment that the user can swipe back from (vendor SDK,
 * not served by any registry).
 */
package com.baidu.swan.apps.core.fragment;

import app.orientation.OrientationState;

public class SwanAppSwipeFragment extends SwanAppBaseFragment {
    public SwanAppSwipeFragment(String pageId, OrientationState orientationState, boolean rotatable) {
        super(pageId, orientationState, rotatable);
    }

    public OrientationState getOrientationState() {
        return getPageOrientationState();
    }
}
