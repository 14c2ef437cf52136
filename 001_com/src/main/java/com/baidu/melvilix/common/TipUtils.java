package com.baidu.melvilix.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short tips shown to the user as a toast.
 */
public class TipUtils {

    public static void showTip(Context context, String tip) {
        if (context == null || tip == null) {
            return;
        }
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
