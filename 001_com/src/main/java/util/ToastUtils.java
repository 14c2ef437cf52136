package util;

import android.content.Context;
import android.widget.Toast;

/**
 * The share channels' short messages.
 */
public class ToastUtils {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
