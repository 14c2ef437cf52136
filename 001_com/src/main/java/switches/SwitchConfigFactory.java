/*
 * Keeps one lazily built SwitchConfig whose values come from a JSON document saved in
 * SharedPreferences, read into memory by reload and served from there. getInstance creates it and
 * loads it once under the class lock; later reloads are up to callers. Most getters read the
 * nested "switches" object through switches(), which falls back to an empty object, so a missing
 * config or key yields the caller's default. The timestamp saved beside the document drives
 * isExpired, and comparing it with the one from the reload before drives isDirty and isUpdated.
 */
package switches;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;
import app.document.SwitchConfig;

/**
 * Holds the host's one SwitchConfig for the mini-app runtime: the switches the app keeps in its
 * "swan_switches" preferences ("config": a JSON object with "version", "channel" and the switches
 * under "switches"; "timestamp": when it was saved), read on reload.
 */
public final class SwitchConfigFactory {
    private static SwitchConfig instance;

    private SwitchConfigFactory() {
    }

    public static synchronized SwitchConfig getInstance() {
        if (instance == null) {
            instance = new PrefsSwitchConfig();
            instance.reload(AppContext.getContext());
        }
        return instance;
    }

    private static final class PrefsSwitchConfig implements SwitchConfig {
        private static final String PREFS = "swan_switches";
        private static final long MAX_AGE = 24L * 60 * 60 * 1000;
        private JSONObject config = new JSONObject();
        private long timestamp;
        private boolean loaded;
        private boolean cached;
        private long previousTimestamp;

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public synchronized void reload(Context context) {
            SharedPreferences prefs = prefs(context);
            String saved = prefs.getString("config", null);
            // Keeps the timestamp of the previous reload before reading the new one; the first
            // reload after creation leaves previousTimestamp at 0, so isDirty stays false then.
            previousTimestamp = timestamp;
            timestamp = prefs.getLong("timestamp", 0);
            try {
                config = saved == null ? new JSONObject() : new JSONObject(saved);
                cached = saved != null;
            } catch (JSONException e) {
                config = new JSONObject();
                cached = false;
            }
            // Set even when nothing was saved, so isReady only tells that a reload has run.
            loaded = true;
        }

        private JSONObject switches() {
            JSONObject switches = config.optJSONObject("switches");
            return switches == null ? new JSONObject() : switches;
        }

        @Override
        public boolean isCached() {
            return cached;
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public int getCount() {
            return switches().length();
        }

        @Override
        public boolean isBlocked() {
            return getSwitch("blocked", false);
        }

        /** The saved switches changed since the reload before the last. */
        @Override
        public boolean isDirty() {
            // Example: a reload reading timestamp 1000 followed by one reading 2000 leaves
            // previousTimestamp 1000 and timestamp 2000, so this is true; another reload still
            // reading 2000 makes it false.
            return loaded && previousTimestamp != 0 && previousTimestamp != timestamp;
        }

        @Override
        public boolean isExpired() {
            // MAX_AGE is 86,400,000 ms, one day; a timestamp of 0 (nothing saved, or after clear)
            // always counts as expired.
            return timestamp == 0 || System.currentTimeMillis() - timestamp > MAX_AGE;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getLevel() {
            return getSwitch("level", 0);
        }

        @Override
        public String getVersion() {
            return config.optString("version", null);
        }

        @Override
        public String getChannel() {
            return config.optString("channel", null);
        }

        @Override
        public boolean isNewUser() {
            return getSwitch("newUser", false);
        }

        @Override
        public boolean isTest() {
            return getSwitch("test", false);
        }

        @Override
        public boolean isOnline() {
            return !isTest();
        }

        @Override
        public boolean isProd() {
            // True only when neither the "test" switch nor the "blocked" switch is true.
            return isOnline() && !isBlocked();
        }

        @Override
        public int getMode() {
            return getSwitch("mode", 0);
        }

        @Override
        public boolean isFirstRun() {
            return !cached;
        }

        @Override
        public boolean isUpdated() {
            return isDirty();
        }

        @Override
        public boolean isEnabledByDefault() {
            return getSwitch("enabledByDefault", false);
        }

        @Override
        public boolean isSwitchOn() {
            return getSwitch("on", false);
        }

        @Override
        public boolean isSkipped() {
            return getSwitch("skip", false);
        }

        @Override
        public JSONObject getRawSwitch() {
            return switches();
        }

        @Override
        public JSONObject getConfigJson() {
            // Returns the held object itself, so changes made to it are seen by every getter until
            // the next reload or clear.
            return config;
        }

        @Override
        public String getSwitch(String key, String defaultValue) {
            return switches().optString(key, defaultValue);
        }

        @Override
        public int getSwitch(String key, int defaultValue) {
            return switches().optInt(key, defaultValue);
        }

        @Override
        public double getSwitch(String key, double defaultValue) {
            return switches().optDouble(key, defaultValue);
        }

        @Override
        public boolean getSwitch(String key, boolean defaultValue) {
            return switches().optBoolean(key, defaultValue);
        }

        @Override
        public long getSwitch(String key, long defaultValue) {
            return switches().optLong(key, defaultValue);
        }

        @Override
        public String getSessionId() {
            return com.baidu.commonlib.melvilix.DataManager.getInstance().getSessionID();
        }

        /** Forgets the saved switches, here and in the preferences. */
        @Override
        public synchronized void clear() {
            prefs(AppContext.getContext()).edit().clear().apply();
            config = new JSONObject();
            // loaded and previousTimestamp keep their values, so after a clear with a nonzero
            // previousTimestamp, isDirty reports true.
            timestamp = 0;
            cached = false;
        }

        @Override
        public Object getValue(String key) {
            return switches().opt(key);
        }
    }
}
