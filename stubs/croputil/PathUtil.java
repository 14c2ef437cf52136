/*
 * Stand-in for the picture crop library's path helpers (croputil.PathUtil): what kind of address a
 * path is (http, content), its file suffix, its MIME type, and whether a MIME type is an image or a
 * video.
 */
package croputil;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class PathUtil {
    public static boolean isHttp(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isContent(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }

    /** ".jpg" for "a/b.jpg?x=1"; ".png" when the path has no suffix. */
    public static String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return ".png";
        }
        int query = path.indexOf('?');
        String clean = query >= 0 ? path.substring(0, query) : path;
        int dot = clean.lastIndexOf('.');
        return dot >= 0 && dot > clean.lastIndexOf('/') ? clean.substring(dot) : ".png";
    }

    public static String getMimeType(String path) {
        String suffix = getSuffix(path).substring(1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        return type == null ? "image/" + suffix : type;
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
