/*
 * Keeps string-keyed values in a map and can drop each one after a delay. putWithDelay stores a
 * CacheEntry and, for a positive timeout, posts it to the runtime handler, whose later run calls
 * remove on that key. remove and clear cancel posted entries, so replacing a key also cancels the
 * old entry's pending removal. All map access is synchronized on the cache.
 */
package app.fileprovider;

import java.util.HashMap;
import java.util.Map;

import swan.SwanAppRuntime;

public class ExpiringCache<T> {

  public static final long NO_DELAY = 0;

  public final Map<String, CacheEntry> entries = new HashMap<>();

  public synchronized T putWithDelay(String key, T value, long timeoutMs) {
    // Removing first cancels the old entry's timer. With a null value the call just deletes the
    // key and returns null.
    remove(key);

    if (value == null) {
      return null;
    }

    CacheEntry entry = new CacheEntry(key, value);
    entries.put(key, entry);
    // A timeout of 0 or less keeps the entry until it is removed or cleared; 5000 schedules
    // removal about 5 s later.
    if (timeoutMs > NO_DELAY) {
      SwanAppRuntime.getHandler().postDelayed(entry, timeoutMs);
    }
    return value;
  }

  public synchronized void clear() {
    for (CacheEntry entry : entries.values()) {
      if (entry != null) {
        SwanAppRuntime.getHandler().removeCallbacks(entry);
      }
    }
    entries.clear();
  }

  public synchronized T get(String key) {
    CacheEntry entry = entries.get(key);
    return entry == null ? null : entry.value;
  }

  public synchronized T remove(String key) {
    CacheEntry entry = entries.remove(key);
    if (entry != null) {
      SwanAppRuntime.getHandler().removeCallbacks(entry);
      return entry.value;
    } else {
      return null;
    }
  }

  public T put(String key, T value) {
    return putWithDelay(key, value, NO_DELAY);
  }

  public class CacheEntry implements Runnable {
    public final T value;
    public final String key;

    public CacheEntry(String key, T value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public void run() {
      remove(key);
    }
  }
}
