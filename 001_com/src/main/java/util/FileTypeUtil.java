package util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The MIME type of a file, from its name's extension; a file of unknown type is any type.
 */
public class FileTypeUtil {

    private static final String ANY_TYPE = "*/*";

    public static String getMimeType(File file) {
        if (file == null) {
            return ANY_TYPE;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return ANY_TYPE;
        }
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? ANY_TYPE : type;
    }
}
