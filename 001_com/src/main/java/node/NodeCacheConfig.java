/*
 * Stores a node cache lifetime in SharedPreferences: a max age in seconds and the last update time
 * in epoch milliseconds. isExpired compares the elapsed time with that age. saveConfig and
 * setMaxAge both store a max age outside the accepted range as zero.
 */
package node;

import android.content.SharedPreferences;

import prefs.CreativeBaseView;

public class NodeCacheConfig {

    public static final String PREF_NAME = "updatecore_node_config";
    // 秒
    public static final String MAX_AGE_KEY = "max_age";
    public static final String LATEST_UPDATE_TIME_KEY = "latest_update_time";
    //3天
    public static final long MAX_AGE_LIMIT = 72 * 60 * 60;

    /**
     * With nothing stored, both values read 0, so the elapsed time since the epoch exceeds 0 and
     * the cache counts as expired.
     */
    public static boolean isExpired() {
        long latestUpdateTime = getLatestUpdateTime();
        long maxAge = getMaxAge();
        long currentTime = System.currentTimeMillis();
        // Milliseconds are converted to whole seconds before comparing. With maxAge 3600 and an
        // update 7200 s ago, 7200 > 3600, so the cache is expired; with maxAge 0, it expires once
        // a full second has passed.
        return ((currentTime - latestUpdateTime) / 1000) > maxAge;
    }

    public static void saveConfig(long maxAge, long latestUpdateTime) {
        // Non-positive ages and ages of 259200 or more become 0. For example, 300000 is stored as
        // 0, which makes the cache expire after one second.
        if (maxAge <= 0 || maxAge >= MAX_AGE_LIMIT) {
            maxAge = 0;
        }
        getPrefs().edit()
                .putLong(MAX_AGE_KEY, maxAge)
                .putLong(LATEST_UPDATE_TIME_KEY, latestUpdateTime)
                .apply();
    }

    public static SharedPreferences getPrefs() {
        // Builds a new SharedPreferences instance on each call, always over the same PREF_NAME.
        return new CreativeBaseView(PREF_NAME);
    }

    public static long getMaxAge() {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getLong(MAX_AGE_KEY, 0);
    }

    public static long getLatestUpdateTime() {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getLong(LATEST_UPDATE_TIME_KEY, 0);
    }

    public static void setMaxAge(long maxAge) {
        if (maxAge <= 0 || maxAge >= MAX_AGE_LIMIT) {
            maxAge = 0;
        }
        getPrefs().edit()
                .putLong(MAX_AGE_KEY, maxAge)
                .apply();
    }

    public static void setLatestUpdateTime(long latestUpdateTime) {
        getPrefs().edit()
                .putLong(LATEST_UPDATE_TIME_KEY, latestUpdateTime)
                .apply();
    }
}
