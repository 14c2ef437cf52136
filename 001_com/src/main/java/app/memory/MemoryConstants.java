/*
 * Groups fixed string and flag constants, with debug turned off at compile time.
 */
package app.memory;

public final class MemoryConstants {
    public static final String SIMPLE_MEMORY_TYPE = "com.facebook.fresco.memorytypes.simple";
    public static final String RELEASE_VARIANT = "release";
    public static final boolean DEBUG_ENABLED = false;
}
