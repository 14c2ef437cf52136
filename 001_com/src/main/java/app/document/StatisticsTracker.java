/*
 * Statistics contract for keyed events carried as string maps, JSON or single values, for page
 * starts and durations, for setup on an Application, and for flows.
 */
package app.document;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

public interface StatisticsTracker {
    void onStatistic(String id, Map<String, String> params);

    void onJsonEvent(String id, JSONObject jsonObject);

    void onPageStart(@NonNull Object activity, String page);

    void onDuration(@NonNull Object activity, String page, String id, long duration);

    void onUbcEvent(@NonNull JSONObject jsonObject);

    void onValueEvent(String id, String value);

    void initStat(@NonNull Application application);

    /**
     * Returns an opaque handle that startFlow and endFlow later take back; neither of those
     * accepts null.
     */
    Object beginFlow(String flowId);

    void startFlow(@NonNull Object obj);

    void endFlow(@NonNull Object obj);

    void logEvent(@NonNull Object source, String flowId, String eventId);

    boolean isStatEnabled();
}
