/*
 * Joins FrameLayout with the library's PtrUIHandler and PtrCommonHeader, so one object can be
 * placed in the frame as a child view and also registered for its callbacks. It declares no
 * methods of its own, and concrete footers such as CommonPtrFooter implement every callback.
 */
package com.baidu.uilib.common.wight.refresh.container;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Abstract base for footer views given to MPtrFrameLayout.setPtrFooterViewHandler. It is a view
 * and also receives PtrUIHandler and delayed-complete callbacks.
 */
public abstract class PtrFooterHandler extends FrameLayout implements PtrUIHandler, PtrCommonHeader {
    public PtrFooterHandler(Context context) {
        super(context);
    }

    public PtrFooterHandler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFooterHandler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Usable only on API 21 and later, where FrameLayout has this four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrFooterHandler(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
