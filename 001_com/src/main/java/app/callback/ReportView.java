/*
 * Callbacks for a report. One builds a header row from a header object, two ints, two strings and
 * a flag. One shows a single row from a status and a long cost. One shows rows through an adapter
 * passed as an Object.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface ReportView extends IBaseView{

    void showReportHeaderRow(ResHeader resHead,
                                 int sumStatus,
                                 int checkcheck,
                                 String fmt,
                                 String exist, boolean need);

    void showReportRow(int checkStatus, long finalCost);

    /**
     * The adapter is typed as Object, so implementers must cast it before use.
     */
    void showReportRows(Object mAdapter, int position, boolean hasCheckTopInfo);

}
