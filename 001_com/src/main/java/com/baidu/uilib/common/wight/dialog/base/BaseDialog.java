/*
 * Template for the library's dialogs: onCreate sets the outside-touch behavior, sets the layout,
 * applies the window params and then calls initView and initData, so subclasses only fill in these
 * hooks. show(Activity) shows the dialog only while the given activity is still alive.
 */
package com.baidu.uilib.common.wight.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

/**
 * 此类已经初始化了View和Data，所有子类不可再初始化
 */
abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract boolean getCanceledOnTouchOutside();

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    private void setWidth() {
        if (getWindow() != null) {
            // Only runs when a window exists; the subclasses shown return null from
            // getWindowParams when there is none.
            getWindow().setAttributes(getWindowParams());
        }
    }

    public abstract WindowManager.LayoutParams getWindowParams();


    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        setContentView(getLayoutResId());

        //需要保证要在 setContentView 后面
        setWidth();

        // initView runs before initData, so data setup can use the views that initView found.
        initView();
        initData();
    }

    public void show(Activity activity) {
        // Does nothing for a null, destroyed or finishing activity, because showing a dialog over
        // such an activity can fail when the window token is gone.
        if (activityDestroyed(activity)) {
            return;
        }

        super.show();
    }

    private boolean activityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }
}
