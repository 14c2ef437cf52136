/*
 * Keyword detail view that receives KeywordInfo, the pause-toggle outcome, progress and reset
 * hooks, and a deleted-material state.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.KeywordInfo;

public interface IKeywordInfoView extends IBaseView {

	void updateKeywordInfo(KeywordInfo keywordInfo);

	void onToggleKeywordPauseStatus(boolean newStatus, int keywordId);

	void resetState();

	void toggleFailed();

	void loadingProgress();

	void showMaterialDeletedView();
}
