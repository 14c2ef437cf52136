/*
 * Feeds a list of fragments to a ViewPager, keeping pages in the FragmentManager. Each page is
 * identified by its fragment object rather than its position; a null list yields no pages.
 */
package com.baidu.uilib.common.wight.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.fragments = data;
    }

    @Override
    public long getItemId(int position) {
        // 以fragment的hashCode作为id
        if (fragments != null && fragments.get(position) != null) {
            // FragmentPagerAdapter finds an existing fragment by this id, so placing a different
            // fragment at a position gives a new id instead of reusing the old page.
            return fragments.get(position).hashCode();
        }
        return super.getItemId(position);

    }

    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

}
