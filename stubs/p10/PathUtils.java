/*
 * Stand-in for the Swan mini-app runtime's mapping of device paths to mini-app paths (vendor SDK, not served by any registry).
 * No mini-app sandbox is here, so a device path stays as it is.
 */
package p10;

public final class PathUtils {
    private PathUtils() {
    }

    public static String toSwanPath(String absolutePath, String appId) {
        return absolutePath;
    }
}
