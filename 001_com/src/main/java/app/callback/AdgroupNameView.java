/*
 * Callbacks that show an ad group name as text, show a loading state and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface AdgroupNameView extends IBaseView{

    void setAdgroupName(String text);

    void loadingProgress();

    void resetState();
}
