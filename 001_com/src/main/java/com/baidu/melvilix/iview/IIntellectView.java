/*
 * Keyword suggestion view that combines result display with batched add callbacks. It tracks the
 * selected count, visibility and adapter state, and it gets the success, error and I/O outcome of
 * each batch, keyed by task type.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.ResHeader;

public interface IIntellectView extends IBaseView {

	public void setSelectKeywordCount(int count);

	public void setLocalVisibility(int visibility);

	public void addStatWrapper();

	public void notifyDataSetChanged(int taskType);

	public void onViewResult();

	/**
	 * 无匹配词
	 */
	public void onNoSearchResult();

	/**
	 * Returns an int flag kept by the view, so a caller can read view state.
	 */
	public int getFlag();

	public void onNoMoreSearchResultToAdd();

	public void loadingProgress();

	public void resetState();

	public void reSetState(int visiFlag);

	public void defaultVisible();

	public void setVisibility(int vi, boolean doBtIsVisible);

	public void setViewAdapter(int NoMoreSearchResultToAdd);

	/**
	 * The error arrives with the batch offset and size, the keywords text, a tip theme and a
	 * button-visibility flag.
	 */
	public void onfastAddKeywordError(int taskType, ResHeader header,
			int offSet, int bathcSize, String keywords, String alertTipTheme,
			boolean doBtIsVisible);

	public void onfastAddKeywordSuccess(int taskType, Object object,
			int offSet, boolean isFirstDelay);

	public void onfastAddKeywordIOException(int reqType, int taskType, int flag);

	public void onFinishFastAddKeyword(int taskType);

	public void noData();

	public void onSystemErrorFinished(int taskType);
}
