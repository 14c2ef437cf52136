/*
 * Keeps each user's gesture lock state in shared preferences as one colon-separated string. It
 * offers operations to check a gesture, save a new one, and set the enable and reset flags. Every
 * public method loads the state afresh, changes some fields and writes it back, so nothing is
 * cached between calls and the last write wins. A missing entry yields a default state for that
 * user. A wrong gesture raises a retry counter that is reported to the caller and cleared once it
 * reaches five.
 */
package com.baidu.umbrella.gesturelock;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

public class GestureSecurityManager {
    private static GestureSecurityManager INSTANCE = new GestureSecurityManager();
    /**
     * Failure count at which unLock reports the count and then clears the stored counter.
     */
    private static final int MAX_TRY_TIMES = 5;

    private GestureSecurityManager() {
    }

    public static GestureSecurityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Mutable record of one user's lock; the position of each field in the stored string follows
     * the INDEX_ constants.
     */
    public static class GestureState {
        public String username;
        public boolean enable = false;
        public LockGesture gesture;
        public int retryTimes = 0;
        public boolean resetGesture = false;
        private static final String SPLITER = ":";
        private static final int INDEX_USER_NAME = 0;
        private static final int INDEX_GESTURE = 1;
        private static final int INDEX_ENABLE = 2;
        private static final int INDEX_RETRY_TIME = 3;
        private static final int INDEX_RESET_GESTURE = 4;

        /**
         * Joins the fields in index order; the gesture goes through its toString, so a null
         * gesture is written as the text "null". For example: user:123:true:2:false.
         */
        public String toEncryptString() {
            return username + SPLITER + gesture + SPLITER + enable + SPLITER + retryTimes
                    + SPLITER + resetGesture;
        }

        /**
         * Fields are filled in index order only while parts exist, so shorter strings keep the
         * defaults. If parsing fails, for example on a non-numeric retry count, the partly filled
         * state is still returned. Null input returns null.
         */
        public static GestureState fromEncryptString(String gestureStateSt) {
            GestureState result = null;
            if (gestureStateSt != null) {
                try {
                    String[] data = gestureStateSt.split(SPLITER);
                    final GestureState gestureState = new GestureState();
                    result = gestureState;
                    if (data.length > 0) {
                        gestureState.username = data[INDEX_USER_NAME];
                    }
                    if (1 < data.length) {
                        gestureState.gesture = LockGesture.fromString(data[INDEX_GESTURE]);
                    }
                    if (2 < data.length) {
                        gestureState.enable = Boolean.valueOf(data[INDEX_ENABLE]);
                    }
                    if (3 < data.length) {
                        gestureState.retryTimes = Integer.valueOf(data[INDEX_RETRY_TIME]);
                    }
                    if (4 < data.length) {
                        gestureState.resetGesture = Boolean.valueOf(data[INDEX_RESET_GESTURE]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    private GestureState doGetLockGesture(String username) {
        String data = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), "lock_gesture", username);
        GestureState state = GestureState.fromEncryptString(data);
        // Null here means nothing was stored, so a default state is built: disabled, no gesture,
        // no failures.
        if (state == null) {
            state = new GestureState();
            state.username = username;
        }
        return state;
    }

    private void doSaveLockGesture(GestureState state) {
        Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), "lock_gesture", state.username,
                state.toEncryptString());
    }

    /**
     * Returns 0 on a match, otherwise the running failure count. For example, after four stored
     * failures a wrong gesture returns 5 and stores 0, so the next failure returns 1 again. The
     * state is saved on both paths.
     */
    public int unLock(String userName, LockGesture gesture) {
        GestureState state = doGetLockGesture(userName);
        int result;
        if (gesture.equals(state.gesture)) {
            state.retryTimes = 0;
            result = 0;
        } else {
            state.retryTimes++;
            result = state.retryTimes;
            if(state.retryTimes >= MAX_TRY_TIMES){
                state.retryTimes = 0;
            }
        }

        Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), "lock_gesture", state.username,
                state.toEncryptString());
        return result;
    }

    /**
     * Acts on the user reported by Utils rather than on a passed name. It stores the gesture,
     * enables the lock and clears the failure count, and leaves the reset flag unchanged.
     */
    public void saveGesture(LockGesture gesture) {
        GestureState state = doGetLockGesture(Utils.getUserName(UmbrellaApplication
                .getInstance()));
        state.username = Utils.getUserName(UmbrellaApplication
                .getInstance());
        state.gesture = gesture;
        state.retryTimes = 0;
        state.enable = true;
        doSaveLockGesture(state);
    }

    /**
     * Only the enable flag changes; the gesture and retry count are kept as loaded.
     */
    public void enableLock(String userName, boolean enable) {
        GestureState state = doGetLockGesture(userName);
        state.username = userName;
        state.enable = enable;
        doSaveLockGesture(state);
    }

    /**
     * A user with no stored entry reads as disabled.
     */
    public boolean isEnable(String userName) {
        GestureState state = doGetLockGesture(userName);
        return state.enable;
    }

    public void setResetGesture(String userName, boolean reset) {
        GestureState state = doGetLockGesture(userName);
        state.username = userName;
        state.resetGesture = reset;
        doSaveLockGesture(state);
    }

    /**
     * Reads the reset flag for the current Utils user, unlike the other readers, which take a user
     * name.
     */
    public boolean shouldResetGesture() {
        String userName = Utils.getUserName(UmbrellaApplication.getInstance());
        GestureState state = doGetLockGesture(userName);
        return state.resetGesture;
    }
}
