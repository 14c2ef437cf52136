/*
 * Colors the status and navigation bars and sets the icon color through DarkIconHelper.
 * applyDefaultBarColors is the shortcut for a window with no translucent bars. applyBarColors
 * clears the translucent flags, applies ROM-specific icon and layout flags, enables drawing of the
 * system bar backgrounds, and then sets both colors.
 */
package app.statusbar;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 这里描述了设置状态栏需要的逻辑。
 */
public class StatusBarHelper {

    /**
     * 是否支持，目前所有手机，如果真的有不支持的手机请加上android版本判断，不支持的返回false即可
     */
    public static boolean isSupported() {
        // Returns true in every case.
        return true;
    }

    /**
     * 状态栏反色，会根据状态栏颜色适配
     *
     * @param statusColor     状态栏颜色
     * @param applyStatusIcon true状态栏图标为黑色, false图标为白色
     */
    public static void applyDefaultBarColors(@NonNull AppCompatActivity act, @ColorInt int statusColor, @ColorInt int navColor, boolean applyStatusIcon) {
        // Passes false for both translucency inputs, so the window also requests FEATURE_NO_TITLE.
        applyBarColors(act, false, false, statusColor, navColor, applyStatusIcon);
    }

    /**
     * 设置状态栏和导航栏颜色，并按ROM类型设置状态栏图标反色
     */
    public static void applyBarColors(@NonNull AppCompatActivity act, boolean statusTrans, boolean navTrans, @ColorInt int statusColor, @ColorInt int navColor, boolean applyStatusIcon) {
        try {
            Window win = act.getWindow();
            // In each of the three handled cases, the translucent flags are cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added; setStatusBarColor and
            // setNavigationBarColor need that flag to take effect. A transparent status color
            // turns on needStat. For example, Color.TRANSPARENT with dark icons yields the layout
            // flags plus LIGHT_STATUS_BAR.
            if (statusTrans && navTrans) {
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                win.clearFlags(bits);
                DarkIconHelper.applyDarkModeByRom(act, statusTrans, navTrans, statusColor == Color.TRANSPARENT, applyStatusIcon);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else if (!statusTrans && !navTrans) {
                // requestFeature throws once the content view is set, so callers must run this
                // path before setContentView. The exception is caught and printed, and the colors
                // are then not set.
                win.requestFeature(Window.FEATURE_NO_TITLE);
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                win.clearFlags(bits);
                DarkIconHelper.applyDarkModeByRom(act, statusTrans, navTrans, statusColor == Color.TRANSPARENT, applyStatusIcon);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else if (!statusTrans && navTrans) {
                win.requestFeature(Window.FEATURE_NO_TITLE);
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                win.clearFlags(bits);
                DarkIconHelper.applyDarkModeByRom(act, statusTrans, navTrans, statusColor == Color.TRANSPARENT, applyStatusIcon);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                // Status translucent with navigation not returns before any flag or color change.
                return;
            }

            win.setStatusBarColor(statusColor);
            win.setNavigationBarColor(navColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
