/*
 * Bridges the preloader download engine to DuMediaVideoDownloader's listener API as a process-wide
 * singleton. Callers set a work directory and a listener, then start, pause, cancel or delete
 * downloads by URL, and each call fetches the engine through getPreloader, which lazily starts
 * initialization. While the engine is not ready, init is retried on the main thread every
 * retryDelayMs, and start and delete requests wait in pendingTasks until init succeeds and replays
 * them. Engine events arrive in downloadItemInfo, are converted to DuMediaVideoDownloadBean and
 * are forwarded to the listener; one error code tears the engine down so a later call rebuilds it.
 */
package com.baidu.cyberplayer.sdk.videodownload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.cyberplayer.sdk.CyberLog;
import com.baidu.cyberplayer.sdk.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
class PreloaderAdapter implements IDuMediaDownloadItemListener {
    public static final String TAG = "PreloaderAdapter";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * adapter.
     */
    public static volatile PreloaderAdapter instance = null;
    public DuMediaVideoDownloader.DownloadListener downloadListener = null;
    public String workDir = null;
    public DuMediaPreloader preloader = null;
    /**
     * Guards downloadListener between setDownloadListener and callback delivery in
     * downloadItemInfo.
     */
    public final Object listenerLock = new Object();
    /**
     * Guards creation, teardown and null checks of preloader. startDownload and deleteDownload
     * queue work only while holding it, so init cannot finish between their null check and the
     * queue insert.
     */
    public final Object preloaderLock = new Object();
    /**
     * URLs paused through pauseDownload; startDownload resumes these instead of adding a new task,
     * and cancel or delete drop them.
     */
    public List<String> pausedUrls = new CopyOnWriteArrayList<>();
    public boolean preloaderSupported = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between failed init attempts.
     */
    public int retryDelayMs = 200;

    // tasks queued until the preloader has been created
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public final Object pendingLock = new Object();
    /**
     * True from startInit until initImpl succeeds or the engine is torn down; while true,
     * getPreloader does not start a second init chain.
     */
    public boolean initializing = false;

    public PreloaderAdapter() {
    }

    public static PreloaderAdapter getInstance() {
        if (instance == null) {
            synchronized (PreloaderAdapter.class) {
                if (instance == null) {
                    // Second null check inside the class lock stops two threads that both saw null
                    // from each building an adapter.
                    instance = new PreloaderAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the engine with fixed options and workDir, registering this adapter as the engine
     * listener so events reach downloadItemInfo. Stores the result in the preloader field as well
     * as returning it.
     */
    public final DuMediaPreloader createPreloader() {
        preloader = new DuMediaPreloader.Builder()
                .setWorkDir(workDir)
                .setOption("scenex", "T6")
                .setOption("task_scheduling", "0")
                .setOption("original_ext", "1")
                .setOption("server_type", "duplayer_other_down")
                .setListener(this)
                .build();
        return preloader;
    }

    /**
     * Replays queued requests in insertion order and then clears the queue. It is reached from
     * initImpl after preloader is set and while preloaderLock is held, so a replayed startDownload
     * re-enters the lock, sees the engine and goes straight to addTask.
     */
    public final void runPendingTasks() {
        synchronized (pendingLock) {
            CyberLog.i(TAG, "executePendingTasks");
            for (Runnable r : pendingTasks) {
                r.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * Copies every field one by one, renaming extraJsonStr to passthroughJsonStr. A null input
     * yields an empty bean rather than null, so callers always get an object back.
     */
    public static DuMediaVideoDownloadBean convertBean(DuMediaDownloadBean bean) {
        DuMediaVideoDownloadBean result = new DuMediaVideoDownloadBean();
        if (bean != null) {
            result.url = bean.url;
            result.taskId = bean.taskId;
            result.passthroughJsonStr = bean.extraJsonStr;
            result.mimeType = bean.mimeType;
            result.status = bean.status;
            result.errorMessage = bean.errorMessage;
            result.httpStatusCode = bean.httpStatusCode;
            result.playUrl = bean.playUrl;
            result.md5 = bean.md5;
            result.progress = bean.progress;
            result.totalBytes = bean.totalBytes;
            result.receivedBytes = bean.receivedBytes;
            result.speed = bean.speed;
            result.createTimestamp = bean.createTimestamp;
            result.playable = bean.playable;
            result.mediaFilePath = bean.mediaFilePath;
            result.mediaFilePathEx = bean.mediaFilePathEx;
            result.lastModified = bean.lastModified;
            result.mediaPlaylistUrl = bean.mediaPlaylistUrl;
        }
        return result;
    }

    /**
     * Removes the header from the caller's map as well as reading it. Example:
     * {"User-Agent":"X","Referer":"r"} with key "User-Agent" returns "X" and leaves
     * {"Referer":"r"}; a missing key, empty map or empty key returns "".
     */
    public static String extractAndRemoveHeader(Map<String, String> headers, String key) {
        String header = "";
        if (headers != null && !headers.isEmpty() && !TextUtils.isEmpty(key)) {
            header = headers.get(key);
            headers.remove(key);
        }
        return header == null ? "" : header;
    }

    /**
     * Applies download options first, then the User-Agent under the engine key "user_agent", then
     * the remaining headers, then the passthrough JSON. Because the User-Agent is removed from
     * sourceInfo.headers before the header loop, it is not sent twice, but the caller's map loses
     * that entry.
     */
    public final DuMediaDownloadItem buildDownloadItem(String url, DuMediaVideoSourceBean sourceInfo) {
        DuMediaDownloadItem item = new DuMediaDownloadItem.Builder().setUrl(url).build();
        if (sourceInfo != null) {
            if (sourceInfo.downloadOptions != null) {
                for (Map.Entry<String, String> entry : sourceInfo.downloadOptions.entrySet()) {
                    item.setOption(entry.getKey(), entry.getValue());
                }
            }
            if (sourceInfo.headers != null) {
                String ua = extractAndRemoveHeader(sourceInfo.headers, "User-Agent");
                if (!ua.isEmpty()) {
                    item.setCustomHeader("user_agent", ua);
                }
                for (Map.Entry<String, String> entry : sourceInfo.headers.entrySet()) {
                    item.setCustomHeader(entry.getKey(), entry.getValue());
                }
            }
            item.setExtra(sourceInfo.passthroughJsonStr);
        }
        return item;
    }

    /**
     * Returns null while an init is in flight or after a failed attempt whose retry is still
     * pending. Only the first call that finds neither an engine nor an init in progress starts
     * one.
     */
    public final DuMediaPreloader getPreloader() {
        synchronized (preloaderLock) {
            if (preloader == null && !initializing) {
                startInit();
            }
            return preloader;
        }
    }

    /**
     * Entry point for main-thread retries; it takes preloaderLock because it runs apart from the
     * callers of getPreloader.
     */
    public final boolean initWithLock() {
        CyberLog.e(TAG, "initWithLock");
        synchronized (preloaderLock) {
            return scheduleInit();
        }
    }

    /**
     * setWorkDir is expected to run before the first download call; without it init still proceeds
     * with a null work directory after logging an error.
     */
    public final void startInit() {
        initializing = true;
        if (workDir == null) {
            CyberLog.e(TAG, "has not set work directory");
        }

        scheduleInit();
    }

    /**
     * Each failed attempt posts one retry, and that retry calls back into this method, so retries
     * repeat every retryDelayMs until initImpl succeeds.
     */
    public final boolean scheduleInit() {
        boolean success = initImpl();
        if (!success) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        retryInit(PreloaderAdapter.this);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }, retryDelayMs);
        }

        return success;
    }

    /**
     * On success it removes every pending main-handler callback, which cancels any queued retry,
     * clears initializing and replays queued tasks. When the engine reports it is not ready, or
     * building yields null, it returns false and leaves initializing set.
     */
    public final boolean initImpl() {
        preloaderSupported = DuMediaPreloader.isSupportAndReady();
        if (preloaderSupported) {
            createPreloader();
            if (preloader != null) {
                CyberLog.i(TAG, "initImpl success");
                mainHandler.removeCallbacksAndMessages(null);
                initializing = false;
                runPendingTasks();
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns the URL as the task id, whether the work ran now or was queued.
     */
    public String startDownload(final String url, final DuMediaVideoSourceBean sourceInfo) {
        DuMediaPreloader preloader = getPreloader();
        CyberLog.i(TAG, "startDownload " + url);
        logSourceInfo(sourceInfo);

        if (preloader != null) {
            if (pausedUrls.contains(url)) {
                // A paused URL is resumed rather than added again, then dropped from the paused
                // list.
                preloader.resumeTask(url);
                pausedUrls.remove(url);
            } else {
                DuMediaDownloadItem item = buildDownloadItem(url, sourceInfo);
                // The item is wired to the same callback as the engine, so per-item events also
                // land in downloadItemInfo.
                item.setCallBackListener(this);
                preloader.addTask(item);
            }
        } else {
            synchronized (preloaderLock) {
                // Re-checks the field under the lock because init may have finished after
                // getPreloader returned null.
                if (this.preloader != null) {
                    startDownload(url, sourceInfo);
                } else {
                    synchronized (pendingLock) {
                        pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                startDownload(url, sourceInfo);
                            }
                        });
                    }
                }
            }
        }

        return url;
    }

    /**
     * Does nothing when there is no engine yet; unlike start and delete, the request is not
     * queued.
     */
    public void cancelDownload(final String url) {
        DuMediaPreloader preloader = getPreloader();
        CyberLog.i(TAG, "cancelDownload " + url);
        if (preloader != null) {
            preloader.cancelTask(url);
            pausedUrls.remove(url);
        }
    }

    public void pauseDownload(final String url) {
        DuMediaPreloader preloader = getPreloader();
        CyberLog.i(TAG, "pauseDownload " + url);
        if (preloader != null) {
            preloader.pauseTask(url);
            // Checked first so pausing the same URL twice keeps one entry.
            if (!pausedUrls.contains(url)) {
                pausedUrls.add(url);
            }
        }
    }

    public void deleteDownload(final String url) {
        DuMediaPreloader preloader = getPreloader();
        CyberLog.i(TAG, "deleteDownload " + url);
        if (preloader != null) {
            // Clears the cached file for the URL; when there is no engine the request is queued
            // like startDownload.
            preloader.clearCacheFile(url);
            pausedUrls.remove(url);
        } else {
            synchronized (preloaderLock) {
                if (this.preloader != null) {
                    deleteDownload(url);
                } else {
                    synchronized (pendingLock) {
                        pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                deleteDownload(url);
                            }
                        });
                    }
                }
            }
        }
    }

    public void setDownloadListener(DuMediaVideoDownloader.DownloadListener listener) {
        synchronized (listenerLock) {
            this.downloadListener = listener;
        }
        // Logs the field after the lock is released.
        CyberLog.i(TAG, "setDownloadListener " + downloadListener);
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
        CyberLog.i(TAG, "setWorkDir " + workDir);
    }

    /**
     * Logs option keys and values but only header keys, so header values never reach the log.
     */
    public static void logSourceInfo(DuMediaVideoSourceBean sourceInfo) {
        if (sourceInfo != null) {
            if (sourceInfo.downloadOptions != null) {
                CyberLog.i(TAG, "downloadOptions:");
                for (Map.Entry<String, String> entry : sourceInfo.downloadOptions.entrySet()) {
                    CyberLog.i(TAG, "Key: " + entry.getKey() + ", Value: " + entry.getValue());
                }
            }
            if (sourceInfo.headers != null) {
                CyberLog.i(TAG, "headers:");
                for (Map.Entry<String, String> entry : sourceInfo.headers.entrySet()) {
                    CyberLog.i(TAG, "Key: " + entry.getKey());
                }
            }
            if (sourceInfo.passthroughJsonStr != null) {
                CyberLog.i(TAG, "passthroughJsonStr: " + sourceInfo.passthroughJsonStr);
            }
        }
    }

    /**
     * Static helper the retry runnable uses to call back into initWithLock.
     */
    public static boolean retryInit(PreloaderAdapter adapter) {
        return adapter.initWithLock();
    }

    /**
     * Only logs the pair; the option is not passed to the engine.
     */
    public void setOption(String key, String value) {
        CyberLog.i(TAG, "setOption " + key + ", " + value);
    }

    @Override
    public void downloadItemInfo(DownloadItemCallBackInfo downloadCallBack) {
        // Stays 0 and is passed as the result code in operationCallback.
        int ret = 0;

        if (downloadCallBack == null) {
            return;
        }

        int code = downloadCallBack.getEvent();
        CyberLog.i(TAG, "downloadItemInfo = " + code);
        switch (code) {
            // Events 100 to 102 are all forwarded as data transfer updates.
            case 100:
            case 101:
            case 102:
                synchronized (listenerLock) {
                    if (downloadListener != null && downloadCallBack.url != null) {
                        DuMediaVideoDownloadBean bean = convertBean(downloadCallBack.bean);
                        // convertBean never returns null, so the bean's URL is filled from the
                        // callback URL whenever the engine left it null.
                        if (bean != null && bean.url == null) {
                            bean.url = downloadCallBack.url;
                        }

                        downloadListener.onDataTransfer(downloadCallBack.url, bean);
                    }
                }
                break;
            case 103:
                int errCode = downloadCallBack.errorCode;
                CyberLog.e(TAG, "errUrl " + downloadCallBack.url + " errCode " + errCode);
                // These two codes are only logged and never reach the listener.
                if (errCode == -35100 || errCode == -35101) {
                    // 不回传前端，只记录日志
                    break;
                }
                // Releases the engine, nulls it and clears initializing so the next getPreloader
                // call starts a fresh init; the error is still forwarded below.
                if (errCode == -35102) {
                    synchronized (preloaderLock) {
                        if (preloader != null) {
                            preloader.release();
                            preloader = null;
                            initializing = false;
                            CyberLog.i(TAG, "re-init preloader");
                        }
                    }
                }

                synchronized (listenerLock) {
                    if (downloadListener != null && downloadCallBack.url != null) {
                        DuMediaVideoDownloadBean bean = convertBean(downloadCallBack.bean);
                        if (bean != null) {
                            // Unlike events 100 to 102, an empty bean URL is also replaced here.
                            if (bean.url == null || bean.url.isEmpty()) {
                                bean.url = downloadCallBack.url;
                            }

                            // For these three codes the status is forced to 3, which the log line
                            // reports as paused, before forwarding.
                            if (errCode == -30000 || errCode == -30001 || errCode == -35102) {
                                bean.status = 3;
                                CyberLog.i(TAG, "change status to paused");
                            }

                            downloadListener.onDataTransfer(downloadCallBack.url, bean);
                        }
                    }
                }
                break;
            case 104:
                // Without a context there is no operation result, so nothing is forwarded.
                if (downloadCallBack.context != null) {
                    CyberLog.i(TAG, "KEY_IS_DOWNLOAD_EVENT_OPERATION_RESULT = "
                            + downloadCallBack.context.operationResult);
                    synchronized (listenerLock) {
                        if (downloadListener != null && downloadCallBack.url != null) {
                            downloadListener.operationCallback(downloadCallBack.url, ret,
                                    downloadCallBack.context.operationResult);
                        }
                    }
                }
                break;
            // Any other event code is logged and ignored.
            default:
                CyberLog.i(TAG, "unsupport key = " + code);
                break;
        }

    }
}
