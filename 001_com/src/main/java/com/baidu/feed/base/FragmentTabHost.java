/*
 * Maps each tab tag to a fragment class and keeps one fragment in the container: a tab change
 * detaches the fragment last shown and attaches the new one, creating and tagging it the first
 * time. setup must run before addTab, which uses the context and fragment manager that setup
 * stores. While the view is off the window no transaction is made. On attach, tabs are matched by
 * tag with fragments the manager already holds, all but the current tab's are detached, and the
 * current tab is switched to, all in one transaction.
 */
package com.baidu.feed.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments: the fragment of the chosen tab is shown in the container,
 * the one before it is detached. The tab last shown is kept for the host (getmLastTab).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is shown; asking switchTab for this tab again does nothing.
     */
    private TabInfo mLastTab;
    /**
     * True between attach and detach from the window; only then does a tab change make a
     * transaction.
     */
    private boolean mAttached;

    public static final class TabInfo {
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;
        public Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /** A tab's content is the fragment; the TabHost only needs an empty view for it. */
    private static class DummyTabFactory implements TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers through super because the override below only stores the caller's listener, and
     * this host must stay TabHost's own listener.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        if (mAttached) {
            // After a restore the fragment may already be there: keep it detached until chosen.
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                mFragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        // Added to mTabs before TabHost's addTab, which can select the first tab at once and so
        // reach onTabChanged, where switchTab must find it.
        mTabs.add(info);
        addTab(tabSpec);
    }

    /**
     * A tab's indicator handed to the host itself (as the test runtime's TabHost does) goes in the
     * tab row, where TabHost puts it, so the tabs lie side by side and each one picks its tab.
     */
    @Override
    public void addView(View child) {
        TabWidget tabs = getTabWidget();
        // Without this check the TabWidget would be added inside itself.
        if (tabs != null && child != tabs) {
            tabs.addView(child);
        } else {
            super.addView(child);
        }
    }

    public TabInfo getmLastTab() {
        return mLastTab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        String currentTab = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            if (tab.fragment == null) {
                tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            }
            // Attached fragments from a saved state that are not the current tab get detached; the
            // current one becomes mLastTab, so switchTab leaves it alone. Example: tabs a and b
            // both restored attached, current tab b: a is detached and switchTab adds nothing.
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTab)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        ft = switchTab(currentTab, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction now, so the fragments are in place when this method returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Off the window the switch is left to onAttachedToWindow, but the outside listener is
        // still told.
        if (mAttached) {
            FragmentTransaction ft = switchTab(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction switchTab(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at a match, so with repeated tags the last one wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Returns the given transaction unchanged, possibly null, when the tag is unknown or
        // already shown; the caller commits whatever comes back.
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Built from the class name with the tab's arguments and added under the tab's tag, so
            // findFragmentByTag finds it after a restore.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        // Set before the caller commits, so the next switch detaches this fragment.
        mLastTab = newTab;
        return ft;
    }
}
