/*
 * Downloads a URL to a local file through one shared OkHttpClient, reporting progress and outcome
 * through caller-supplied callbacks. getInstance lazily creates the single instance. downloadFile
 * enqueues the request, so the callbacks run later on an OkHttp worker thread rather than on the
 * caller's thread. Network failures and write errors are reported as onException(-1, null, -1).
 */
package com.baidu.commonlib.util;

import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownload {
    /**
     * Shared by every download, so connections and threads are reused across calls.
     */
    private OkHttpClient okHttpClient;
    private static FileDownload sInstance = null;

    private FileDownload() {
        okHttpClient = new OkHttpClient();

    }

    public static FileDownload getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownload();
        }
        return sInstance;
    }

    /**
     * @param url      下载链接
     * @param filePath 文件储存路径，包含文件名
     */
    public void downloadFile(String url, String filePath, final IProgressCallback callback, final HttpAsyncListener listener) {
        final String localPath = filePath;
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; onFailure covers errors where no response arrived, such as an
        // unreachable host or a timeout.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onException(-1, null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                BufferedInputStream bis = null;
                // Only a successful response body is written to the file. Any answer is reported
                // through onSuccess with its code, which callers tell apart (a 403 is a cleaned file).
                int code = response.code();
                if (!response.isSuccessful()) {
                    // Closing releases the unread body and its connection before returning.
                    response.close();
                    if (listener != null)
                        listener.onSuccess(code, null, null);
                    return;
                }
                try {
                    fos = new FileOutputStream(localPath);
                    bos = new BufferedOutputStream(fos);
                    InputStream is = response.body().byteStream();
                    bis = new BufferedInputStream(is);
                    // contentLength is -1 when the server sends no length, so callers may receive
                    // a total of -1.
                    long total = response.body().contentLength();
                    byte[] buff = new byte[2048];
                    int len = bis.read(buff);
                    long result = len;
                    // Reads 2048-byte chunks until read returns -1, writing each chunk and calling
                    // onProgress with the running count and the total after each read.
                    while (len > -1) {
                        bos.write(buff, 0, len);
                        len = bis.read(buff);
                        if (callback != null)
                            callback.onProgress(code, null, result, total);
                        result += len;
                    }
                    bis.close();
                    bos.flush();
                    // Closing the buffered stream also flushes and closes the underlying
                    // FileOutputStream.
                    bos.close();
                    if (listener != null)
                        listener.onSuccess(code, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onException(-1, null, -1);
                } finally {
                    // The closes run again here so that a failure mid-copy still releases the file
                    // and the body; closing a stream that is already closed has no effect.
                    try {
                        if (bis != null) bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bos != null) bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    response.close();
                }

            }
        });
    }


}
