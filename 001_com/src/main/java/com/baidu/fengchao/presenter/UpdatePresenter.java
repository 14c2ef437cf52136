package com.baidu.fengchao.presenter;

import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.fengchao.callback.ViewCallback;

/**
 * The old shell's update check from its menus; it runs the app's update check.
 */
public class UpdatePresenter {

    private final ViewCallback view;

    public UpdatePresenter(ViewCallback view) {
        this.view = view;
    }

    /**
     * @param manual a check that the user asked for: the answer is shown even when the app is up
     *               to date; otherwise it runs silently
     */
    public void loadData(boolean manual, boolean fromPush, boolean showWaiting) {
        if (manual) {
            if (showWaiting) {
                view.showUpdateWaiting();
            }
            AppUpdateController.checkByClick();
            view.dismissLoading();
        } else {
            AppUpdateController.checkBySilence();
        }
    }
}
