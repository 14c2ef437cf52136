/*
 * Fragment that pairs a ViewPager with an UpTabBarView tab bar and keeps both on the same page
 * index in currentTab. newInstance stores the adapter and tab names, and onCreateView hands them
 * to the pager and the tab bar. Tab clicks move the pager, and pager selections move the tab bar.
 * Every pager callback is also forwarded to an optional outside listener.
 */
package com.baidu.commonlib.melvilix.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.R;
import com.baidu.umbrella.widget.UpTabBarView;

/**
 * Fragment of a tab page.
 */
public class TabPageIndicator extends Fragment implements ViewPager.OnPageChangeListener, UpTabBarView.OnClickTopTabItemListener {
	
	private UpTabBarView mUpTabBarView;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	private String[] mTabNames;
	private int currentTab = 0;
	private ViewPager.OnPageChangeListener listener;

	public static TabPageIndicator newInstance(FragmentPagerAdapter adapter,
			String[] tabNames) {
		TabPageIndicator f = new TabPageIndicator();
		f.setmAdapter(adapter);
		f.setmTabNames(tabNames);
		return f;
	}

	/**
	 * currentTab is set before the null check, so a click that comes before the view exists is
	 * applied when onCreateView selects it.
	 */
	public void onClickTopTabItem(int index) {
		this.currentTab = index;
		if (mViewPager == null) {
			return;
		}

		// ViewPager does not report a selection of the page it already shows, so a tap on the
		// current tab forwards onPageSelected to the listener by hand.
		boolean reselected = mViewPager.getCurrentItem() == index;
		mViewPager.setCurrentItem(index, true);
		if(reselected && listener!=null){
			listener.onPageSelected(index);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_view_layout, container,
				false);
		mViewPager = (ViewPager) view.findViewById(R.id.pager_view);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		int tabCount = 0;
		if (mTabNames != null) {
			tabCount = mTabNames.length;
		}
		// Keeps every tab's page alive, e.g. 4 tabs keep 3 off-screen pages. With no names the
		// limit is -1, which ViewPager replaces with its default.
		mViewPager.setOffscreenPageLimit(tabCount-1);

		mUpTabBarView = (UpTabBarView) view
				.findViewById(R.id.pager_view_topbar);
		mUpTabBarView.setAverageSpace(true);
		mUpTabBarView.resetCells(mTabNames);
		mUpTabBarView.setSelectedIndex(currentTab);
		mUpTabBarView.setOnClickTopTabItemListener(this);
		mViewPager.setCurrentItem(currentTab, true);
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(listener!=null){
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(listener!=null){
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int index) {
		if(listener!=null){
			listener.onPageSelected(index);
		}
		if(index==currentTab){
			return;
		}
		currentTab = index;
		mUpTabBarView.setSelectedIndex(index);
	}

	/**
	 * Does nothing until onCreateView has created the tab bar.
	 */
	public void setRedDot(int index, boolean value){
		if(mUpTabBarView!=null){
			if(value){
				mUpTabBarView.showRedDot(index);
			} else {
				mUpTabBarView.removeRedDot(index);
			}
		}
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public ViewPager.OnPageChangeListener getListener() {
		return listener;
	}

	public FragmentPagerAdapter getmAdapter() {
		return mAdapter;
	}

	public String[] getmTabNames() {
		return mTabNames;
	}

	/**
	 * Only updates the field. The pager and tab bar follow it the next time onCreateView runs.
	 */
	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
	}

	public void setListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setmAdapter(FragmentPagerAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	public void setmTabNames(String[] mTabNames) {
		this.mTabNames = mTabNames;
	}
}
