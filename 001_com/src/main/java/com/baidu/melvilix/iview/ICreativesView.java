/*
 * Creative list view that does not extend the base view: it is handed sorted CreativeInfo lists
 * and lets a presenter drive paging, pull-to-refresh, the adapter-null flag, and the message,
 * reload and refresh states.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;

import java.util.List;

public interface ICreativesView {

	public void sendCreativeListOrderBy(List<CreativeInfo> lst);

	public void notifyDataSetChanged();

	public void onListViewRefreshComplete();
	
	public void setNullAdapterToListView(boolean isSetNull);

	public void loadMoreData();

	public void setUIMessage();

	public void setReloadDataUI();

	public void setMoreProgressBarVisibility(boolean isVisible);

	public void setProgressDialog();

	public void resetRequestState();
	
	public boolean getListviewisPullRefreshing();
	
	public Context getApplicationContext();

	void resetState();

	public void refresh();
}
