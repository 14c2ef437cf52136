/*
 * Callbacks that show a keyword price as a double, show loading and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface KeywordPriceView extends IBaseView{

    void setKeywordPrice(double price);

    void loadingProgress();

    void resetState();
}
