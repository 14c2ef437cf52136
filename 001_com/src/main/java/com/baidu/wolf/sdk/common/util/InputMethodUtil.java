/*
 * Hides or shows the soft keyboard for a view through the system InputMethodManager, and does
 * nothing when the context or view is null.
 */
package com.baidu.wolf.sdk.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
    
    /**
     * 隐藏窗口中的软键盘
     * @param context
     * @param view
     * @return true if was hidden
     */
    public static boolean hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view is active in the input method, nothing is hidden and false is returned;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if (imm.isActive()) {
        	return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        return false;
    }

    /**
     * 显示软键盘
     * @param context
     * @param view
     */
    public static void showInputMethod(Context context, View view) {
        if(context == null || view == null){
        	return;
        }
        
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Flags 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
        imm.showSoftInput(view, 0);
    }
}
