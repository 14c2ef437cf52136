package app.document.util;

import java.util.Locale;

/**
 * Paths of media files that a mini-app picks.
 */
public final class MediaPathUtils {
    private MediaPathUtils() {
    }

    /** Whether the file is a still image that can be compressed (JPEG, PNG or WebP; not a GIF or a video). */
    public static boolean supportsCompression(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp");
    }
}
