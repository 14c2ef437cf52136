/*
 * Shows the text as a short system toast, built on the application context of the given context.
 */
package me;

import android.content.Context;
import android.widget.Toast;

/**
 * The cashier's short messages.
 */
public class ToastHelper {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
