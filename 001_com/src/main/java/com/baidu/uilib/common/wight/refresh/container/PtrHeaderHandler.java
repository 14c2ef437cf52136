/*
 * Combines FrameLayout with PtrUIHandler and PtrCommonHeader, so a single instance acts as the
 * frame's header child and as a registered callback receiver. It adds no members, and concrete
 * headers such as CommonPtrHeader implement every callback.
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
 * Abstract base for header views given to MPtrFrameLayout.setPtrHeaderViewHandler. It is a view
 * and also receives PtrUIHandler and delayed-complete callbacks.
 */
public abstract class PtrHeaderHandler extends FrameLayout implements PtrUIHandler, PtrCommonHeader {
    public PtrHeaderHandler(Context context) {
        super(context);
    }

    public PtrHeaderHandler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrHeaderHandler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Usable only on API 21 and later, where FrameLayout has this four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrHeaderHandler(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
