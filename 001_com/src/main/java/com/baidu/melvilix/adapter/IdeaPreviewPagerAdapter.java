/*
 * Supplies prebuilt pages to a ViewPager, each with its own view and title. instantiateItem
 * attaches the page's view and returns that same view as the page key, so isViewFromObject can
 * compare by identity and destroyItem can cast the key back and remove it.
 */
package com.baidu.melvilix.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class IdeaPreviewPagerAdapter extends PagerAdapter {

    public List<PreviewPage> pages;


    public IdeaPreviewPagerAdapter(List<PreviewPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(pages.get(position).view);
        return pages.get(position).view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject( View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }


    public static class PreviewPage {
        public String title;
        public View view;
    }
}
