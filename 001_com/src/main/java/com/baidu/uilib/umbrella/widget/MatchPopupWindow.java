package com.baidu.uilib.umbrella.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow that, shown as a drop-down with MATCH_PARENT height, fills the screen below its
 * anchor only. From Android 7.0 a MATCH_PARENT drop-down would cover the whole window, anchor
 * included, so its height is set to the space from the anchor's bottom to the bottom of the
 * visible frame.
 */
public class MatchPopupWindow extends PopupWindow {

    private final boolean matchParentHeight;

    public MatchPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        matchParentHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && matchParentHeight) {
            Rect anchorRect = new Rect();
            anchor.getGlobalVisibleRect(anchorRect);
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            if (frame.bottom > anchorRect.bottom) {
                setHeight(frame.bottom - anchorRect.bottom);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
