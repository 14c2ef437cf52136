/*
 * Stand-in for the picture crop library's status bar helper (statusbar.StatusBarUtil): colours the
 * status and navigation bars, with dark or light status bar icons.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {
    public static void setBarColors(Activity activity, int statusBarColor, int navigationBarColor, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
