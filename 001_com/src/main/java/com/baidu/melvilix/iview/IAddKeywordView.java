/*
 * View contract for adding keywords that extends the base view with progress, result-display and
 * no-match hooks, plus success, error and I/O callbacks keyed by task type.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.ResHeader;

public interface IAddKeywordView extends IBaseView {

	void onFinishFastAddKeyword();

	void onfastAddKeywordIOException(int reqType, int taskType, int flag);

	void loadingProgress();

	/**
	 * Besides the error header, the view gets the batch position as an offset and size, the
	 * keywords string, a tip theme and a button-visibility flag.
	 */
	void onfastAddKeywordError(int taskType, ResHeader header, int offSet,
			int bathcSize, String keywords, String alertTipTheme,
			boolean doBtIsVisible);

	void onfastAddKeywordSuccess(int taskType, Object object, int offSet,
			boolean isFirstDelay);

	void onViewResult();

	/**
	 * 无匹配词
	 */
	void onNoSearchResult();

	void setViewAdapter();

	void onNoMoreSearchResultToAdd();

}
