package app.repository;

import com.baidu.commonlib.datacenter.bean.GetRealTimeDataResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of real-time data responses, one per unit of time, platform and stat type.
 * Entries are replaced, never expired.
 */
public enum RealTimeDataRepository {
    INSTANCE;

    private final Map<String, GetRealTimeDataResponse> cache = new HashMap<>();

    private static String key(int unitOfTime, int platform, int statType) {
        return unitOfTime + "_" + platform + "_" + statType;
    }

    public synchronized GetRealTimeDataResponse getCachedData(int unitOfTime, int platform, int statType) {
        return cache.get(key(unitOfTime, platform, statType));
    }

    public synchronized void saveData(GetRealTimeDataResponse response, int unitOfTime, int platform, int statType) {
        cache.put(key(unitOfTime, platform, statType), response);
    }
}
