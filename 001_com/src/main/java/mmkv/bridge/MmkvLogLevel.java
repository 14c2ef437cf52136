/*
 * Log severities ordered from debug up to error, followed by LevelNone.
 */
package mmkv.bridge;

/**
 * Log level
 *
 */
public enum MmkvLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;
}
