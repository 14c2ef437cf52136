/*
 * Hooks for a price ratio setting screen: checking the ratio text (returning a float), toggling
 * the button from that text, reporting the saved ratio, and progress, reset and dialog control.
 */
package com.baidu.melvilix.iview;

public interface IPriceRatioSettingView extends IBaseView {
    public void finish();

    public void resetState();

    public void loadingProgress();

    public void onUpdatePriceRatioSuccess(float newPriceRatio);

    public float isRatioLegal(String priceRatio);

    public void changeBtnState(String priceRatio);

    public boolean isBtnDisable(String priceRatio);

    public void tipsDialog();
}
