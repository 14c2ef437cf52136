/*
 * Callbacks that show an item from a plan list adapter at an index out of a total, or show empty,
 * loading and reset states.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.PlanListAdapter;

public interface ResultListView extends IBaseView{
    void showHtmlItem(PlanListAdapter adapter, int index, int totals);

    void loadingProgress();

    void showHtmlEmpty();

    void resetState();
    
}
