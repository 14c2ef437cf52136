/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, which removes pages
 * leaving the offscreen range and keeps only their saved state. A null list yields no pages.
 */
package com.baidu.uilib.common.wight.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.fragments = data;
    }
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

}
