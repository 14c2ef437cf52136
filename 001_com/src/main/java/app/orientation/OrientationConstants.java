/*
 * Shared constants for the orientation API, manager and rotator. They cover the orientation names
 * allowed by OrientationDef, event names and payload keys sent to the page, and lock status
 * values. They also hold the result codes with their messages, and the angle thresholds that turn
 * sensor degrees into orientation names.
 */
package app.orientation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 屏幕方向常量
 */
public interface OrientationConstants {
    /**
     * 屏幕方向的取值
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AUTO, PORTRAIT, REVERSE_PORTRAIT, UNKNOWN, LANDSCAPE, REVERSE_LANDSCAPE})
    @interface OrientationDef {

    }

    //自动
    String AUTO = "auto";
    //未知状态
    String UNKNOWN = "unknown";
    //竖屏
    String PORTRAIT = "portrait";
    //逆向横屏
    String REVERSE_LANDSCAPE = "reverseLandscape";
    //正向横屏
    String LANDSCAPE = "landscape";
    //逆向竖屏
    String REVERSE_PORTRAIT = "reversPortrait";

    /**
     * Used as PerfEvent names: the first by PageOrientationManager.sendOrientationChange, the
     * second by PageOrientationApi.sendPageLockStatus.
     */
    String SCREEN_ORIENTATION_CHANGE = "screenOrientationChange";
    String PAGE_LOCK_STATUS = "pageLockStatus";

    /**
     * Key both for the page id read from JS params in runWithChecks and for the id put into the
     * orientation change event.
     */
    String SLAVE_ID = "slaveId";

    /**
     * Keys of the JSON data in the orientation change event; sizes are in dp. ORIENTATION is also
     * the key read from JS params by changeScreenOrientation.
     */
    String ORIENTATION = "orientation";
    String STATUS_BAR_HEIGHT = "statusBarHeight";
    String WINDOW_WIDTH = "windowWidth";
    String WINDOW_HEIGHT = "windowHeight";
    String SCREEN_WIDTH = "screenWidth";
    String SCREEN_HEIGHT = "screenHeight";
    /**
     * Key for the lock status event, whose value is 1 or 0 to match the two constants below.
     */
    String LOCK_STATUS = "lockStatus";

    int LOCK_STATUS_UNLOCKED = 0;
    int LOCK_STATUS_LOCKED = 1;

    /**
     * Paired with result code 1001 in getErrorMessage, which has no named constant.
     */
    String MSG_INTERNAL_ERROR = "内部错误，执行失败";

    //当前运行形态下不支持调用
    int CODE_UNSUPPORTED_STATE = 2001;
    String MSG_UNSUPPORTED_STATE = "当前运行形态不支持调用";

    //小程序在后台时调用
    int CODE_BACKGROUND_APP = 2002;
    String MSG_BACKGROUND_APP = "不支持小程序在后台时调用";

    //页面在后台时调用
    int CODE_BACKGROUND_PAGE = 2003;
    String MSG_BACKGROUND_PAGE = "不支持页面在后台时调用";

    //方向锁定状态下，不支持改变屏幕方向
    int CODE_ORIENTATION_LOCKED = 2004;
    String MSG_ORIENTATION_LOCKED = "方向锁定状态下，不支持改变屏幕方向";

    //暂不支持
    int CODE_NOT_SUPPORTED = 2005;
    String MSG_NOT_SUPPORTED = "暂不支持";


    /**
     * 方向旋转的角度容错范围
     */
    int ANGLE_TOLERANCE = 20;

    /**
     * 角度：0°
     */
    int ANGLE_0 = 0;

    /**
     * 角度：90°
     */
    int ANGLE_90 = 90;

    /**
     * 角度：180°
     */
    int ANGLE_180 = 180;

    /**
     * 角度：270°
     */
    int ANGLE_270 = 270;

    /**
     * 角度：360°
     */
    int ANGLE_360 = 360;
}
