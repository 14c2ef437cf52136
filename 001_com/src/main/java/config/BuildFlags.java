package config;

/**
 * Build constants of the mini-app glue; this is a release build, so DEBUG is false.
 */
public final class BuildFlags {
    public static final boolean DEBUG = false;
}
