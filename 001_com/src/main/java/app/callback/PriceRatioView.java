/*
 * Works like FloatPriceRatioView, but success passes the ratio as a double while the legality
 * check still returns a float.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface PriceRatioView extends IBaseView{

    float isRatioLegal(String ratio);

    boolean isBtnDisable(String ratio);

    void onUpdatePriceRatioSuccess(double ratio);

    void finish();

    void loadingProgress();

    void resetState();
}
