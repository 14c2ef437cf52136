/*
 * Stand-in for the picture crop library's file-name helpers (croputil.FileNameUtil): a new file
 * name from a prefix and the time, a given name made unique, and the file path behind a content
 * address.
 */
package croputil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameUtil {
    public static String createFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }

    /** "a.jpg" becomes "a_<time>.jpg", so that each crop has its own file. */
    public static String rename(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String stem = dot > 0 ? fileName.substring(0, dot) : fileName;
        String suffix = dot > 0 ? fileName.substring(dot) : "";
        return stem + "_" + System.currentTimeMillis() + suffix;
    }

    /** The file path the media store holds for a content address; the address itself when none. */
    public static String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no such column or provider: fall back to the address
        }
        return uri.toString();
    }
}
