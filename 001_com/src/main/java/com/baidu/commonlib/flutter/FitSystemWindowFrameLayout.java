/*
 * Forwards window insets to every child of the frame layout, not just until one child consumes
 * them. Adding a child asks for insets to be applied again. The dispatch override first runs the
 * normal pass. Then, if the incoming insets are still unconsumed, it hands those same insets to
 * each child in turn.
 */
package com.baidu.commonlib.flutter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

/**
 * FrameLayout that passes window insets on to every child, not only the first one.
 */
public class FitSystemWindowFrameLayout extends FrameLayout {
    public FitSystemWindowFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Requests a fresh insets pass so a child added after layout also receives insets, rather
        // than only on the next inset change.
        ViewCompat.requestApplyInsets(child);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // The normal pass runs first and may stop at a child that consumes the insets.
        WindowInsets newInsets = super.dispatchApplyWindowInsets(insets);
        // Checks the original insets, not the pass result, so each child gets the same untouched
        // insets; the value returned is the last child's result, or the normal pass result when
        // there are no children.
        if (!insets.isConsumed()) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                newInsets = getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return newInsets;
    }
}
