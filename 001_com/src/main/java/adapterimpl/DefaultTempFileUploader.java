package adapterimpl;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.document.TempFileUploader;
import node.ResultCallback;

/**
 * The mini-apps' temporary files, kept in the app's cache folder "swan_temp": an upload copies each
 * listed file there and answers, per file, its temp URL, its file id and its status (0 copied, -1 not).
 */
public class DefaultTempFileUploader implements TempFileUploader {
    private static final String DIR = "swan_temp";
    private static final String SCHEME = "swantemp://";

    private File tempDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        dir.mkdirs();
        return dir;
    }

    @Override
    public void uploadFiles(Context context, JSONArray objects, ResultCallback<String> callback) {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < objects.length(); i++) {
            File source = new File(objects.optString(i));
            String fileId = i + "_" + source.getName();
            JSONObject item = new JSONObject();
            try {
                boolean copied = source.isFile() && copy(source, new File(tempDir(context), fileId));
                item.put(FILE_ID_KEY, fileId);
                item.put(TEMP_FILE_URL_KEY, copied ? SCHEME + fileId : "");
                item.put(STATUS_KEY, copied ? 0 : -1);
            } catch (JSONException ignored) {
                // Keys and values are plain; put does not fail here.
            }
            answer.put(item);
        }
        callback.onResult(answer.toString());
    }

    /** Answers the local path of a temp file, or null when there is no such file. */
    @Override
    public void downloadTempFile(Context context, String tempFileUrl, ResultCallback<String> callback) {
        String name = tempFileUrl != null && tempFileUrl.startsWith(SCHEME) ? tempFileUrl.substring(SCHEME.length()) : null;
        File file = name == null || name.indexOf(File.separatorChar) >= 0 ? null : new File(tempDir(context), name);
        callback.onResult(file != null && file.isFile() ? file.getAbsolutePath() : null);
    }

    @Override
    public long queryFileSize(Context context) {
        long size = 0;
        File[] files = tempDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /** Copies a file; false when it can't be read or written. */
    static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
