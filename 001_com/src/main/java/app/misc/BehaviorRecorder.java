/*
 * Keeps per-target counters in a private SharedPreferences file named user_behavior, keyed by a
 * target type value and an identity string joined with a slash. A lazily created shared instance,
 * built from the DataManager context, serves the static page helpers. Those helpers use the
 * Activity component class name or the Fragment class name as the identity. A count above zero
 * means the target is recorded; shouldShow turns that into a show-once check that is off on first
 * install. Calling record with isReset stores zero, so the target counts as unrecorded again.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;

public class BehaviorRecorder {

    public SharedPreferences prefs = null;
    public static BehaviorRecorder instance;

    /**
     * Creates the instance on the first call only; later calls return it, so the context captured
     * then is kept for as long as the static field holds it.
     */
    public static BehaviorRecorder getInstance() {
        if (instance == null) {
            instance = new BehaviorRecorder(DataManager.getInstance().getContext());
        }
        return instance;
    }

    public BehaviorRecorder(Context context) {
        initPrefs(context);
    }

    public final void initPrefs(Context context) {
        prefs = context.getSharedPreferences("user_behavior", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory prefs at once, so a following
     * getCount already sees the new value.
     */
    public final void saveCount(ClickTargetType type, String identity, int count) {
        SharedPreferences.Editor editor = prefs.edit();
        String key = buildKey(type, identity);
        editor.putInt(key, count);
        editor.apply();
    }

    /**
     * Returns true only when the app is not on its first install and the counter for this key is
     * zero or absent.
     */
    public boolean shouldShow(ClickTargetType type, String identity) {
        if (DataManager.getInstance().isFirstInstalled()) {
            return false;
        }
        boolean hasRecord = hasRecord(type, identity);
        return !hasRecord;
    }

    public void record(ClickTargetType type, String identity, boolean isReset) {
        if (isReset) {
            saveCount(type, identity, 0);
        } else {
            increment(type, identity);
        }
    }

    public int getCount(ClickTargetType type, String identity) {
        String key = buildKey(type, identity);
        return prefs.getInt(key, 0);
    }

    public boolean hasRecord(ClickTargetType type, String identity) {
        return prefs.getInt(buildKey(type, identity), 0) > 0;
    }

    public static String getBaseKey() {
        return null;
    }

    public static boolean isActivityRecorded(Activity activity) {
        return getInstance().hasRecord(
                ClickTargetType.PAGE,
                activity.getComponentName().getClassName());
    }

    public static void recordActivity(Activity activity) {
        getInstance().increment(
                ClickTargetType.PAGE,
                activity.getComponentName().getClassName());
    }

    public static boolean isFragmentRecorded(Fragment fragment) {
        return getInstance().hasRecord(
                ClickTargetType.PAGE,
                fragment.getClass().getName());
    }

    public static void recordFragment(Fragment fragment) {
        getInstance().increment(
                ClickTargetType.PAGE,
                fragment.getClass().getName());
    }

    public static String buildKey(ClickTargetType type, String identity) {
        return type.getValue() + "/" + identity;
    }

    /**
     * Read, add one, write: a key with no entry starts from 0, so the first call stores 1. The key
     * is built inline the same way as buildKey, and both must stay in step or counts split across
     * two keys.
     */
    public void increment(ClickTargetType type, String identity) {
        SharedPreferences.Editor editor = prefs.edit();
        String key = type.getValue() + "/" + identity;
        int currentCount = prefs.getInt(key, 0);
        currentCount += 1;
        editor.putInt(key, currentCount);
        editor.apply();
    }
}
