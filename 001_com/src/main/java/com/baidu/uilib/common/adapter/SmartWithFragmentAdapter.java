/*
 * Feeds a list of title and fragment pairs to a state-saving fragment pager, so each page's
 * fragment and tab title come from the same list entry. A null list reports zero pages.
 */
package com.baidu.uilib.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.uilib.common.bean.SmartTabFragmentItem;

import java.util.List;

public class SmartWithFragmentAdapter extends FragmentStatePagerAdapter {

    private List<SmartTabFragmentItem> mSmartTabInfos;

    public SmartWithFragmentAdapter(FragmentManager fm, List<SmartTabFragmentItem> smartTabInfos) {
        super(fm);
        mSmartTabInfos = smartTabInfos;
    }

    @Override
    public int getCount() {
        return mSmartTabInfos == null ? 0 : mSmartTabInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Assumes a non-null list and a position below getCount.
        return mSmartTabInfos.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSmartTabInfos.get(position).tabTitle;
    }
}
