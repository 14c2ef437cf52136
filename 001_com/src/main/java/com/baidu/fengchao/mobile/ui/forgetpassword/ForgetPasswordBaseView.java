package com.baidu.fengchao.mobile.ui.forgetpassword;

import android.os.Bundle;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingDialog;

/**
 * Base of the old shell's forgotten-password steps: each step's layout, its title bar, the user
 * name the steps hand on, and the waiting dialog while a step's request runs.
 */
public abstract class ForgetPasswordBaseView extends UmbrellaBaseActiviy {

    /** The account whose password is reset; each step reads it from its intent. */
    protected String username;

    private UILoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected void initTopBar() {
        getTitleContext();
    }

    protected void setLeftButtonImage(int drawableId) {
        setLeftButtonDrawable(drawableId);
    }

    protected void setTopBarTitle(int titleId) {
        setTitleText(titleId);
    }

    protected void setTitleRes(int titleId) {
        setTitleText(titleId);
    }

    protected void showLoading() {
        loadingDialog = loadingProgress(this);
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}
