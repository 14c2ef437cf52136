/*
 * Keyword bid update view: progress and reset hooks, plus the new price as a double.
 */
package com.baidu.melvilix.iview;

public interface IkeywordUpdateBidView extends IBaseView {
    public void resetState();

    public void loadingProgress();

    public void setKeywordPrice(double updatePrice);
}
