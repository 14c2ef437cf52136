package app.document.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content:// Uri for a file, through the app's FileProvider (declared in the manifest).
 */
public final class FileUriProvider {
    public static final String AUTHORITY = "com.baidu.melvilix.ui.fileProvider";

    private FileUriProvider() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
