/*
 * Holds fixed build settings: logging off, release build type, the library package name and the
 * default native name.
 */
package mmkv.bridge;

/**
 * Build constants of the library
 */
public final class MmkvConstants {
    public static final boolean LOG_ENABLED = false;

    public static final String LIBRARY_PACKAGE = "com.tencent.mmkv";

    public static final String BUILD_TYPE = "release";

    public static final String DEFAULT_CPP_NAME = "DefaultCpp";
}
