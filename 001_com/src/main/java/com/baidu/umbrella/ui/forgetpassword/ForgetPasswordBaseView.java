/*
 * Base activity for the password-recovery screens. onCreate removes the window title, inflates the
 * layout a subclass names through getContentViewResID, sets a default title bar and reads the
 * "username_key" extra into userName for subclasses. The left title button closes the screen with
 * a right-slide animation. The right one opens LoginView with FLAG_ACTIVITY_CLEAR_TOP and closes
 * this screen. Subclasses call super.onCreate first and then set their own titles.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.fengchao.mobile.ui.LoginView;

/**
 * 忘记密码基类
 */
public abstract class ForgetPasswordBaseView extends UmbrellaBaseActiviy{
    /**
     * Null when the extra is missing; subclasses send it on to later screens and requests.
     */
    protected String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getContentViewResID());
        setTitle();
        parseIntent();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        userName = intent.getStringExtra("username_key");
    }

    /**
     * Private, so the subclasses' own private setTitle methods do not override it; this default
     * title always runs first and is then replaced by the subclass's title from its initView.
     */
    private void setTitle(){
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.no);
        setTitleText(R.string.forget_password);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Intent intent = new Intent();
        intent.setClass(DataManager.getInstance().getContext(), LoginView.class);
        // If LoginView is already in the back stack, the activities above it are removed instead
        // of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_up_out);
        finish();
    }

    /**
     * Thin wrapper over setTitleText that the subclasses use to set their screen titles.
     */
    protected void setTitleRes(int resid) {
        setTitleText(resid);
    }

    protected abstract int getContentViewResID();
}
