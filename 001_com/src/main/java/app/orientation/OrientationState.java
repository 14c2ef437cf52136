/*
 * Mutable per-page orientation record holding the configured orientation, the current (locked)
 * orientation, the last seen orientation and the lock and ignore flags. It is built through create
 * and then read and written directly by PageOrientationApi and PageOrientationManager.
 */
package app.orientation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import device.DeviceCheck;

/**
 * Page orientation state info
 */
public class OrientationState {
    public static OrientationState create(@Nullable String orientation) {
        OrientationState state = new OrientationState();
        // Only auto, portrait and landscape are accepted as config; null or any other value, e.g.
        // "reverseLandscape", falls back to portrait.
        state.orientation = isValidOrientation(orientation) ? orientation : OrientationConstants.PORTRAIT;
        // Unsupported devices are forced to portrait even when the config was valid.
        if (DeviceCheck.isUnsupportedDevice()) {
            state.orientation = OrientationConstants.PORTRAIT;
        }
        // Starts equal to the configured value, so the state has a current orientation before any
        // lock.
        state.currentOrientation = state.orientation;
        return state;
    }

    /**
     * 当前的屏幕旋转状态，是否被锁定
     * 被锁定的话，旋转事件忽略，直接使用 {@link OrientationState#currentOrientation}作为屏幕的旋转状态
     */
    public boolean locked;

    /**
     * 用户配置的屏幕方向
     */
    public String orientation;

    /**
     * 当前的屏幕（锁定）方向
     */
    public String currentOrientation;

    /**
     * 上一个屏幕方向
     */
    public String lastOrientation;

    /**
     * 旋转事件是否忽略
     */
    public boolean ignoreRotation;

    /**
     * TextUtils.equals handles null, so a null orientation simply returns false.
     */
    public static boolean isValidOrientation(String orientation) {
        return TextUtils.equals(OrientationConstants.AUTO, orientation)
                || TextUtils.equals(OrientationConstants.PORTRAIT, orientation)
                || TextUtils.equals(OrientationConstants.LANDSCAPE, orientation);
    }
}
