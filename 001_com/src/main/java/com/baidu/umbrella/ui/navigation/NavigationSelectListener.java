/*
 * Callbacks for navigation selection, either by index or view through SelectionCallback, or by
 * fragment.
 */
package com.baidu.umbrella.ui.navigation;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface NavigationSelectListener {
    interface SelectionCallback {
        void onSelectStart();

        void onViewSelected(int position, View selectedView);
    }

    void onBeforeSelect();

    void onFragmentSelected(Fragment f);
}
