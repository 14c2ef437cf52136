/*
 * Holds the storage key string for the gesture lock switch.
 */
package app.misc;

public class LockGestureKeys {

    // 手势密码开关按钮的存储键
    public static final String SWITCH_BUTTON = "lock_gesture_switch_button";
}
