/*
 * Loads a value for a key from the memory cache, then from a caller-supplied local store, then
 * from a caller-supplied network source, and reports each value to a result listener along with a
 * source ID. getData checks the memory cache on the calling thread and delivers a hit there
 * directly. It then starts a DataLoaderThreadTask on a new thread, unless MASK_NO_UPDATE ends the
 * lookup at that hit. The task repeats the lookup and posts results through a DataLoaderHandler to
 * a Looper thread. It also writes good network values back to the local store and the memory
 * cache. With flags 0, one call can notify the listener twice: first with cached or local data,
 * then with network data.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

/**
 * 通用数据获取类，数据读取优先级顺序为：内存缓存，外存，网络（如果设置了不更新掩码，已有数据时不再请求网络）
 * 内存缓存数据在调用线程直接回调，外存和网络数据通过Handler回调
 */
public class DataLoader {

    private static Object locker = new Object();
    private static DataLoader instance;
    private static final String TAG = "DataLoader";

    /**
     * 数据请求源掩码：不更新缓存数据
     */
    public static int MASK_NO_UPDATE = 1;
    /**
     * 数据请求源掩码：只从net更新最新数据
     */
    public static int MASK_ONLY_NET = 1 << 1;

    /**
     * Creates the single instance lazily under the locker lock; the second null check stops two
     * threads that both passed the first check from building two instances.
     */
    public static DataLoader getInstance() {
        if (instance == null) {
            synchronized (locker) {
                if (instance == null) {
                    instance = new DataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取约定标识的数据，数据获取方式为：缓存(memery)->本地(file)->网络，前一个数据源没有数据
     * 时从下一个数据源获取数据（如果设置了不更新掩码，已有数据时不再请求网络）
     *
     * @param key             数据标识
     * @param resultListener  数据返回监听
     * @param localListener   本地数据存取监听器
     * @param netListener     网络数据获取监听器
     * @param updateDataFlags 数据请求源掩码
     */
    public void getData(String key, IDataLoaderResultListener resultListener, IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener, int updateDataFlags) {

        if (key == null) {
            //返回失败
            resultListener.onGetData(null, 0);
            return;
        }
        LogUtil.D(TAG, "mask:" + updateDataFlags);
        // MASK_ONLY_NET skips the memory cache here, and the task skips cache and local reads too,
        // so the listener sees only a network value or a failure with srcID 0. For example, flags
        // 2 gives 2 & 2 = 2 > 0.
        if ((MASK_ONLY_NET & updateDataFlags) > 0) {
            ThreadManager.runOnNewThread(new DataLoaderThreadTask(key, resultListener, localListener, netListener, updateDataFlags));
        } else {
            Object cacheData = ResponseCacheManager.getInstance().getMemeryCache(key);
            LogUtil.D(TAG, "CacheData:" + cacheData);
            if (cacheData != null) {
                // A cache hit is delivered synchronously with ID 1, before any background work
                // starts.
                resultListener.onGetData(cacheData, IDataLoaderResultListener.ID_DATA_FROM_CACHE);

                // With flags 1 a cache hit ends the call here. With flags 0 it goes on to a
                // background refresh, so the listener may be called again with ID 3.
                if ((MASK_NO_UPDATE & updateDataFlags) > 0) {
                    //不需要更新新数据
                    return;
                }
            }
            // Reached on a cache miss, or on a hit when no-update is not set.
            ThreadManager.runOnNewThread(new DataLoaderThreadTask(key, resultListener, localListener, netListener, updateDataFlags));
        }
    }

    /**
     * The overloads pass flags 0 (always refresh), or null for the listener they do not take.
     */
    public void getData(String key, IDataLoaderResultListener resultListener, IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener) {
        this.getData(key, resultListener, localListener, netListener, 0);
    }

    public void getData(String key, IDataLoaderResultListener resultListener, IDataLoaderNetListener netListener, int updateDataFlags) {
        this.getData(key, resultListener, null, netListener, updateDataFlags);
    }

    public void getData(String key, IDataLoaderResultListener resultListener, IDataLoaderLocalListener localListener, int updateDataFlags) {
        this.getData(key, resultListener, localListener, null, updateDataFlags);
    }

    private DataLoader() {
    }

    /**
     * Background half of getData. getAction returns 0 and getCallBack returns null, so results
     * reach the caller only through the handler.
     */
    public static class DataLoaderThreadTask implements IThreadTask {

        private String key;
        private IDataLoaderLocalListener localListener;
        private IDataLoaderNetListener netListener;
        private DataLoaderHandler handler;
        private final int mask;

        public DataLoaderThreadTask(String key, IDataLoaderResultListener resultListener, IDataLoaderLocalListener localListener, IDataLoaderNetListener netListener, int flag) {
            mask = flag;
            this.key = key;
            this.localListener = localListener;
            this.netListener = netListener;
            // Results are posted to the constructing thread when it has a Looper, otherwise to the
            // main thread.
            if (Looper.myLooper() == null) {
                handler = new DataLoaderHandler(Looper.getMainLooper(), resultListener);
            } else {
                handler = new DataLoaderHandler(resultListener);
            }
        }

        @Override
        public int getAction() {
            //通用请求
            return 0;
        }

        @Override
        public ApiRequestListener getCallBack() {
            return null;
        }

        @Override
        public Object run() {
            Object data = null;

            // The cache is read again on the worker thread. If getData already delivered a hit and
            // no-update is unset, this read finds the same value and falls through to the network
            // without a second cache callback.
            if ((mask & DataLoader.MASK_ONLY_NET) == 0) { // 非仅网络模式时先读取缓存和本地数据
                data = ResponseCacheManager.getInstance().getMemeryCache(key);
                //缓存数据不存在时，获取外存数据
                if (data == null) {
                    if (localListener != null) {
                        data = localListener.getLocalData();
                        LogUtil.D(TAG, "LocalData:" + data);
                    }
                    // Local data is posted with ID 2 and copied into the memory cache, so the next
                    // getData call for this key hits the cache synchronously.
                    if (data != null) {
                        // 回调本地数据，缓存数据存在时不会执行本地回调
                        Message localMessage = handler.obtainMessage();
                        localMessage.what = IDataLoaderResultListener.ID_DATA_FROM_LOCAL;
                        localMessage.obj = data;
                        handler.sendMessage(localMessage);

                        // 保存到缓存中去
                        ResponseCacheManager.getInstance().saveMemeryCache(key, data);
                        LogUtil.D(TAG, "SaveCacheData:" + data);

                        if ((mask & DataLoader.MASK_NO_UPDATE) > 0) {
                            // 不需要更新数据，在此返回
                            return data;
                        }
                    }
                } else if ((mask & DataLoader.MASK_NO_UPDATE) > 0) {
                    // 不需要更新数据，在此返回
                    return data;
                }
            }

            //更新数据未设置为不更新或数据为空时，获取net中的数据
            if (netListener != null) {
                // The network result replaces any cached or local value. If it is null, the else
                // branch below posts a failure even though local data may already have been
                // delivered.
                data = netListener.getNetData();
                LogUtil.D(TAG, "NetData:" + data);
            } else if (data != null) {
                return data;
            }
            if (data != null) {
                // 回调网络数据
                Message msg = handler.obtainMessage();
                msg.what = IDataLoaderResultListener.ID_DATA_FROM_NET;
                msg.obj = data;
                handler.sendMessage(msg);
                // 保存网络数据（当数据请求后返回错误ResHeader，则不缓存数据）
                if (data instanceof Integer || data instanceof ResHeader || (data instanceof Boolean && !(boolean) data)) {
                    return data;
                }

                if (localListener != null) {
                    localListener.saveLocalData(data);
                    LogUtil.D(TAG, "SaveLocalData:");
                }
                ResponseCacheManager.getInstance().saveMemeryCache(key, data);
                LogUtil.D(TAG, "SaveCacheData:");
            } else {
                // 未获取到数据
                Message msg = handler.obtainMessage();
                // what 0 matches the srcID of the null-key path and is none of the ID_DATA
                // constants.
                msg.what = 0;
                msg.obj = null;
                handler.sendMessage(msg);
            }
            return data;
        }

    }

    /**
     * Runs on the Looper it was built with and forwards msg.obj and msg.what as data and srcID; a
     * null listener drops every message.
     */
    public static class DataLoaderHandler extends Handler {

        private IDataLoaderResultListener listener;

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
}
