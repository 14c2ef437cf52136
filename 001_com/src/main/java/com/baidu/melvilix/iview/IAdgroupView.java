/*
 * Ad group list view that does not extend the base view, so it declares its own
 * getApplicationContext. Callers hand it full or filtered AdgroupInfo lists, drive paging, the
 * more-progress bar and pull-to-refresh state, and ask it to show empty, reload or tip states. It
 * also receives a raw int array of status values.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.melvilix.adapter.AdgroupListAdapter;
import com.baidu.melvilix.bean.AdgroupInfo;

import java.util.List;

public interface IAdgroupView {

	public void adapterNotifyDataSetChanged(AdgroupListAdapter mAdapter);

	public void onListViewRefreshComplete();

	public void setAdgroupList(List<AdgroupInfo> lstAdgroups);

	public void setAdgroupFilterList(List<AdgroupInfo> lstAdgroups);

	public void setAdgroupListEmpty();

	public void loadNextPage();

	public void setReloadDataUI();

	public void setMoreProgressBarVisibility(boolean isVisible);

	public void setProgressDialog();

	public void resetRequestState();
	
	public boolean isListviewPullRefreshing();
		
	public void resetState();

	/**
	 * 显示筛选部分的提示信息
	 */
	public void showFilterDataTips(int stringid);
	
	/**
	 * 根据最新的adgroup设置UI
	 */
	public void showLatestDataTips();
	
	public Context getApplicationContext();

	public void setStatesInfo(int [] infos);
}
