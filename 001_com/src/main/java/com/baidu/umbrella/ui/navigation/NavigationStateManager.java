package com.baidu.umbrella.ui.navigation;

/**
 * Refresh state of the four main tabs (index 0 to 3): 1 means the tab must refresh when it is
 * shown next, 2 means it need not. A tab starts with 0 (nothing asked).
 */
public class NavigationStateManager {

    private static final NavigationStateManager INSTANCE = new NavigationStateManager();

    private final int[] refreshStates = new int[4];

    private NavigationStateManager() {
    }

    public static NavigationStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getRefreshState(int tabIndex) {
        return refreshStates[tabIndex];
    }

    public synchronized void setRefreshState(int tabIndex, int state) {
        refreshStates[tabIndex] = state;
    }
}
