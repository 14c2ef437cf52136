/*
 * Shows an HTML result with a flag saying whether promotion is allowed, or shows a no-data state.
 */
package com.baidu.melvilix.iview;

public interface IGetLivePromotionView extends IBaseView {
	void showHtmlResult(String livePromotionHtml, boolean canPromo);

	void showNoData();
}
