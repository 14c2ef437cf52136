/*
 * Declares a store of long values by string key, with emptiness and full-content queries.
 */
package core.contracts;

import java.util.Map;

public interface LongPrefStore {
    boolean isEmpty();
    Map<String, ?> getAll();
    void putLong(String key, long value);
    long getLong(String key, long defaultValue);
}
