/*
 * Uploads a JSONArray of files and downloads a temp file URL, each reporting a String through
 * ResultCallback, and queries a file size.
 */
package app.document;

import android.content.Context;

import org.json.JSONArray;

import node.ResultCallback;

/** Uploads / downloads temporary files. */
public interface TempFileUploader {
    String TEMP_FILE_URL_KEY = "tempFileURL";
    String FILE_ID_KEY = "fileID";
    String STATUS_KEY = "status";

    void uploadFiles(Context context, JSONArray objects, ResultCallback<String> callback);
    void downloadTempFile(Context context, String tempFileUrl, ResultCallback<String> callback);
    long queryFileSize(Context context);
}
