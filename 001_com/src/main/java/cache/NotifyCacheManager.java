package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the data shown in the resident notification. A forced refresh makes the next load
 * skip what is cached.
 */
public class NotifyCacheManager {
    private final Map<String, Object> cache = new HashMap<>();
    private boolean forceRefresh;

    public synchronized void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
