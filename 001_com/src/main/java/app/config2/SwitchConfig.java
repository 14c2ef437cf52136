/*
 * Declares typed lookups of named switches, each taking a fallback value of the same type, plus a
 * key check and the raw JSON object.
 */
package app.config2;

import org.json.JSONObject;

public interface SwitchConfig {
    boolean has(String key);

    boolean getSwitch(String key, boolean defaultValue);

    long getSwitch(String key, long defaultValue);

    int getSwitch(String key, int defaultValue);

    String getSwitch(String key, String defaultValue);

    double getSwitch(String key, double defaultValue);

    JSONObject getRawSwitch();
}
