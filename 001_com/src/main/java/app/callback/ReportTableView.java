/*
 * Callbacks that show a report through an adapter or as table rows, each row a map from string
 * keys to string values. Refreshing and reset calls are also declared.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.OptimizeDetailAdapter;

import java.util.List;
import java.util.Map;

public interface ReportTableView extends IBaseView{

    void showKeywordReport(OptimizeDetailAdapter optimizeDetailAdapter);

    void setTableRefreshing(boolean isTab);

    void resetState();

    void showTableRows(List<Map<String, String>> tableRows);
}
