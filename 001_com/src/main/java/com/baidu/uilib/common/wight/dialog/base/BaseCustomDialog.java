/*
 * Base for centered dialogs whose layout and setup come wholly from the subclass. It fixes the
 * theme, turns off canceling on an outside touch and makes the window full width and as tall as
 * its content, leaving getLayoutResId, initView and initData to the subclass.
 */
package com.baidu.uilib.common.wight.dialog.base;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.uilib.R;

public abstract class BaseCustomDialog extends BaseDialog {

    public BaseCustomDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return false;
    }


    @Override
    public WindowManager.LayoutParams getWindowParams() {
        if (getWindow() == null) {
            return null;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        //弹框的宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
