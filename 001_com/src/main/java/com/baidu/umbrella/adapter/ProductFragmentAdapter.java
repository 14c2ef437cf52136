/*
 * Pages through product tabs, each a HomeProductFragment cached by its tab title so a tab keeps
 * one fragment across data refreshes. getItem records whether it returned a cached fragment.
 * instantiateItem reads that flag and gives a reused fragment the tab's current bundle. Every page
 * reports POSITION_NONE, so a notifyDataSetChanged from setTabItems makes the pager treat all
 * pages as changed.
 */
package com.baidu.umbrella.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.uilib.common.wight.viewpager.WrappingFragmentPagerAdapter;
import com.baidu.umbrella.ui.fragment.main.HomeProductFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFragmentAdapter extends WrappingFragmentPagerAdapter {

    public List<SmartTabItem> tabItems;
    public Map<String, Fragment> fragmentCache = new HashMap<>();

    /** 重用fragment的实例，此时需要刷新数据 **/
    public boolean reusingFragment;

    public ProductFragmentAdapter(FragmentManager fm) {

        super(fm);
    }

    /**
     * Returns the bundle's "key_product_code", or -1 when the index is past the end, there are no
     * items, the bundle is missing or the key is absent.
     */
    public int getProductCode(int position) {

        if (getCount() > position
                && getCount() > 0
                && tabItems.get(position).bundle != null) {

            return tabItems.get(position).bundle.getInt("key_product_code", -1);
        }
        return -1;
    }

    public void setTabItems(List<SmartTabItem> tabItems) {

        this.tabItems = tabItems;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        // Tabs with the same title share one cached fragment.
        String key = String.valueOf(getPageTitle(position));
        Fragment fragment = fragmentCache.containsKey(key) ? fragmentCache.get(key) : null;
        if (null == fragment) {

            fragment = HomeProductFragment.newInstance(tabItems.get(position).bundle);
            fragmentCache.put(key, fragment);
            // 复用的时候需要刷新arguments数据
            reusingFragment = false;
        } else {

            reusingFragment = true;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeProductFragment fragment = (HomeProductFragment) super.instantiateItem(container, position);
        // The flag reflects the most recent getItem call.
        if (reusingFragment) {

            fragment.restoreArguments(tabItems.get(position).bundle);
        }
        return fragment;
    }

    @Override
    public List<?> getDatas() {

        return tabItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabItems.get(position).tabTitle;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        return POSITION_NONE;
    }
}
