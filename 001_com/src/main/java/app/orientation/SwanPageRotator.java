/*
 * Sets the activity's requested orientation by name and supports a temporary pin for auto pages.
 * startListening pins to a target and enables a sensor listener. Once the sensor reports the
 * device in that target, and later in another portrait or landscape reading with system
 * auto-rotate on, the activity goes back to auto. Every setOrientation first calls reset, which
 * disables the listener, so any explicit orientation ends a pending pin. The fields are volatile
 * because onOrientationEvent reads them without the lock held by startListening and release.
 */
package app.orientation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;

import config.BuildFlags;

import swan.SwanAppRuntime;

import app.AppContext;

/**
 * 小程序页面旋转处理器，通过 OrientationEventListener 监听方向改变事件。
 */
public class SwanPageRotator implements OrientationConstants {
    public static final String TAG = "SwanPageRotator";
    public static final boolean DEBUG = BuildFlags.DEBUG;

    public volatile OrientationEventListener orientationListener;
    /**
     * Target of the current pin; null when not listening.
     */
    public volatile String lockedOrientation;

    /**
     * Set once the sensor has reported the pinned orientation; only then may a later reading
     * restore auto.
     */
    public volatile boolean pendingAutoRotate;

    @SuppressLint("SourceLockedOrientationActivity")
    public void setOrientation(@NonNull Activity activity, @OrientationDef String orientation) {
        // Names with no case, such as unknown or reversPortrait, still reset listening but leave
        // the requested orientation unchanged.
        reset();
        switch (orientation) {
            case AUTO: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            }
            case PORTRAIT: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            case LANDSCAPE: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case REVERSE_LANDSCAPE: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            }
        }
    }

    public synchronized void startListening(@NonNull Activity activity, @OrientationDef String orientation) {
        if (orientationListener == null) {
            // Created once with the application context and reused across calls until release.
            orientationListener = new OrientationEventListener(AppContext.getAppContext(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onOrientationEvent(orientation);
                }
            };
        }
        // Must precede the field writes: setOrientation calls reset, which would clear
        // lockedOrientation again. The listener is enabled last, after the target is set.
        setOrientation(activity, orientation);
        lockedOrientation = orientation;
        pendingAutoRotate = false;
        orientationListener.enable();
    }

    public synchronized void release() {
        reset();
        // Dropping the reference makes the next startListening create a fresh listener.
        orientationListener = null;
    }

    public void reset() {
        lockedOrientation = null;
        pendingAutoRotate = false;

        // Read into a local so a concurrent release setting the field to null cannot fail the null
        // check.
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
    }

    @OrientationDef
    public final String toOrientationName(int value) {
        // Tolerance 20 gives open windows: 345 → portrait, 95 → reverseLandscape, 200 →
        // reversPortrait, 265 → landscape. 20, 45 and 340 → unknown. -1, the listener's unknown
        // value, reads as unknown.
        String orientation = PORTRAIT;
        // The initial portrait value is always overwritten by one of these branches.
        if (value == OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = UNKNOWN;
        } else if (value > (ANGLE_360 - ANGLE_TOLERANCE) || value < (ANGLE_0 + ANGLE_TOLERANCE)) {
            orientation = PORTRAIT;
        } else if ((value > (ANGLE_90 - ANGLE_TOLERANCE))
                && (value < (ANGLE_90 + ANGLE_TOLERANCE))) {
            orientation = REVERSE_LANDSCAPE;
        } else if ((value > (ANGLE_180 - ANGLE_TOLERANCE))
                && (value < (ANGLE_180 + ANGLE_TOLERANCE))) {
            orientation = REVERSE_PORTRAIT;
        } else if ((value > (ANGLE_270 - ANGLE_TOLERANCE))
                && (value < (ANGLE_270 + ANGLE_TOLERANCE))) {
            orientation = LANDSCAPE;
        } else {
            orientation = UNKNOWN;
        }

        return orientation;
    }

    public final void onOrientationEvent(int degrees) {
        @OrientationDef String orientation = toOrientationName(degrees);
        // Unknown and reversPortrait readings never affect the pin.
        if (TextUtils.equals(orientation, UNKNOWN) || TextUtils.equals(orientation, REVERSE_PORTRAIT)) {
            return;
        }

        // Reaching the pinned orientation arms the return to auto.
        if (TextUtils.equals(lockedOrientation, orientation)) {
            pendingAutoRotate = true;
            return;
        }

        // Before arming, other readings are ignored. E.g. pinned to "landscape" while held
        // upright, "portrait" readings do nothing until the device turns to about 270 degrees;
        // turning back to about 0 then restores auto.
        if (!pendingAutoRotate) {
            return;
        } else {
            if (!isAutoRotateEnabled()) {
                return;
            }
            if (DEBUG) {
                Log.e(TAG, "dealOrientationChangedEvent-AUTO.");
            }

            // The activity comes from the session, not the one passed to startListening.
            Activity activity = SwanAppRuntime.getSession().getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // setOrientation resets, disabling the listener, so the return to auto happens once
            // per pin.
            setOrientation(activity, AUTO);
        }
    }

    public final boolean isAutoRotateEnabled() {
        boolean isEnabled = false;
        try {
            // A nonzero ACCELEROMETER_ROTATION means system auto-rotate is on; any exception reads
            // as off.
            isEnabled = Settings.System.getInt(
                    AppContext.getAppContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) != 0;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, "isDeviceAutoRotateEnabled-failed:" + e);
            }
        }
        return isEnabled;
    }
}
