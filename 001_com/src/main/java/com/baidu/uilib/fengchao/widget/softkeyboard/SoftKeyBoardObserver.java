package com.baidu.uilib.fengchao.widget.softkeyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: after each layout pass it compares the
 * visible height of the window with the last one, and a change of more than a fifth of the root
 * view's height is reported as the keyboard shown (height shrank) or hidden (height grew), with
 * the keyboard's height.
 */
public final class SoftKeyBoardObserver {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private int visibleHeight;

    private SoftKeyBoardObserver() {
    }

    public static void setObserver(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        final SoftKeyBoardObserver observer = new SoftKeyBoardObserver();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                observer.onVisibleHeight(rect.height(), root.getHeight(), listener);
            }
        });
    }

    void onVisibleHeight(int height, int rootHeight, OnSoftKeyBoardChangeListener listener) {
        if (visibleHeight == 0 || height == visibleHeight) {
            visibleHeight = height;
            return;
        }
        int change = visibleHeight - height;
        if (Math.abs(change) > rootHeight / 5 && listener != null) {
            if (change > 0) {
                listener.keyBoardShow(change);
            } else {
                listener.keyBoardHide(-change);
            }
        }
        visibleHeight = height;
    }
}
