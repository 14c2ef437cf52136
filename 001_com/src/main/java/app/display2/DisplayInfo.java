/*
 * Captures a snapshot of the display and window state for the page runtime and turns it into JSON
 * for a displayChange channel message. create() reads the window manager, app controller, host
 * config, update checker and screen utilities, converts pixel sizes to dp, and fills the public
 * fields. toJson() writes those fields under the same keys as the KEY_ constants.
 * buildChangeEvent() pairs two snapshots as the old and new values. The navigation bar margin
 * depends on the display mode, so create() must read displayMode before it calls
 * getActionBarTopMargin().
 */
package app.display2;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;

import com.baidu.swan.apps.view.SwanAppHalfScreenView;

import config.BuildFlags;

import app.AppContext;

import controller.AppController;

import app.facade.SwanAppServices;

import frame.SwanAppFrameConfig;

import info.MemInfo;

import java.util.TreeMap;

import message.ChannelMessage;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.SwanAppRuntime;

import app.document.util.ScreenUtils;

public class DisplayInfo {
    public static final String EVENT_DISPLAY_CHANGE = "displayChange";
    public static final String KEY_DEVICE_PIXEL_RATIO = "devicePixelRatio";
    public static final String KEY_DISPLAY_MODE = "displayMode";
    public static final String KEY_FONT_SIZE_SETTING = "fontSizeSetting";
    public static final String KEY_NAVIGATION_BAR_TOP_MARGIN = "navigationBarTopMargin";
    public static final String KEY_NEW_VALUE = "newValue";
    public static final String KEY_OLD_VALUE = "oldValue";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_PIXEL_RATIO = "pixelRatio";
    public static final String KEY_SAFE_AREA = "safeArea";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";
    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_STATUS_BAR_HEIGHT = "statusBarHeight";
    public static final String KEY_WINDOW_HEIGHT = "windowHeight";
    public static final String KEY_WINDOW_WIDTH = "windowWidth";
    public static final String LOG_TAG = "SwanDisplayChangeEvent";
    public float devicePixelRatio;
    public String displayMode;
    public int fontSizeSetting;
    public int navigationBarTopMargin;
    public String orientation;
    public float pixelRatio;
    public int screenHeight;
    public int screenWidth;
    /**
     * safeArea starts as an empty JSONObject, so a failed lookup in create() still serialises as
     * an object rather than null.
     */
    public JSONObject safeArea = new JSONObject();
    public int statusBarHeight;
    public int windowHeight;
    public int windowWidth;
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * Every call reads fresh values, so snapshots taken before and after a window change give the
     * pair that buildChangeEvent sends. pixelRatio and devicePixelRatio both come from the same
     * metrics.density, so a density of 2.75 yields 2.75 in each.
     */
    public static DisplayInfo create() {
        DisplayInfo display = new DisplayInfo();
        WindowManager wm = (WindowManager) AppContext.get().getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        display.pixelRatio = metrics.density;
        Pair<Integer, Integer> windowSize = AppController.getInstance().getWindowSize();
        Pair<Integer, Integer> screenSize = AppController.getInstance().getScreenSize();
        display.screenWidth = ScreenUtils.pxToDp(((Integer) screenSize.first).intValue());
        display.screenHeight = ScreenUtils.pxToDp(((Integer) screenSize.second).intValue());
        display.windowWidth = ScreenUtils.pxToDp(((Integer) windowSize.first).intValue());
        display.windowHeight = ScreenUtils.pxToDp(((Integer) windowSize.second).intValue());
        display.statusBarHeight = ScreenUtils.pxToDp(ScreenUtils.getStatusBarHeight());
        display.fontSizeSetting = SwanAppServices.provideHostConfig().getCurrentFontSizeLevel();
        display.devicePixelRatio = metrics.density;
        try {
            // On JSONException, the empty safeArea from the field initialiser is kept.
            display.safeArea = MemInfo.getSafeArea(AppContext.get(), screenSize);
        } catch (JSONException e) {
        }
        display.orientation = SwanAppServices.provideUpdateChecker().getOrientation();
        display.displayMode = SwanAppServices.provideUpdateChecker().getDisplayMode();
        // This step must run after displayMode is set. The margin comes back in px and is
        // converted to dp like the other sizes.
        display.navigationBarTopMargin = ScreenUtils.pxToDp(getActionBarTopMargin(display.displayMode));
        return display;
    }

    /**
     * Both snapshots are serialised to JSON strings, and a null snapshot becomes an empty object.
     * The message data therefore holds strings under oldValue and newValue, ordered by the
     * TreeMap.
     */
    public static ChannelMessage buildChangeEvent(DisplayInfo oldDisplayInfo, DisplayInfo newDisplayInfo) {
        TreeMap treeMap = new TreeMap();
        treeMap.put(KEY_OLD_VALUE, toJson(oldDisplayInfo));
        treeMap.put(KEY_NEW_VALUE, toJson(newDisplayInfo));
        if (DEBUG) {
            Log.d(LOG_TAG, "displayChangeMsg:" + treeMap);
        }
        return new ChannelMessage(EVENT_DISPLAY_CHANGE, treeMap);
    }

    /**
     * Returns a margin in px. "full" gives the status bar height, "half" gives either the
     * half-screen offset or 0, and an empty or any other mode gives 0. For "half", a frame config
     * style of "2" or "1" decides first; otherwise the launch info style is checked, and only "2"
     * there gives the offset.
     */
    public static int getActionBarTopMargin(String displayMode) {
        String propertyDisplayMode;
        if (DEBUG) {
            Log.d(LOG_TAG, "getActionBarTopMargin:" + displayMode);
        }
        if (TextUtils.isEmpty(displayMode)) {
            return 0;
        }
        // c starts outside both matched values. A mode whose hash matches neither case, or a
        // matching hash that then fails equals(), falls through to return 0.
        char c = 65535;
        switch (displayMode.hashCode()) {
            case 3154575:
                if (displayMode.equals("full")) {
                    c = 0;
                    break;
                }
                break;
            case 3194931:
                if (displayMode.equals("half")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            return ScreenUtils.getStatusBarHeight();
        }
        if (c == 1) {
            // A missing frame, a null frame config, or a style other than "1" or "2" falls through
            // to the launch info check below.
            if (SwanAppRuntime.get().getFrame() != null) {
                SwanAppFrameConfig frameConfig = SwanAppRuntime.get().getFrame().getFrameConfig();
                if (frameConfig != null) {
                    if (DEBUG) {
                        Log.d(LOG_TAG, "getActionBarTopMargin frameConfig:" + frameConfig.style);
                    }
                    if (TextUtils.equals(frameConfig.style, "2")) {
                        return SwanAppHalfScreenView.TOP_MARGIN_OFFSET;
                    }
                    if (TextUtils.equals(frameConfig.style, "1")) {
                        return 0;
                    }
                }
            }
            propertyDisplayMode = SwanAppRuntime.get().getApp().getLaunchInfo().getStyle();
            if (DEBUG) {
                Log.d(LOG_TAG, "getActionBarTopMargin:" + propertyDisplayMode);
            }
            if (TextUtils.equals(propertyDisplayMode, "2")) {
                return SwanAppHalfScreenView.TOP_MARGIN_OFFSET;
            }
            return 0;
        }
        return 0;
    }

    /**
     * A null info yields the text of an empty JSON object. If a JSONException occurs, filling
     * stops and the keys already put are returned.
     */
    public static String toJson(DisplayInfo info) {
        JSONObject json = new JSONObject();
        if (info == null) {
            return json.toString();
        }
        try {
            json.put(KEY_PIXEL_RATIO, info.pixelRatio);
            json.put("screenWidth", info.screenWidth);
            json.put("screenHeight", info.screenHeight);
            json.put("windowWidth", info.windowWidth);
            json.put("windowHeight", info.windowHeight);
            json.put("statusBarHeight", info.statusBarHeight);
            json.put("fontSizeSetting", info.fontSizeSetting);
            json.put("devicePixelRatio", info.devicePixelRatio);
            json.put(KEY_SAFE_AREA, info.safeArea);
            json.put("orientation", info.orientation);
            json.put("displayMode", info.displayMode);
            json.put("navigationBarTopMargin", info.navigationBarTopMargin);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
