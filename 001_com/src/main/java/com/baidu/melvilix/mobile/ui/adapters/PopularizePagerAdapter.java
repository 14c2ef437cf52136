/*
 * Gives a ViewPager a fixed list of BaseViewPagerFragment pages through FragmentPagerAdapter, one
 * page per list entry. A null list gives zero pages, and getItem hands back the list's own
 * fragment instance for each position.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.commonlib.base.BaseViewPagerFragment;

import java.util.List;

public class PopularizePagerAdapter extends FragmentPagerAdapter {

    public List<BaseViewPagerFragment> pages;

    public PopularizePagerAdapter(FragmentManager fm, List<BaseViewPagerFragment> pages) {
        super(fm);
        this.pages = pages;
    }


    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
