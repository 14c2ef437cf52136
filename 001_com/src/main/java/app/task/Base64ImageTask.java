/*
 * Runs as an IThreadTask with action 0. run reads each path fully into memory and encodes the
 * bytes without line breaks, so the entries line up index for index with the paths. A null path
 * array also yields null.
 */
package app.task;

import android.util.Base64;

import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image files in the background and returns their bytes as base64 strings, a String[] in
 * the order of the paths. Any unreadable file makes the result null, which the caller hears as a
 * failure.
 */
public class Base64ImageTask implements IThreadTask {
    private final String[] paths;
    private final ApiRequestListener listener;

    public Base64ImageTask(String[] paths, ApiRequestListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return 0;
    }

    @Override
    public Object run() {
        if (paths == null) {
            return null;
        }
        String[] result = new String[paths.length];
        // One 8 KB buffer serves every file because the files are read one after another.
        byte[] buffer = new byte[8192];
        for (int i = 0; i < paths.length; i++) {
            InputStream in = null;
            try {
                in = new FileInputStream(paths[i]);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                result[i] = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                // One failed file discards the files already encoded; the finally block still
                // closes its stream.
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return result;
    }
}
