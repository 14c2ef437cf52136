/*
 * Reports soft-keyboard show and hide changes by watching global layout passes on a root view and
 * comparing the root's height with the bottom of the window's visible frame. The listener is
 * called only when the state flips, and removeListener detaches the layout observer.
 */
package com.baidu.commonlib.umbrella.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener {

    private OnKeyboardVisibilityListener listener;
    private int screenHeight;
    private boolean isKeyboardShowing = false;
    private View rootView;

    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onGlobalLayout;

    public KeyboardVisibilityListener(View rootView, OnKeyboardVisibilityListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        // The height may still be 0 before the first layout, so the posted task reads it again
        // once the view has been laid out.
        this.screenHeight = rootView.getHeight();

        rootView.post(() -> screenHeight = rootView.getHeight());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Example: with screenHeight 2000 and rect.bottom 1200, heightDiff is 800, which is above
        // 500 (25%), so the keyboard counts as visible.
        int heightDiff = screenHeight - rect.bottom;

        // The keyboard counts as showing when it hides more than 25% of the screen height
        boolean isKeyboardVisible = heightDiff > screenHeight * 0.25;

        // Repeated layouts in the same state send no callback.
        if (isKeyboardVisible != isKeyboardShowing) {
            isKeyboardShowing = isKeyboardVisible;
            if (listener != null) {
                listener.onKeyboardVisibilityChanged(isKeyboardShowing);
            }
        }
    }

    /**
     * Callers should call this when the view goes away, or the observer keeps a reference to this
     * object.
     */
    public void removeListener() {
        if (rootView != null && globalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }
}
