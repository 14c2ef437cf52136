/*
 * Callbacks that receive either a ready detail adapter or a list of detail items, along with
 * empty, refreshing and reset states.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.OptimizeDetailAdapter2;

import java.util.List;

public interface DetailView extends IBaseView{

    /**
     * Receives the adapter itself, while showDetailItems gets bare items, so implementers handle
     * both paths.
     */
    void showDetail(OptimizeDetailAdapter2 optimizeDetailAdapter2);

    void showEmptyDetail();

    void showDetailItems(List<DetailResItem> resList);

    void setDetailRefreshing(boolean isTab);

    void resetState();
}
