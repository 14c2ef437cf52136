package app.document;

import android.content.Context;

import org.json.JSONObject;

/**
 * Many flag accessors plus typed getSwitch overloads; the default's type picks the overload, e.g.
 * getSwitch("k", 0L) returns a long.
 */
public interface SwitchConfig {
    void reload(Context context);

    boolean isCached();

    boolean isReady();

    int getCount();

    boolean isBlocked();

    boolean isDirty();

    boolean isExpired();

    long getTimestamp();

    int getLevel();

    String getVersion();
    String getChannel();

    boolean isNewUser();

    boolean isTest();
    boolean isOnline();
    boolean isProd();
    int getMode();
    boolean isFirstRun();
    boolean isUpdated();
    boolean isEnabledByDefault();
    boolean isSwitchOn();
    boolean isSkipped();
    /**
     * getRawSwitch and getConfigJson both hand back JSONObject views of the configuration.
     */
    JSONObject getRawSwitch();

    JSONObject getConfigJson();

    /** Returns a switch value by key, using {@code defaultValue} if unset. */
    String getSwitch(String key, String defaultValue);

    /** Returns a switch value by key, using {@code defaultValue} if unset. */
    int getSwitch(String key, int defaultValue);

    /** Returns a switch value by key, using {@code defaultValue} if unset. */
    double getSwitch(String key, double defaultValue);

    /** Returns a switch value by key, using {@code defaultValue} if unset. */
    boolean getSwitch(String key, boolean defaultValue);

    /** Returns a switch value by key, using {@code defaultValue} if unset. */
    long getSwitch(String key, long defaultValue);

    /** The id of the signed-in session. */
    String getSessionId();

    void clear();

    /**
     * Untyped lookup; callers must cast the result themselves.
     */
    Object getValue(String key);
}
