/*
 * Feeds a view pager from a list of tab items, taking each page's fragment and title from the item
 * at that position.
 */
package com.baidu.melvilix.mobile.ui.fc.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.uilib.common.bean.SmartTabItem2;

import java.util.List;

public class FcHomeFragmentAdapter extends FragmentStatePagerAdapter {
    public List<SmartTabItem2> fragments;

    public FcHomeFragmentAdapter(FragmentManager fm, List<SmartTabItem2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public BaseTabFragment getItem(int i) {
        // The cast throws ClassCastException if an item's fragment is not a BaseTabFragment.
        return (BaseTabFragment) fragments.get(i).fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages, so the pager asks getItem and getPageTitle for
        // no position.
        return EmptyUtils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return fragments.get(position).tabTitle;
    }

}
