/*
 * Keyword search view that is handed a ready KeywordSearchListAdapter with the result count and
 * task type, or is told that the search came back empty.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.KeywordSearchListAdapter;

public interface IKeywordSearchView extends IBaseView {

	public void onKeywordSearchResult(KeywordSearchListAdapter adapter, int contentArrayCount, int taskType);

	public void onEmptyKeywordSearchResult();

	public void resetState();

	public void loadingProgress();

}
