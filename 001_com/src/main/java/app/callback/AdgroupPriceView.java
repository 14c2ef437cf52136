/*
 * Callbacks that show a price as a double, show a loading state and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface AdgroupPriceView extends IBaseView{

    void setAdgroupPrice(double price);

    void loadingProgress();

    void resetState();
}
