/*
 * A fragment state adapter whose page count comes from the subclass's getDatas list. Each time a
 * new page becomes primary, it hands that page's view to a WrappingViewPager container so the
 * pager resizes to it.
 */
package com.baidu.uilib.common.wight.viewpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Adapter for {@link com.baidu.uilib.common.wight.viewpager.WrappingViewPager}.
 */
public abstract class WrappingFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * -1 matches no page, so the first primary page always triggers a measure.
     */
    private int mCurrentPosition = -1;

    public WrappingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract List<?> getDatas();

    @Override
    public int getCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object items) {
        super.setPrimaryItem(container, position, items);
        if (position != mCurrentPosition && container instanceof WrappingViewPager) {
            Fragment fragment = (Fragment) items;
            WrappingViewPager pager = (WrappingViewPager) container;
            if (fragment != null && fragment.getView() != null) {
                // Recorded only once the view exists; if the fragment has no view yet, the next
                // call for this position tries again.
                mCurrentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }
}
