/*
 * Feeds a ViewPager from a list of tab items, giving the pager each item's fragment, cast to
 * BaseTabFragment, and its tab title.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.uilib.common.bean.SmartTabItem2;

import java.util.List;

public class FeedHomeFragmentAdapter extends FragmentStatePagerAdapter {

    public List<SmartTabItem2> tabItems;

    public FeedHomeFragmentAdapter(FragmentManager fm, List<SmartTabItem2> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    @Override
    public BaseTabFragment getItem(int position) {
        return (BaseTabFragment) tabItems.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so the pager never asks getItem or getPageTitle
        // for a position.
        return EmptyUtils.isEmpty(tabItems) ? 0 : tabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).tabTitle;
    }
}
