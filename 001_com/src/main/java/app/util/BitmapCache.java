/*
 * Keeps bitmaps in a process-wide LRU memory cache with a byte budget, reached through the lazily
 * created singleton. A dedicated HandlerThread runs two timers. The first is a memory check every
 * minute that reschedules itself and empties the cache when available heap drops below 10% of the
 * maximum. The second is an idle clear that every get, put or remove pushes back by one minute, so
 * the cache is emptied after a minute without access. Capacity is fixed once in the constructor
 * from the heap limit and total device RAM.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.core.AppContext;

import java.util.Map;

public final class BitmapCache implements Handler.Callback {

  /**
   * Bound to the background thread's looper, so both timers and the clears they trigger run on
   * that thread, not the caller's.
   */
  public Handler handler;

  public static final String TAG = "BdCacheUtils";

  public static final int CHECK_DELAY_MS = 60000;

  public static final int IDLE_DELAY_MS = 60000;

  /**
   * Fixed 4 MB bound: a floor for the capacity on devices judged large by isLargeMemoryDevice, a
   * ceiling on all others.
   */
  public static final int MAX_CACHE_BYTES = 1024 * 1024 * 4;
  public static final float LOW_MEMORY_RATIO = 0.10f;
  public static final int MAX_CACHE_ENTRIES = 8;


  public LruCache2<String, Bitmap> memoryCache = null;

  public static BitmapCache instance = null;
  public static final int MSG_CLEAR_MEM = 1;
  public static final int MSG_CHECK_MEMORY = 2;

  public BitmapCache() {
    HandlerThread thread = new HandlerThread(TAG);
    thread.start();
    handler = new Handler(thread.getLooper(), this);

    // 缓存上限取进程最大堆内存的1/8，再与4MB比较取较大或较小值
    int maxSize = (int) Runtime.getRuntime().maxMemory() / MAX_CACHE_ENTRIES;
    // Example: a 256 MB heap gives 33554432 / 8 = 32 MB; a large device keeps 32 MB, while a small
    // one is capped at 4 MB.
    if (isLargeMemoryDevice()) {
      maxSize = Math.max(maxSize, MAX_CACHE_BYTES);
    } else {
      maxSize = Math.min(maxSize, MAX_CACHE_BYTES);
    }

    memoryCache = new LruCache2<String, Bitmap>(maxSize) {

      @Override
      public int sizeOf(String k, Bitmap bmp) {
        if (bmp == null) {
          return 0;
        }
        int size;
        try {
          size = bmp.getAllocationByteCount();
        } catch (Throwable e) {
          // getAllocationByteCount 不可用时按行字节数估算
          size = bmp.getRowBytes() * bmp.getHeight();
        }
        return size;
      }
    };

    // Starts the check cycle; from here on checkMemory reschedules itself.
    handler.sendEmptyMessageDelayed(MSG_CHECK_MEMORY, CHECK_DELAY_MS);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance, one thread and one timer
   * chain.
   */
  public static synchronized BitmapCache getInstance() {
    if (instance == null) {
      instance = new BitmapCache();
    }
    return instance;
  }

  public final void checkMemory() {
    Runtime runtime = Runtime.getRuntime();
    long maxMemory = runtime.maxMemory();
    // Heap not yet claimed from the system plus free space inside the claimed heap; e.g. max 256
    // MB, total 200 MB, free 10 MB gives 66 MB, above the 25.6 MB threshold, so nothing is
    // cleared.
    long availableMem = maxMemory - runtime.totalMemory() + runtime.freeMemory();
    if (availableMem < maxMemory * LOW_MEMORY_RATIO) {
      AppLogger.debug(TAG, "checkMemory lowMemory " + maxMemory + " , " + availableMem);
      clearMemCache();
    }
    // Removing before sending keeps at most one pending check, even when this is called outside
    // the timer.
    handler.removeMessages(MSG_CHECK_MEMORY);
    handler.sendEmptyMessageDelayed(MSG_CHECK_MEMORY, CHECK_DELAY_MS);
  }

  public void clearMemCache() {
    if (memoryCache != null) {
      // Emptying the cache makes a pending idle clear pointless, so it is cancelled.
      handler.removeMessages(MSG_CLEAR_MEM);
      memoryCache.evictAll();
      AppLogger.debug(TAG, "clear Mem Cache " + memoryCache.toString());
    }
  }

  public Bitmap getBitmap(String key) {
    if (memoryCache != null) {
      // Each access restarts the one-minute idle countdown before the lookup.
      handler.removeMessages(MSG_CLEAR_MEM);
      handler.sendEmptyMessageDelayed(MSG_CLEAR_MEM, IDLE_DELAY_MS);
      return memoryCache.get(key);
    }
    return null;
  }

  /**
   * On a miss, loads the resource bitmap and stores it under the url so later calls hit the cache;
   * returns null if both fail.
   */
  public Bitmap getBitmapOrResource(String url, int resourceId) {
    Bitmap bitmap = getBitmap(url);
    if (bitmap == null) {
      bitmap = AppContext.getInstance().getResources().getBitmap(resourceId);
      if (bitmap != null) {
        putBitmap(url, bitmap);
      }
    }
    return bitmap;
  }

  public final boolean isLargeMemoryDevice() {
    Map<String, Long> map = MemInfo.readMemInfo();
    // MemTotal: is divided by 1024 and compared with 768, so e.g. 2000000 gives 1953 and counts as
    // large; a null map counts as small.
    return map != null && map.get("MemTotal:") / 1024 > 768;
  }

  public void putBitmap(String url, Bitmap bmp) {
    if (memoryCache != null) {
      memoryCache.put(url, bmp);
      handler.removeMessages(MSG_CLEAR_MEM);
      handler.sendEmptyMessageDelayed(MSG_CLEAR_MEM, IDLE_DELAY_MS);
    }
  }

  public void removeBitmap(String key) {
    if (memoryCache != null) {
      handler.removeMessages(MSG_CLEAR_MEM);
      handler.sendEmptyMessageDelayed(MSG_CLEAR_MEM, IDLE_DELAY_MS);
      memoryCache.remove(key);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_CHECK_MEMORY:
        checkMemory();
        break;
      case MSG_CLEAR_MEM:
        clearMemCache();
        break;
    }
    return true;
  }

}
