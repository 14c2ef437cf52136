/*
 * Backs a tabbed pager with one page per SmartTabItem. The page count follows the tab list, each
 * page's fragment is built by ClueUtils from that item's bundle, and its title is the item's
 * tabTitle.
 */
package com.baidu.clue.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.uilib.common.bean.SmartTabItem;

import java.util.List;

import app.clue.ClueUtils;

public class ClueFragmentAdapter extends FragmentPagerAdapter {
    public List<SmartTabItem> tabItems;

    public ClueFragmentAdapter(FragmentManager fm, List<SmartTabItem> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages rather than failing on size().
        return EmptyUtils.isEmpty(tabItems) ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // This creates a new fragment on each call, and FragmentPagerAdapter calls it only when it
        // has no cached fragment for the position.
        return ClueUtils.createFragment(tabItems.get(position).bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).tabTitle;
    }
}
