/*
 * View contract for a feed unit screen: show unit info, loading, failure, reset and publish
 * status.
 */
package app.feed.ui;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.feed.unit.bean.FeedUnitInfo;

public interface FeedUnitView extends IBaseView {
	void showUnitInfo(FeedUnitInfo feedUnitInfo);

	void loadingProgress();

	void toggleFailed();

	void resetState();

	void setStatus(boolean publish, int status);
}
