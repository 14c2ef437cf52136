/*
 * Static wrapper that reads and writes android.os.SystemProperties by reflection. The class is
 * resolved once, when SystemProperties loads, and each call looks up its method again. Any
 * reflection failure prints a stack trace and returns the caller's default, or null for get(key);
 * set swallows failures.
 */
package com.baidu.commonlib.zenvedor.utils;

public class SystemProperties {
    private SystemProperties() {
        // Throws even when the constructor is reached by reflection, so no instance can exist.
        throw new AssertionError();
    }

    /**
     * Null if the class cannot be found; each call then throws NullPointerException inside its try
     * and returns its fallback.
     */
    private static final Class<?> SP = getSystemPropertiesClass();

    public static String get(String key) {
        try {
            // The target is a static method, so invoke gets null as its receiver.
            return (String) SP.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String get(String key, String defValue) {
        try {
            return (String) SP
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Also returned when the lookup or the invocation fails, not only when the key is
            // unset.
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return (Boolean) SP.getMethod("getBoolean", String.class, boolean.class).invoke(null, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static int getInt(String key, int defValue) {
        try {
            return (Integer) SP.getMethod("getInt", String.class, int.class).invoke(null, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        try {
            return (Long) SP.getMethod("getLong", String.class, long.class).invoke(null, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    private static Class<?> getSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only after a ClassNotFoundException.
        return null;
    }

    public static void set(String key, String value) {
        try {
            // No result or error reaches the caller; a failed write only prints a stack trace.
            SP.getMethod("set", String.class, String.class).invoke(null, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
