/*
 * Fragment pairing a UpTabBarView tab strip with a ViewPager over the given adapter and tab names.
 * onCreateView wires both and selects currentTab. Swipes reach onPageSelected, which updates the
 * strip, and tab clicks reach onClickTopTabItem, which scrolls the pager. Every ViewPager callback
 * is passed on to the optional listener.
 */
package com.baidu.melvilix.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.widget.UpTabBarView;

/**
 * @function 实现基于UpTabBarView和ViewPager的分页标记与切换TabPageIndicator
 * 
 */
public class TabPageIndicator extends Fragment implements ViewPager.OnPageChangeListener, UpTabBarView.OnClickTopTabItemListener
{
	private UpTabBarView mUpTabBarView;
	private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private String[] mTabNames;
    private int currentTab = 0;
    private ViewPager.OnPageChangeListener listener;

    
    /**
     * The adapter and names are held in plain fields rather than the arguments Bundle, so they
     * must be set before onCreateView reads them.
     */
    public static TabPageIndicator newInstance(FragmentPagerAdapter adapter, String[] tabNames)
    {
    	TabPageIndicator fragment = new TabPageIndicator();
    	fragment.setmAdapter(adapter);
    	fragment.setmTabNames(tabNames);
    	return fragment;
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View v = inflater.inflate(R.layout.pager_view_layout_melvilix, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.pager_view);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		int limit = 0;
		if (mTabNames != null){
			limit = mTabNames.length;
		}
		// Keeps every page alive; for example, 3 tabs give a limit of 2. With no names or one
		// name, the value falls below 1, and ViewPager raises it to its default of 1.
		mViewPager.setOffscreenPageLimit(limit-1);
		
		mUpTabBarView = (UpTabBarView) v.findViewById(R.id.pager_view_topbar);
		mUpTabBarView.setAverageSpace(true);
		mUpTabBarView.resetCells(mTabNames);
		// currentTab carries over, so a recreated view returns to the last tab.
		mUpTabBarView.setSelectedIndex(currentTab);
		mUpTabBarView.setOnClickTopTabItemListener(this);
		mViewPager.setCurrentItem(currentTab, true);
         
        return v;
    }
    
    public void setRedDot(int position, boolean isShow) {
    	// Does nothing until onCreateView has bound the tab strip.
    	if(mUpTabBarView != null) {
    		if(isShow) {
    			mUpTabBarView.showRedDot(position);
    		} else {
    			mUpTabBarView.removeRedDot(position);
    		}
    	}
    }

	@Override
	public void onPageScrollStateChanged(int state) 
	{
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);

	}

	@Override
	public void onPageSelected(int position) 
	{
		// The listener hears first, and the strip moves only on a real change; a page chosen by
		// tab click has already set currentTab and skips this.
		if (listener != null) 
			listener.onPageSelected(position);
		
		if (position != currentTab)
		{
			currentTab = position;
			mUpTabBarView.setSelectedIndex(currentTab);
		}
	}

	/**
	 * currentTab is set before scrolling, so the resulting onPageSelected sees no change. The
	 * listener hears about a new page from ViewPager, and about a reselected page here.
	 */
	@Override
	public void onClickTopTabItem(int position) 
	{
		currentTab = position;
		if (mViewPager != null)
		{
			boolean reselected = mViewPager.getCurrentItem() == position;
			mViewPager.setCurrentItem(currentTab, true);
			if (reselected && listener != null) 
				listener.onPageSelected(position);
		}
	}
	
	public FragmentPagerAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(FragmentPagerAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	public String[] getmTabNames() {
		return mTabNames;
	}

	public void setmTabNames(String[] mTabNames) {
		this.mTabNames = mTabNames;
	}
	
	public int getCurrentTab() {
		return this.currentTab;
	}

	public ViewPager.OnPageChangeListener getListener() {
		return listener;
	}

	/**
	 * Read on each callback, so it may be set or replaced at any time; null stops the forwarding.
	 */
	public void setListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}
}
