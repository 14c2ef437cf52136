/*
 * Callbacks that report a time setting success, loading and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface TimeSettingView extends IBaseView{

    void setTimeSuccess();

    void loadingProgress();

    void resetState();
}
