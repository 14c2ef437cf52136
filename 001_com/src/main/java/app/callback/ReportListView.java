/*
 * Callbacks for a paged report list. They show items, a header and a summary, each tied to a page
 * id. They also refresh, load more, show loading, clear, and show separate error and no-result
 * states.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface ReportListView extends IBaseView{
    /**
     * The second argument is an Object, so implementers cast it to whatever the caller sends.
     */
    void showReportItems(int pageid, Object manUnitType,
                                int requestStatus,
                                boolean isTableHeader);

    void refreshReport();

    void loadingProgress();

    void loadMoreReport();

    void showReportHeader(int pageid, ResHeader resHead,
                                 int requestType,
                                 int requestObject,
                                 String text,
                                 String acctId,
                                 boolean needToShowItem);

    void showReportSummary(int pageid, int summaryType, long resultId);

    void clearReport();

    void showErrorResult();

    void showNoResult();
}
