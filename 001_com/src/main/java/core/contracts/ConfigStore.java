/*
 * Declares app-wide configuration access: a debug flag, a pid, cookie and user-agent strings, the
 * app Context, and typed key-value reads that take a default, along with the matching writes.
 */
package core.contracts;

import android.content.Context;

public interface ConfigStore {
    boolean isDebug();
    int getPid();
    String getCookie(boolean isMultiMode);
    String getHashedKey(String featureFlag);
    Context getAppContext();
    void setVersionCode(int versionCode);
    String getEncryptedValue(String encryptedValue);
    void putLong(String key, long value);
    String getString(String key, String defaultValue);
    void putString(String key, String value);
    void putInt(String key, int value);
    int getInt(String key, int defaultValue);
    long getLong(String key, long defaultValue);
    String getUserAgent();
}
