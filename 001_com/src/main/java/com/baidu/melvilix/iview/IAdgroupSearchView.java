/*
 * Search view that is handed a ready AdgroupListAdapter together with the result count and task
 * type, or is told that the result is empty, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.AdgroupListAdapter;

/**
 * 定义一个本地搜索界面使用的interface
 *
 */
public interface IAdgroupSearchView extends IBaseView {

	/**
	 * 显示搜索结果
	 */
	public void onAdgroupSearchResult(AdgroupListAdapter adapter,
			int contentArrayCount, int taskType);

	public void onEmptyAdgroupSearchResult();

	public void resetState();

	public void showLoading(int taskType);

}
