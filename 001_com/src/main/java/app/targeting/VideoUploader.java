/*
 * Reads each part on a background thread, hashes and base64-encodes it, then sends it from the
 * main thread. The reply to part n triggers part n+1 until maxPartNo is reached, so only one part
 * is in flight at a time. State shared across parts (partNo, maxPartNo, fileMd5) lives in fields,
 * and fileMd5 is computed once on the first part's worker thread and then reused. Progress is
 * reported as a whole percent after each part except the last; after the last, 100 is reported,
 * then success.
 */
package app.targeting;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.feed.VideoUploadPresenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.creative.bean.VideoUploadMutiPartRequest;
import com.baidu.feed.creative.bean.VideoUploadMutiPartResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Uploads one local video in parts of PART_SIZE bytes, one part after another, through
 * VideoUploadPresenter. The id given at construction is handed back in every callback; callbacks
 * run on the main thread. After cancel no further part is sent and no callback is made.
 */
public class VideoUploader implements NetCallBack<VideoUploadMutiPartResponse> {

    public interface UploadCallback {
        void onUploadStart(int id);

        void onUploadProgress(int id, int percent);

        void onUploadSuccess(int id, VideoUploadMutiPartResponse response);

        void onUploadFailed(int id, Throwable throwable);
    }

    /**
     * 4 MiB, that is 4194304 bytes per part; only the last part may be shorter.
     */
    public static final int PART_SIZE = 4 * 1024 * 1024;
    public static final String PROTOCOL_BASE64 = "BASE64";

    public final int id;
    public final int source;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final VideoUploadPresenter presenter = new VideoUploadPresenter(this);
    public UploadCallback callback;
    public String reqId;
    public File file;
    public String fileMd5;
    public int maxPartNo;
    public int partNo;
    public volatile boolean canceled;

    public VideoUploader(int id, int source) {
        this.id = id;
        this.source = source;
    }

    public void upload(String reqId, String path, UploadCallback callback) {
        this.reqId = reqId;
        this.callback = callback;
        this.file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            // A null, missing, non-regular or empty file fails through fail, so the failure is
            // reported on the main thread and onUploadStart never runs.
            fail(new FileNotFoundException(path));
            return;
        }
        // Ceiling division: a 10 MiB file gives (10 MiB + 4 MiB - 1) / 4 MiB = 3 parts. The check
        // above guarantees at least one part.
        maxPartNo = (int) ((file.length() + PART_SIZE - 1) / PART_SIZE);
        if (callback != null) {
            callback.onUploadStart(id);
        }
        sendPart(1);
    }

    public void cancel() {
        canceled = true;
    }

    public final void sendPart(final int no) {
        // partNo is set before the worker starts, and onReceivedData reads it to pick the next
        // part.
        partNo = no;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VideoUploadMutiPartRequest request;
                try {
                    if (fileMd5 == null) {
                        // The hash of the whole file is computed only for the first part and is
                        // reused in every later request.
                        fileMd5 = Md5Utils.getFileMd5ByPath(file.getAbsolutePath());
                    }
                    request = buildRequest(no);
                } catch (IOException e) {
                    fail(e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked again on the main thread, so a cancel that arrives while
                        // the part is being read still stops the send.
                        if (!canceled) {
                            presenter.upload(request);
                        }
                    }
                });
            }
        }).start();
    }

    public final VideoUploadMutiPartRequest buildRequest(int no) throws IOException {
        // Part 3 of a 10 MiB file starts at offset 8 MiB, and the min makes it 2 MiB long.
        long offset = (long) (no - 1) * PART_SIZE;
        byte[] part = new byte[(int) Math.min(PART_SIZE, file.length() - offset)];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(offset);
            in.readFully(part);
        } finally {
            in.close();
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        VideoUploadMutiPartRequest request = new VideoUploadMutiPartRequest();
        request.reqId = reqId;
        request.httpProtocol = PROTOCOL_BASE64;
        request.source = source;
        request.fileMd5 = fileMd5;
        request.base64Content = Base64.encodeToString(part, Base64.NO_WRAP);
        request.maxPartNo = maxPartNo;
        request.partMd5 = Md5Utils.getBytesMd5(part);
        request.partNo = no;
        request.partSize = part.length;
        // "clip.mp4" gives the name "clip" and the format "mp4". A name with no dot, or with a dot
        // only at the start, is kept whole with an empty format.
        request.videoName = dot > 0 ? name.substring(0, dot) : name;
        request.format = dot > 0 ? name.substring(dot + 1) : "";
        return request;
    }

    @Override
    public void onReceivedData(VideoUploadMutiPartResponse response) {
        if (canceled) {
            return;
        }
        if (partNo < maxPartNo) {
            if (callback != null) {
                // This is the integer share of parts done: for 3 parts, part 1 reports 33 and part
                // 2 reports 66.
                callback.onUploadProgress(id, partNo * 100 / maxPartNo);
            }
            sendPart(partNo + 1);
            return;
        }
        if (callback != null) {
            callback.onUploadProgress(id, 100);
            callback.onUploadSuccess(id, response);
        }
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        // Any failed part ends the upload; nothing is retried and no further part is sent.
        fail(new IOException("video upload failed: " + errno));
    }

    public final void fail(final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cancel also suppresses failures that were already queued.
                if (!canceled && callback != null) {
                    callback.onUploadFailed(id, throwable);
                }
            }
        });
    }
}
