/*
 * Sets the status bar icons to dark or light and sets the window layout flags, picking a path by
 * the ROM type that RomUtils reports. applyDarkModeByRom either sets standard system UI visibility
 * flags through applyDecorFlags, or sets vendor window flags by reflection in setMiuiDarkIcon and
 * setMeizuDarkIcon. Both reflective methods fall back to applyDecorFlags when reflection fails.
 * The two translucency inputs select one of the same layout cases in every method, and status
 * translucent with navigation not is left unchanged by the layout code.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DarkIconHelper {

    /**
     * Both true keeps only LAYOUT_STABLE. Both false, or only navigation true, lets content lay
     * out under the status bar with LAYOUT_FULLSCREEN plus LAYOUT_STABLE. Only status true changes
     * nothing. Each call replaces the whole visibility value.
     */
    public static void applyVisibilityFlags(Activity activity, boolean applyStatusTrans, boolean applyNavTrans) {
        if (applyStatusTrans && applyNavTrans) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (!applyStatusTrans && !applyNavTrans) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (!applyStatusTrans && applyNavTrans) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applyDecorFlags(Activity activity, boolean applyStatusTrans, boolean applyNavTrans, boolean needStat, boolean applyDarkIcon) {
        try {
            if (needStat) {
                Window win = activity.getWindow();
                if (applyStatusTrans && applyNavTrans) {
                    if (applyDarkIcon) {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else if (!applyStatusTrans && !applyNavTrans) {
                    if (applyDarkIcon) {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else if (!applyStatusTrans && applyNavTrans) {
                    if (applyDarkIcon) {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else {
                    return;
                }
            } else {
                View decorView = activity.getWindow().getDecorView();
                int vis = 0;
                if (applyDarkIcon) {
                    vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when the reflective flag write succeeded. A null activity returns false
     * with no change.
     */
    public static boolean setMeizuDarkIcon(Activity activity, boolean applyStatusTrans, boolean applyNavTrans, boolean needStat, boolean applyDarkIcon) {
        boolean result = false;
        if (activity != null) {
            applyVisibilityFlags(activity, applyStatusTrans, applyNavTrans);

            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, so it is read with a null target; the flag
                // word is read from the window's current parameters.
                int bit = darkFlag.getInt((Object) null);
                int value = meizuFlags.getInt(params);
                // For example, a flag word of 4 with a bit of 2 becomes 6 for dark icons and stays
                // 4 when clearing. All other bits are kept.
                if (applyDarkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(params, value);
                // The edited parameters only take effect once they are written back to the window.
                activity.getWindow().setAttributes(params);
                result = true;
            } catch (Exception e) {
                // 反射失败时直接使用系统标志
                applyDecorFlags(activity, applyStatusTrans, applyNavTrans, needStat, applyDarkIcon);
                // On reflection failure the standard flags are used instead and false is returned.
                return false;
            }

            try {
                // When RomUtils.getFlymeVersion() reports 7 or more, or throws, the standard flags
                // are also applied on top of the reflective flag.
                if (RomUtils.getFlymeVersion() >= 7) {
                    applyDecorFlags(activity, applyStatusTrans, applyNavTrans, needStat, applyDarkIcon);
                }
            } catch (Exception e) {
                applyDecorFlags(activity, applyStatusTrans, applyNavTrans, needStat, applyDarkIcon);
            }
        }

        return result;
    }

    /**
     * 系统如果不支持直接兼容
     */
    public static void setDarkStatusBar(Activity act, boolean applyDarkIcon) {
        // With all layout inputs false, the standard path sets visibility to only the icon flag.
        // The reflective paths also apply LAYOUT_FULLSCREEN plus LAYOUT_STABLE.
        applyDarkModeByRom(act, false, false, false, applyDarkIcon);
    }

    /**
     * 系统如果不支持直接兼容
     */
    public static void applyDarkMode(Activity act, boolean applyStatusTrans, boolean applyNavTrans, boolean applyStatusIcon, boolean applyDarkIcon) {
        applyDarkModeByRom(act, applyStatusTrans, applyNavTrans, applyStatusIcon, applyDarkIcon);
    }

    /**
     * 根据rom类型设置状态栏反色支持
     */
    public static void applyDarkModeByRom(Activity act, boolean applyStatusTrans, boolean applyNavTrans, boolean applyStatusIcon, boolean applyDarkIcon) {
        // Type 1 uses standard flags when RomUtils.getMiuiVersion() is 7 or more, and
        // setMiuiDarkIcon otherwise. Type 2 uses setMeizuDarkIcon and type 3 uses standard flags.
        // Any other type leaves the window unchanged. applyStatusIcon is passed on as needStat.
        int type = RomUtils.getRomType();
        switch (type) {
            case 1:
                if (RomUtils.getMiuiVersion() >= 7) {
                    applyDecorFlags(act, applyStatusTrans, applyNavTrans, applyStatusIcon, applyDarkIcon);
                } else {
                    setMiuiDarkIcon(act, applyStatusTrans, applyNavTrans, applyStatusIcon, applyDarkIcon);
                }
                break;
            case 2:
                setMeizuDarkIcon(act, applyStatusTrans, applyNavTrans, applyStatusIcon, applyDarkIcon);
                break;
            case 3:
                applyDecorFlags(act, applyStatusTrans, applyNavTrans, applyStatusIcon, applyDarkIcon);
                break;
        }
    }

    /**
     * Returns true when setExtraFlags was found and invoked. Any reflection failure falls back to
     * applyDecorFlags and returns false.
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean applyStatusTrans, boolean applyNavTrans, boolean needStat, boolean applyDarkIcon) {
        boolean result = false;
        applyVisibilityFlags(activity, applyStatusTrans, applyNavTrans);
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            // The flag is always passed as the second argument; the first is the flag for dark
            // icons or 0 for light ones.
            extraFlagField.invoke(activity.getWindow(), new Object[]{Integer.valueOf(applyDarkIcon ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
            result = true;
        } catch (Exception e) {
            applyDecorFlags(activity, applyStatusTrans, applyNavTrans, needStat, applyDarkIcon);
        }

        return result;
    }
}
