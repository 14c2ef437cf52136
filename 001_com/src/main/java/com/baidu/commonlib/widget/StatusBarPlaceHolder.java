package com.baidu.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.commonlib.util.ImmersiveUtils;

/**
 * 状态栏占位
 */
public class StatusBarPlaceHolder extends View {
    public StatusBarPlaceHolder(Context context) {
        super(context);
    }

    public StatusBarPlaceHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarPlaceHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the default measure on every pass, so ImmersiveUtils can size this view as
        // the status bar placeholder; this pass already measures to that height, so a
        // wrap_content placeholder never takes the whole screen.
        ImmersiveUtils.setStatusBarPlaceHolderHeight(this);
        setMeasuredDimension(getMeasuredWidth(), ImmersiveUtils.getStatusBarHeight(this));
    }
}
