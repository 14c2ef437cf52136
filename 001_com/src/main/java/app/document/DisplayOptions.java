/*
 * Display settings: an enabled flag, a DisplayMode that defaults to SHOW_ALL, and a ratio with
 * constants for unset (-1), a 0.35 minimum and 1.0 for full.
 */
package app.document;

public interface DisplayOptions {
    float NO_VALUE = -1;
    float MIN_RATIO = 0.35f;
    float FULL_RATIO = 1.0f;

    DisplayMode DEFAULT_MODE = DisplayMode.SHOW_ALL;

    public enum DisplayMode {
        SHOW_ALL,
        SHOW_CONTENT_ONLY,
        SHOW_HISTORY_AND_CONTENT,
        SHOW_CONTENT_AND_INFO,
    }

    boolean isEnabled();

    DisplayMode getMode();

    float getRatio();
}
