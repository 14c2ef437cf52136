/*
 * Keyword list view, outside the base view, that is fed sorted KeywordInfo lists for both normal
 * and filtered modes, with paging, pull-to-refresh, reload and tip hooks driven by a presenter.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.melvilix.bean.KeywordInfo;

import java.util.List;

public interface IKeywordsView {
	public void notifyDataSetChanged();

	public void onListViewRefreshComplete();

	public void sendKeywordListOrderBy(List<KeywordInfo> sortedList);

	public void sendKeywordListOrderByFilter(List<KeywordInfo> sortedList);

	public void setNullAdapterToListView(boolean isSetNull);

	public void loadMoreData();

	public void setUIMessage();

	public void setReloadDataUI();

	/**
	 * Lets a caller check whether a pull refresh is running before it acts.
	 */
	public boolean getListviewisPullRefreshing();

	public void setMoreProgressBarVisibility(boolean isVisible);

	public void setProgressDialog();

	public void resetRequestState();

	public void resetState();

	/**
	 * 显示筛选部分的提示信息
	 * @param stringid 要显示的文字的resourceID
	 */
	public void showFilterDataTips(int stringid);
	
	public void refresh();
	
	public Context getApplicationContext();

}
