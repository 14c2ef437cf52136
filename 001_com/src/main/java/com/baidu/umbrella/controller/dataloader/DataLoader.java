/*
 * Loads data for a key from up to three sources in turn: the in-memory response cache, an optional
 * local source, and an optional network source. Each result is handed to a result listener with
 * the id of its source. getData checks the memory cache on the caller's thread and may answer at
 * once; otherwise, or to refresh, it starts a DataLoaderThreadTask on a new thread. That task
 * reads the local and network sources and posts each result through a DataLoaderHandler, so the
 * listener runs on a Looper thread. Network results other than Integer, ResHeader or Boolean false
 * are saved to the local source and the memory cache.
 */
package com.baidu.umbrella.controller.dataloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;

public class DataLoader {

    private static DataLoader instance;

    private static final String TAG = "DataLoader";

    private static Object locker = new Object();

    /**
     * Mask bit: once the memory cache or the local source yields data, the later sources are
     * skipped.
     */
    public static int MASK_NO_UPDATE = 0x01;

    /**
     * Mask bit: the memory cache and the local source are skipped, and only the network source is
     * used.
     */
    public static int MASK_ONLY_NET = 0x02;

    private DataLoader() {

    }

    /**
     * The null check is repeated inside the lock, so two callers that both pass the outer check
     * still create one instance.
     */
    public static DataLoader getInstance() {
        if (instance == null) {
            synchronized (locker) {
                if (instance == null)
                    instance = new DataLoader();
            }
        }
        return instance;
    }

    public void getData(String key, IDataLoaderResultListener resultListener,
            IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener, int mask) {

        // A null key gets a synchronous (null, 0) answer and no task is started; srcID 0 is also
        // what the task sends when no source found data.
        if (key == null) {
            resultListener.onGetData(null, 0);
        } else {
            LogUtil.D(TAG, "mask:" + mask);
            // With mask 0x03 the ONLY_NET bit decides: the cache is read neither here nor in the
            // task, so the NO_UPDATE bit has no effect.
            if ((MASK_ONLY_NET & mask) > 0) {
                ThreadManager.runOnNewThread(new DataLoaderThreadTask(key, resultListener, localListener,
                                netListener, mask));
            } else {
                Object cacheData = ResponseCacheManager.getInstance().getMemeryCache(key);
                LogUtil.D(TAG, "CacheData:" + cacheData);
                // A cache hit is reported synchronously on the calling thread with
                // ID_DATA_FROM_CACHE. Without NO_UPDATE the task still starts, so the listener can
                // be called a second time with fresh data.
                if (cacheData != null) {
                    resultListener.onGetData(cacheData, IDataLoaderResultListener.ID_DATA_FROM_CACHE);
                    if ((MASK_NO_UPDATE & mask) > 0) {
                        return;
                    }
                }
                ThreadManager.runOnNewThread(new DataLoaderThreadTask(key, resultListener, localListener,
                                netListener, mask));
            }
        }
    }

    /**
     * Same as the full form with mask 0, so the cache, local and network sources are all tried.
     */
    public void getData(String key, IDataLoaderResultListener resultListener,
            IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener) {
        getData(key, resultListener, localListener, netListener, 0);
    }

    /**
     * No local source, so after a cache miss the network source is the only one read.
     */
    public void getData(String key, IDataLoaderResultListener resultListener,
            IDataLoaderNetListener netListener, int mask) {
        getData(key, resultListener, null, netListener, mask);
    }

    /**
     * No network source, so a cache or local hit ends the task without another message.
     */
    public void getData(String key, IDataLoaderResultListener resultListener,
            IDataLoaderLocalListener localListener, int mask) {
        getData(key, resultListener, localListener, null, mask);
    }

    /**
     * Delivers msg.obj as the data and msg.what as the source id to the listener, on the thread of
     * the handler's Looper.
     */
    private static class DataLoaderHandler extends Handler {

        private IDataLoaderResultListener listener;

        /**
         * Binds to the current thread's Looper, which must exist; the task constructor calls this
         * only in that case.
         */
        public DataLoaderHandler(IDataLoaderResultListener listener) {
            this.listener = listener;
        }

        public DataLoaderHandler(Looper looper, IDataLoaderResultListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.D(TAG, "IDataLoaderResultListener:" + listener);
            if (listener != null) {
                listener.onGetData(msg.obj, msg.what);
                LogUtil.D(TAG, "ReturnData:" + msg.obj);
            }
        }
    }

    /**
     * getCallBack returns null and getAction returns 0, so results reach the caller only through
     * the handler messages this task posts.
     */
    private static class DataLoaderThreadTask implements IThreadTask {

        private String key;

        private IDataLoaderLocalListener localListener;

        private IDataLoaderNetListener netListener;

        private DataLoaderHandler handler;

        private final int mask;

        public DataLoaderThreadTask(String key, IDataLoaderResultListener resultListener,
                IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener, int mask) {
            this.mask = mask;
            this.key = key;
            this.localListener = localListener;
            this.netListener = netListener;

            // The handler binds to the calling thread's Looper, or to the main thread's when the
            // calling thread has none.
            if (Looper.myLooper() == null) {
                handler = new DataLoaderHandler(Looper.getMainLooper(), resultListener);
            } else {
                handler = new DataLoaderHandler(resultListener);
            }
        }

        @Override
        public Object run() {
            Object result = null;

            //有些接口需要从网络去请求
            if ((mask & MASK_ONLY_NET) == 0) {
                // The memory cache is read again on this thread. A hit here sends no message; with
                // NO_UPDATE it ends the task, otherwise the task moves on to the network source.
                result = ResponseCacheManager.getInstance().getMemeryCache(key);
                if (result == null) {
                    if (localListener != null) {
                        result = localListener.getLocalData();
                        LogUtil.D(TAG, "LocalData:" + result);
                    }
                    // Local data is posted as ID_DATA_FROM_LOCAL and copied into the memory cache,
                    // so the next getData for this key answers from the cache.
                    if (result != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = IDataLoaderResultListener.ID_DATA_FROM_LOCAL;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        ResponseCacheManager.getInstance().saveMemeryCache(key, result);
                        LogUtil.D(TAG, "SaveCacheData:" + result);
                        if ((mask & MASK_NO_UPDATE) > 0) {
                            return result;
                        }
                    }
                } else if ((mask & MASK_NO_UPDATE) > 0) {
                    return result;
                }
            }

            // A network source's answer replaces any earlier result, even when it is null. Without
            // a network source, a non-null cache or local result ends the task with no further
            // message.
            if (netListener != null) {
                result = netListener.getNetData();
                LogUtil.D(TAG, "NetData:" + result);
            } else if (result != null) {
                return result;
            }
            if (result != null) {
                Message msg = handler.obtainMessage();
                msg.what = IDataLoaderResultListener.ID_DATA_FROM_NET;
                msg.obj = result;
                handler.sendMessage(msg);
                // Integer, ResHeader and Boolean false are the failure shapes that the result
                // listeners report as errors, so they are delivered but never stored.
                if (!(result instanceof Integer) && !(result instanceof ResHeader) &&
                        !(result instanceof Boolean && !((Boolean) result))) {
                    if (localListener != null) {
                        localListener.saveLocalData(result);
                        LogUtil.D(TAG, "SaveLocalData:");
                    }
                    ResponseCacheManager.getInstance().saveMemeryCache(key, result);
                    LogUtil.D(TAG, "SaveCacheData:");
                }
            } else {
                // 保证每个任务都会有结果返回
                Message msg = handler.obtainMessage();
                // Example: with ONLY_NET and a network source that returns null, the listener
                // receives (null, 0); 0 matches no ID_DATA_FROM_* constant.
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            return result;
        }

        @Override
        public AsyncTaskController.ApiRequestListener getCallBack() {
            // No callback and action 0: this task reports only through its handler.
            return null;
        }

        @Override
        public int getAction() {
            return 0;
        }
    }
}
