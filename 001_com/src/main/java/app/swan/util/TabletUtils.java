/*
 * Decides whether the device counts as a tablet or foldable, and computes screen shape and content
 * width. isTabletDevice reads brand and model from DeviceHolder and runs the brand checks in turn.
 * Each check combines a model list with system-feature or reflective probes. The shape helpers
 * test whether height/width falls inside an exclusive 0.5 to 1.5 band. The width helpers scale by
 * 0.52 with a floor of MIN_WIDTH_PX pixels.
 */
package app.swan.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.AppContext;
import constants.DeviceConstants;
import deviceinfo.DeviceHolder;
import deviceinfo.DeviceProvider;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class TabletUtils {
    /**
     * The methods below write 1.5, 0.5 and 0.52 as literals instead of using these constants, so
     * editing a constant alone does not change their results.
     */
    public static final float MAX_ASPECT_RATIO = 1.5f;
    public static final int MIN_WIDTH_PX = 1148;
    public static final float MIN_ASPECT_RATIO = 0.5f;
    public static final float SCALE_FACTOR = 0.52f;
    /**
     * The six brand names are set in the static block at the end of the class, from
     * DeviceConstants.
     */
    public static final String BRAND_HONOR;
    public static final String BRAND_SAMSUNG;
    public static final String BRAND_OPPO;
    public static final String BRAND_VIVO;
    public static final String BRAND_XIAOMI;
    public static final String BRAND_HUAWEI;
    public static final List<String> HONOR_MODELS = Arrays.asList("TAH-AN00", "TAH-N29", "TAH-AN00m", "TAH-N29m", "TET-AN00", "TET-AL00", "TET-AN10", "TET-AN50", "PAL-AL00", "PAL-LX9", "PAL-AN00");
    /**
     * Matching is case-insensitive, so the lower-case codes here also match upper-case model
     * strings.
     */
    public static final List<String> SAMSUNG_FOLD_MODELS = Arrays.asList("SM-F9000", "SM-W2020", "SM-F7000", "SM-F9160", "SM-W2021", "SM-F7070", "SM-F9260", "SM-W2022", "SM-F7110", "SM-F9360", "SM-W9023", "SM-F7210", "SM-F7023", "SM-f926u", "SM-f707u1", "SM-f711w", "SM-f700f", "SM-f707u", "SM-f700w", "SM-f900f", "SM-f700u1", "SM-f711b", "SM-f926u1", "SM-f711u1", "SM-f926n", "SM-f916u1", "SM-f711u", "SM-f916b", "SM-f916w", "SM-f926w", "SM-f926b", "SM-f711n", "SM-f707w", "SM-f907n", "SM-f707n", "SM-f907b", "SM-f916u", "SM-f707b", "SM-f900u1", "SM-f900u", "SM-f916n", "SM-f700u", "SM-f700n", "SM-f900w", "SM-F9460");
    public static final List<String> OPPO_MODELS;
    public static final List<String> VIVO_FOLD_MODELS = Arrays.asList("V2178A");
    public static final List<String> XIAOMI_MODELS = Arrays.asList("m2011j18c", "2308CPXD0C");
    public static final List<String> HUAWEI_MODELS = Arrays.asList("MGI-AN00", "DIA-AN00", "VER-AN10");

    /**
     * Converts dp to pixels using the display density; at density 2.75, 100 dp gives 275.0 px.
     * Returns 0 when no metrics are available.
     */
    public static float dpToPx(int dp) {
        DisplayMetrics displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, displayMetrics);
    }


    /**
     * Returns 0.0 for a null, finishing or destroyed activity. Otherwise it returns the default
     * display's height in pixels, as a double.
     */
    public static double getScreenHeight(Activity activity) {
        if (!isActivityAlive(activity)) {
            return 0.0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    public static double getScreenWidth(Activity activity) {
        if (!isActivityAlive(activity)) {
            return 0.0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Height/width must fall strictly inside 0.5 to 1.5. For example, 2200x2480 gives about 1.13
     * and returns true, while 1080x2400 gives about 2.22 and returns false. A zero dimension
     * returns false. Unlike getScreenHeight, this method does not check whether the activity is
     * alive.
     */
    public static boolean isNearSquareScreen(Activity activity) {
        boolean result = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenWidth = displayMetrics.widthPixels;
        double screenHeight = displayMetrics.heightPixels;
        if (screenWidth != 0.0d && screenHeight != 0.0d) {
            double screenAspectRatio = screenHeight / screenWidth;
            if (screenAspectRatio > 0.5d && screenAspectRatio < 1.5d) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Both sides come from getScreenWidthDp and getScreenHeightDp, which return pixels. Scaling
     * both by the same density keeps the ratio, apart from int truncation. A null config gives
     * zeros and therefore false.
     */
    public static boolean isNearSquareConfig(Configuration config) {
        boolean result = false;
        int screenWidthDp = getScreenWidthDp(config);
        int screenHeightDp = getScreenHeightDp(config);
        if (screenWidthDp != 0 && screenHeightDp != 0) {
            double aspectRatio = (((double) screenHeightDp) * 1.0d) / ((double) screenWidthDp);
            if (aspectRatio > 0.5d && aspectRatio < 1.5d) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks stop at the first match. isOppoTablet and isVivoFoldable also probe device-wide
     * features regardless of brand, so a device of any brand that reports those features counts as
     * a tablet.
     */
    public static boolean isTabletDevice() {
        DeviceProvider.DeviceInfo device = DeviceHolder.info;
        String brand = device.getBrand();
        String model = device.getModel();
        if (isHonorTablet(brand, model)) return true;
        if (isSamsungFoldable(brand, model)) return true;
        if (isOppoTablet(brand, model)) return true;
        if (isVivoFoldable(brand, model)) return true;
        if (isXiaomiTablet(brand, model)) return true;
        return isHuaweiTablet(brand, model);
    }

    /**
     * Follows the same pattern as isHonorTablet: for a matching brand, the system feature is tried
     * first and the model list second. Any other brand returns false without querying
     * PackageManager.
     */
    public static boolean isHuaweiTablet(String brand, String model) {
        if (BRAND_HUAWEI.equalsIgnoreCase(brand)) {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            if (packageManager.hasSystemFeature(DeviceConstants.HUAWEI_SYSTEM_FEATURE)) return true;
        }

        if (BRAND_HUAWEI.equalsIgnoreCase(brand)) {
            for (String m : HUAWEI_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }
        return false;
    }

    public static boolean isHonorTablet(String brand, String model) {
        if (BRAND_HONOR.equalsIgnoreCase(brand)) {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            if (packageManager.hasSystemFeature(DeviceConstants.HONOR_SYSTEM_FEATURE)) return true;
        }

        if (BRAND_HONOR.equalsIgnoreCase(brand)) {
            for (String m : HONOR_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }
        return false;
    }

    /**
     * The model list applies only to BRAND_OPPO, but both large-screen features are queried for
     * every brand, so any device declaring either one returns true.
     */
    public static boolean isOppoTablet(String brand, String model) {
        if (BRAND_OPPO.equalsIgnoreCase(brand)) {
            for (String m :OPPO_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }

        PackageManager packageManager = AppContext.getContext().getPackageManager();
        boolean hasOppoFlag = packageManager.hasSystemFeature("oplus.feature.largescreen");
        boolean hasOppoLandFlag = packageManager.hasSystemFeature("oplus.feature.largescreen.land");
        return hasOppoFlag || hasOppoLandFlag;
    }

    public static boolean isSamsungFoldable(String brand, String model) {
        if (BRAND_SAMSUNG.equalsIgnoreCase(brand)) {
            for (String m : SAMSUNG_FOLD_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }
        return false;
    }

    /**
     * After the model list, it reflectively calls the static getDeviceType of
     * android.util.FtDeviceInfo for any brand. It returns true only when that call returns
     * "foldable". Any failure gives false, for example an absent class or a non-string result.
     */
    public static boolean isVivoFoldable(String brand, String model) {
        if (BRAND_VIVO.equalsIgnoreCase(brand)) {
            for (String m : VIVO_FOLD_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }

        boolean result = false;
        try {
            Class<?> deviceType = Class.forName("android.util.FtDeviceInfo");
            Method disableForward = deviceType.getMethod("getDeviceType");
            Object obj = disableForward.invoke(null);
            String deviceStr = "foldable";
            result = TextUtils.equals(deviceStr, (String) obj);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean isXiaomiTablet(String brand, String model) {
        if (BRAND_XIAOMI.equalsIgnoreCase(brand)) {
            for (String m : XIAOMI_MODELS) {
                if (m.equalsIgnoreCase(model)) return true;
            }
        }
        return false;
    }


    /**
     * Scales the activity width by 0.52 and floors the result at MIN_WIDTH_PX: 2560 px gives 1331,
     * while 1600 px gives 832 and so 1148. A dead activity reports width 0 and also gets 1148.
     */
    public static int getScaledWidth(Activity activity) {
        double scaledWidth = getScreenWidth(activity) * 0.52f;
        if (scaledWidth < MIN_WIDTH_PX) {
            return MIN_WIDTH_PX;
        }
        return (int) scaledWidth;
    }


    /**
     * Scales by 0.52 only when height/width is below 1.5, then floors at MIN_WIDTH_PX. For
     * example, 2560x1600 gives 1331; 2200x2480 gives 1144 and so 1148; 1080x2400 stays at 1080 and
     * so becomes 1148. Width 0 returns 1148 before any division.
     */
    public static int getAdjustedWidth(int width, int height) {
        if (width == 0) {
            return MIN_WIDTH_PX;
        }
        float newWidth = width;
        float aspectRatio = height / (float) width;
        if (aspectRatio < 1.5f) {
            newWidth = newWidth * 0.52f;
        }
        if (newWidth < (float)MIN_WIDTH_PX) {
            return MIN_WIDTH_PX;
        }
        return (int) newWidth;
    }


    /**
     * Returns config.screenHeightDp converted to pixels by dpToPx and truncated to int, or 0 for a
     * null config.
     */
    public static int getScreenHeightDp(Configuration config) {
        if (config == null) {
            return 0;
        }
        return (int) dpToPx(config.screenHeightDp);
    }


    public static int getScreenWidthDp(Configuration config) {
        if (config == null) {
            return 0;
        }
        return (int) dpToPx(config.screenWidthDp);

    }


    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    static {
        // Runs once at class load, after the field initializers above, so every brand name and
        // OPPO_MODELS are set before any check method runs.
        BRAND_HONOR = DeviceConstants.BRAND_HONOR;
        BRAND_SAMSUNG = DeviceConstants.BRAND_SAMSUNG;
        BRAND_OPPO = DeviceConstants.BRAND_OPPO;
        BRAND_VIVO = DeviceConstants.BRAND_VIVO;
        BRAND_XIAOMI = DeviceConstants.BRAND_XIAOMI;
        BRAND_HUAWEI = DeviceConstants.BRAND_HUAWEI;
        OPPO_MODELS = Arrays.asList("PEUM00");
    }
}
