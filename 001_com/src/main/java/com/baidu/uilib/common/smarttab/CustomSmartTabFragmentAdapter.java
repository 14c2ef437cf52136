/*
 * Switches tabs by adding each tab's fragment into one container view and showing only the chosen
 * one while hiding the others, instead of using a pager. Fragments are built lazily from
 * SmartTabItemLazy entries and found again through each entry's tag, so getFragment returns only
 * fragments that changeTab has already added. setCurrentItem drives changeTab, and getCurrentItem
 * reports the last index it accepted.
 */
package com.baidu.uilib.common.smarttab;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class CustomSmartTabFragmentAdapter implements ICustomSmartTabAdapter {

    /**
     * Stays 0 until setCurrentItem succeeds, even if no tab has been shown yet.
     */
    private int currentIndex;
    @IdRes
    private int contentResId;
    private List<SmartTabItemLazy<Fragment>> smartTabItemLazies;
    private FragmentManager fragmentManager;

    public CustomSmartTabFragmentAdapter(List<SmartTabItemLazy<Fragment>> smartTabItemLazies, FragmentManager fragmentManager, @IdRes int contentResId) {
        this.smartTabItemLazies = smartTabItemLazies;
        this.contentResId = contentResId;
        this.fragmentManager = fragmentManager;
    }

    /**
     * An out-of-range index or a missing manager does nothing and leaves currentIndex unchanged.
     * Every tab's fragment, not only the selected one, is looked up by tag, created if not found,
     * and added under that tag if not added yet.
     */
    private void changeTab(int index) {
        if (!indexValid(index)) return;
        if (fragmentManager == null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (SmartTabItemLazy<Fragment> tabItemLazy : smartTabItemLazies) {
            String tag = tabItemLazy.getTag();
            Fragment f = fragmentManager.findFragmentByTag(tag);
            // A newly created fragment is added under its tag below, so the next lookup finds it
            // instead of creating another one.
            if (f == null) f = tabItemLazy.create();

            if (!f.isAdded()) ft.add(contentResId, f, tag);
            // The match uses indexOf, so if the same entry object appears twice, only its first
            // position counts as that entry's index.
            if (smartTabItemLazies.indexOf(tabItemLazy) == index) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        // Commits even after the manager's state has been saved, accepting that this change may be
        // lost if the state is restored.
        ft.commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    public String getPageTitle(int position) {
        if (!indexValid(position)) return "";
        // A null entry yields an empty title rather than failing.
        if (smartTabItemLazies.get(position) == null) return "";
        return smartTabItemLazies.get(position).getTabTitle();
    }

    private boolean indexValid(int position) {
        return position >= 0 && position < getCount();
    }

    public Fragment getFragment(int position) {
        // Returns null when the position is invalid or there is no manager.
        if (!indexValid(position)) return null;
        FragmentManager smartTabFragmentManager = fragmentManager;
        if (smartTabFragmentManager == null) return null;
        SmartTabItemLazy<Fragment> tabItemLazy = smartTabItemLazies.get(position);
        if (tabItemLazy == null) return null;
        return smartTabFragmentManager.findFragmentByTag(tabItemLazy.getTag());
    }

    @Override
    public int getCount() {
        return smartTabItemLazies == null ? 0 : smartTabItemLazies.size();
    }

    @Override
    public int getCurrentItem() {
        return currentIndex;
    }

    @Override
    public void setCurrentItem(int position) {
        changeTab(position);
    }
}
