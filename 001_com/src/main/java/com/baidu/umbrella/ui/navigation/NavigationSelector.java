/*
 * Process-wide singleton that tracks navigation tab views and marks one as selected. Views are
 * kept in insertion order for selection by index or by view. A separate view-to-fragment map
 * drives selection by view or by fragment. Each select call first notifies its listener and then
 * sets the selected state of every view it walks. usageLevels is an independent integer map whose
 * stored values are capped at 2.
 */
package com.baidu.umbrella.ui.navigation;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationSelector {

    /**
     * Created on the first getInstance call. reset() empties its collections but keeps the same
     * object.
     */
    public static NavigationSelector instance;
    public Map<View, Fragment> viewFragments = new HashMap<>();
    /**
     * The order of addView calls sets the position each view has in selectIndex and selectView.
     */
    public List<View> views = new ArrayList<>();
    public Map<Integer, Integer> usageLevels = new HashMap<>();

    public static NavigationSelector getInstance() {
        if (instance == null) {
            instance = new NavigationSelector();
        }
        return instance;
    }

    /**
     * Fragment bindings, views and usage levels are all cleared.
     */
    public void reset() {
        clearViews();
        clearUsage();
        viewFragments.clear();
    }

    public void clearViews() {
        if (views != null) {
            views.clear();
        }
    }

    public void clearUsage() {
        if (usageLevels != null) {
            usageLevels.clear();
        }
    }

    public void addView(View view) {
        if (view == null) {
            throw new RuntimeException("view must not be null");
        }

        // The equality check keeps a view from being added twice, so a repeated call leaves it in
        // its first position.
        for (int i = 0; i < views.size(); i++) {
            if (view.equals(views.get(i))) {
                return;
            }
        }
        views.add(view);
    }

    public void bindFragment(View view, Fragment fragment) {
        if (view == null || fragment == null) {
            throw new RuntimeException("view or fragemnt must not be null");
        }

        viewFragments.put(view, fragment);
    }

    public void setUsage(Integer isUsage, Integer index) {
        if (index == null || isUsage == null) {
            throw new RuntimeException("isUsage or index must not be null");
        }
        // Values above 2 are stored as 2. For example, setUsage(4, 9) stores 4 → 2, while
        // setUsage(4, -1) stores -1 unchanged.
        index = index < 2 ? index : 2;
        usageLevels.put(isUsage, index);
    }

    /**
     * Returns 0 for a null key or for a key with no stored value.
     */
    public int getUsage(Integer index) {
        if (index == null) {
            return 0;
        }
        if (usageLevels == null || usageLevels.get(index) == null) {
            return 0;
        }
        return usageLevels.get(index);
    }

    public void selectIndex(int index, NavigationSelectListener.SelectionCallback callback) {
        // A negative index does nothing at all. An index at or past the end still calls
        // onSelectStart and deselects every view, but never calls onViewSelected.
        if (index < 0 ) {
            return;
        }

        callback.onSelectStart();
        for (int i = 0; i < views.size(); i++) {
            if (index == i) {
                views.get(i).setSelected(true);
                callback.onViewSelected(index, views.get(i));
            } else {
                views.get(i).setSelected(false);
            }
        }
    }

    public void selectView(View view, NavigationSelectListener.SelectionCallback callback) {
        if (view == null) {
            return;
        }

        // If the view was never added, every tracked view is deselected and onViewSelected is not
        // called.
        callback.onSelectStart();
        for (int i = 0; i < views.size(); i++) {
            if (view.equals(views.get(i))) {
                view.setSelected(true);
                callback.onViewSelected(i, view);
            } else {
                views.get(i).setSelected(false);
            }
        }
    }

    public void selectByView(View view,NavigationSelectListener listener) {
        if (view == null) {
            return;
        }

        listener.onBeforeSelect();

        // HashMap iteration order is unspecified, so the order of select and deselect calls can
        // vary. Only views bound with bindFragment are touched, not views added only through
        // addView.
        for (Map.Entry<View,Fragment> e: viewFragments.entrySet()) {
            View menu = e.getKey();
            if (view.equals(menu)) {
                menu.setSelected(true);
                listener.onFragmentSelected(e.getValue());
            } else {
                menu.setSelected(false);
            }
        }
    }

    public void selectByFragment(Fragment fragment, NavigationSelectListener listener) {
        if (fragment == null) {
            return;
        }

        listener.onBeforeSelect();

        // If one fragment is bound to several views, each of them is selected and
        // onFragmentSelected fires once per match.
        for (Map.Entry<View,Fragment> e: viewFragments.entrySet()) {
            View menu = e.getKey();
            if (fragment.equals(e.getValue())) {
                menu.setSelected(true);
                listener.onFragmentSelected(e.getValue());
            } else {
                menu.setSelected(false);
            }
        }
    }

}
