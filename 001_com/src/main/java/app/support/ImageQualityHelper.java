package app.support;

/**
 * Holds the picker's "original" choice: when it is on, the original file is used instead of the
 * compressed one.
 */
public class ImageQualityHelper {
    public static boolean originalEnabled;

    public static boolean isOriginalEnabled() {
        return originalEnabled;
    }
}
