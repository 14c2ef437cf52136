/*
 * Factory and null-tolerant wrappers for PopupWindow. Each create method builds a window from an
 * inflated layout or a given view. It sizes the window in pixels, in layout constants or in
 * fractions of the screen, then passes it through initPopupWindow for shared settings. The show
 * helpers act only on a window that is not showing, and update and dismiss act only on a showing
 * one, so repeated calls do nothing. The setters skip a null window.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    
    private static void initPopupWindow(PopupWindow pw) {
        // Focusable plus outside-touchable, with a non-null background, lets a tap outside the
        // window or the back key dismiss it. The transparent ColorDrawable(0) provides that
        // background without drawing anything.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        // Uses the platform dialog animation for showing and hiding.
        pw.setAnimationStyle(android.R.style.Animation_Dialog);
    }
    
    public static PopupWindow createPopupWindow(Context context, int layoutId, int width, int height) {
        // Inflated with a null parent, so the layout root's own layout params are not applied. The
        // window size comes only from width and height.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow pw = new PopupWindow(view, width, height);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindow(View contentView, int width, int height) {
        PopupWindow pw = new PopupWindow(contentView, width, height);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createFullWidthPopupWindow(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // Both dimensions are MATCH_PARENT here, unlike the View overload below, which wraps the
        // height.
        PopupWindow pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createFullWidthPopupWindow(View contentView) {
        // Builds the same window as createPopupWindowHeightWrapContent: full width, with the
        // height wrapping the content.
        PopupWindow pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindowHeightWrapContent(View contentView) {
        PopupWindow pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindowWithDynamicContentAndRatio(Context context, int outerId, View innerContent, float widthRatio, float heightRatio) {
        View contentView = LayoutInflater.from(context).inflate(outerId, null);
        // If the outer layout's root is not a ViewGroup, innerContent is not added at all.
        // innerContent must have no parent yet, or addView throws IllegalStateException.
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            viewGroup.addView(innerContent);
        }
        // Ratios scale the screen size in pixels and are truncated to int. For example, a screen
        // 1080 px wide with widthRatio 0.5 gives 540.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio);
        PopupWindow pw = new PopupWindow(contentView, width, height);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindowWithDynamicContent(Context context, int outerId, View innerContent, int width, int height) {
        View contentView = LayoutInflater.from(context).inflate(outerId, null);
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            viewGroup.addView(innerContent);
        }
        PopupWindow pw = new PopupWindow(contentView, width, height);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindowWithWidthRatio(Context context, int layoutId, float widthRatio) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return createPopupWindowWithWidthRatio(view, widthRatio);
    }
    
    public static PopupWindow createPopupWindowWithWidthRatio(View contentView, float widthRatio) {
        // Reads the screen width from the view's own resources, so no Context is needed. The
        // height wraps the content.
        int width = (int) (contentView.getResources().getDisplayMetrics().widthPixels * widthRatio);
        PopupWindow pw = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT);
        initPopupWindow(pw);
        return pw;
    }
    
    public static PopupWindow createPopupWindowWithHeightRatio(Context context, int layoutId, float heightRatio) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return createPopupWindowWithHeightRatio(view, heightRatio);
    }
    
    public static PopupWindow createPopupWindowWithHeightRatio(View contentView, float heightRatio) {
        // Height is a fraction of the screen, for example 1920 px tall with 0.5 gives 960. The
        // width fills the parent.
        int height = (int) (contentView.getResources().getDisplayMetrics().heightPixels * heightRatio);
        PopupWindow pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, height);
        initPopupWindow(pw);
        return pw;
    }

    public static PopupWindow createPopupWindowWithRatio(Context context, int layoutId, float widthRatio, float heightRatio) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return createPopupWindowWithRatio(view, widthRatio, heightRatio);
    }
    
    public static PopupWindow createPopupWindowWithRatio(View contentView, float widthRatio, float heightRatio) {
        // Both sizes are screen fractions. A ratio of 1 gives the full screen size and 0 gives a
        // zero-sized window.
        int width = (int) (contentView.getResources().getDisplayMetrics().widthPixels * widthRatio);
        int height = (int) (contentView.getResources().getDisplayMetrics().heightPixels * heightRatio);
        PopupWindow pw = new PopupWindow(contentView, width, height);
        initPopupWindow(pw);
        return pw;
    }
    
    public static void showPopupWindow(PopupWindow pw, View parent, int gravity, int x, int y) {
        // An already showing window is left where it is, so gravity, x and y are ignored in that
        // case.
        if (pw != null && !pw.isShowing()) {
            pw.showAtLocation(parent, gravity, x, y);
        }
    }
    
    public static void showAsDropDown(PopupWindow pw, View anchor) {
        if (pw != null && !pw.isShowing()) {
            pw.showAsDropDown(anchor);
        }
    }
    
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (pw != null && !pw.isShowing()) {
            // xoff and yoff shift the window from the anchor's bottom-left corner, where
            // showAsDropDown places it by default.
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }
    
    public static void setContentView(PopupWindow pw, View contentView) {
        if(pw != null) {
            pw.setContentView(contentView);
        }
    }
    
    public static void setWidth(PopupWindow pw, int width) {
        if(pw != null) {
            pw.setWidth(width);
        }
    }
    
    public static void setHeight(PopupWindow pw, int height) {
        if(pw != null) {
            pw.setHeight(height);
        }
    }
    
    public static void update(PopupWindow pw, int width, int height) {
        // Resizes only a showing window. For a hidden window, use setWidth or setHeight before
        // showing it.
        if(pw != null && pw.isShowing()) {
            pw.update(width, height);
        }
    }
    
    public static void setBackgroundDrawable(PopupWindow pw, Drawable background) {
        if(pw != null) {
            pw.setBackgroundDrawable(background);
        }
    }
    
    public static void setAnimationStyle(PopupWindow pw, int animated) {
        if(pw != null) {
            pw.setAnimationStyle(animated);
        }
    }
    
    public static void setFocusable(PopupWindow pw, boolean focusable) {
        if(pw != null) {
            pw.setFocusable(focusable);
        }
    }
    
    public static void setTouchable(PopupWindow pw, boolean touchable) {
        if(pw != null) {
            pw.setTouchable(touchable);
        }
    }
    
    public static void setOutsideTouchable(PopupWindow pw, boolean touchable) {
        if(pw != null) {
            pw.setOutsideTouchable(touchable);
        }
    }
    
    public static boolean isShowing(PopupWindow pw) {
        // Treats a null window as not showing.
        return pw != null && pw.isShowing();
    }
    
    public static void dismissPopupWindow(PopupWindow pw) {
        // Dismisses only a showing window, so several cleanup paths can call this without harm.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }
    
    public static View getContentView(PopupWindow pw) {
        View contentView = null;
        if (pw != null) {
            // Returns null when the window itself is null.
            contentView = pw.getContentView();
        }
        return contentView;
    }

    public static void showAtTop(PopupWindow pw, View anchor) {
        // showAtLocation uses anchor only to find its window. The popup is placed by gravity in
        // that window with zero offset, not next to anchor.
        showPopupWindow(pw, anchor, Gravity.TOP, 0, 0);
    }
    
    public static void showAtBottom(PopupWindow pw, View anchor) {
        showPopupWindow(pw, anchor, Gravity.BOTTOM, 0, 0);
    }
    
    public static void showAtCenter(PopupWindow pw, View anchor) {
        showPopupWindow(pw, anchor, Gravity.CENTER, 0, 0);
    }
}
