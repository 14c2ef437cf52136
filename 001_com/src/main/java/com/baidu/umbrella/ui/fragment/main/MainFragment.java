/*
 * Base class for main page fragments that calls onShow from onResume when the navigation state
 * asks for a refresh. Each of four refresh slots, 0 to 3, is checked in turn, and each slot
 * flagged 1 triggers onShow and is then reset to 2.
 */
package com.baidu.umbrella.ui.fragment.main;

import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;
import com.baidu.umbrella.ui.navigation.NavigationStateManager;

public abstract class MainFragment extends BaiduFragment {

    @Override
    public abstract void onTitleAttach();

    public abstract void onShow();

    @Override
    public void onResume() {
        super.onResume();
        //当前fragment是否需要刷新，1需要，2不需要
        if (NavigationStateManager.getInstance().getRefreshState(0) == 1) {
            onShow();
            NavigationStateManager.getInstance().setRefreshState(0, 2);
        }
        if (NavigationStateManager.getInstance().getRefreshState(1) == 1) {
            onShow();
            NavigationStateManager.getInstance().setRefreshState(1, 2);
        }
        if (NavigationStateManager.getInstance().getRefreshState(2) == 1) {
            onShow();
            NavigationStateManager.getInstance().setRefreshState(2, 2);
        }
        if (NavigationStateManager.getInstance().getRefreshState(3) == 1) {
            onShow();
            NavigationStateManager.getInstance().setRefreshState(3, 2);
        }
    }
}
