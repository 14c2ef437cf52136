/*
 * Callbacks for editing a ratio kept as a float. They turn a ratio string into a float, decide
 * whether to disable the button, and report success, finish, loading and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface FloatPriceRatioView extends IBaseView{

    float isRatioLegal(String ratio);

    boolean isBtnDisable(String str);

    void onUpdatePriceRatioSuccess(float ratio);

    void finish();

    void loadingProgress();

    void resetState();
}
