/*
 * Pages through message lists, one MessageListFragment per tab item, built from that tab's bundle
 * and titled with its tabTitle; a null or empty tab list gives zero pages.
 */
package com.baidu.umbrella.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.umbrella.ui.fragment.main.MessageListFragment;

import java.util.List;

public class MessageNewFragmentAdapter extends FragmentStatePagerAdapter {

    public List<SmartTabItem> tabItems;

    public MessageNewFragmentAdapter(FragmentManager fm, List<SmartTabItem> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        return EmptyUtils.isEmpty(tabItems) ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is made on each call; getItem and getPageTitle expect tabItems to be
        // non-null for any index below getCount.
        return MessageListFragment.newInstance(tabItems.get(i).bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).tabTitle;
    }
}
