package adapterimpl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.document.DataBridge;
import fetch.FetchCallback;
import session.SessionListener;
import topic.TopicCenter.TopicListener;

/**
 * The host's data bridge for the mini-apps (as app.facade.SwanAppServices hands it out): it keeps
 * the subscriptions of each topic with their tags, the listener of each session, and the fetches
 * waiting for each topic's data; the session is the app's own (DataManager's session id).
 */
public class CacheManagerImpl implements DataBridge {
    private final Map<String, Map<TopicListener, Set<String>>> subscriptions = new HashMap<>();
    private final Map<String, SessionListener> sessionListeners = new HashMap<>();
    private final Map<String, List<FetchCallback>> pendingFetches = new HashMap<>();

    @Override
    public synchronized void subscribe(@NonNull String topic, @NonNull Set<String> tags, @NonNull TopicListener listener) {
        Map<TopicListener, Set<String>> listeners = subscriptions.get(topic);
        if (listeners == null) {
            listeners = new HashMap<>();
            subscriptions.put(topic, listeners);
        }
        Set<String> known = listeners.get(listener);
        if (known == null) {
            listeners.put(listener, new HashSet<>(tags));
        } else {
            known.addAll(tags);
        }
    }

    @Override
    public String getSessionId() {
        return DataManager.getInstance().getSessionID();
    }

    @Override
    public synchronized void setListener(String sid, SessionListener listener) {
        if (listener == null) {
            sessionListeners.remove(sid);
        } else {
            sessionListeners.put(sid, listener);
        }
    }

    @Override
    public synchronized void fetch(@NonNull String topic, FetchCallback callback) {
        List<FetchCallback> waiting = pendingFetches.get(topic);
        if (waiting == null) {
            waiting = new ArrayList<>();
            pendingFetches.put(topic, waiting);
        }
        waiting.add(callback);
    }

    /** Waits for the data of each server id of the topic (topic/serverId); an empty list waits for none. */
    @Override
    public void fetchBatch(@NonNull String topic, @NonNull List<String> serverIds, @Nullable String extraData,
                           boolean incremental, FetchCallback fetchCallback) {
        for (String serverId : serverIds) {
            fetch(topic + "/" + serverId, fetchCallback);
        }
    }
}
