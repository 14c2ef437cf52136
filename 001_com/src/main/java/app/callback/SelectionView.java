/*
 * Callbacks that select a position or show an item from an ad group adapter with a position and a
 * count. They also show empty and reset states.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.AdgroupListAdapter;

public interface SelectionView extends IBaseView{

    void selectItem(int position);

    void showSelectionEmpty();

    void showSelectionItem(AdgroupListAdapter ada, int position, int cnt);

    void resetState();
}
