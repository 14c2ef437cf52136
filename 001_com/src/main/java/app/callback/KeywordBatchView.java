/*
 * Callbacks that show a batch item from a keyword list adapter at a level and a position, or show
 * empty, loading or reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.KeywordListAdapter2;

public interface KeywordBatchView extends IBaseView{

    void showBatchItem(KeywordListAdapter2 adapter, int targetLevel, int position);

    void loadingProgress();

    void showBatchEmpty();

    void resetState();
}
