/*
 * Contract for topic-based data: subscribing a TopicListener to a topic filtered by tags, tying a
 * SessionListener to a session id, and fetching one topic or a batch of server ids.
 */
package app.document;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import fetch.FetchCallback;
import session.SessionListener;
import topic.TopicCenter.TopicListener;

public interface DataBridge {

    /**
     * Annotated AnyThread, so implementations must accept this call from any thread.
     */
    @AnyThread
    void subscribe(@NonNull String topic, @NonNull Set<String> tags, @NonNull TopicListener listener);

    String getSessionId();

    void setListener(String sid, SessionListener listener);

    void fetch(@NonNull String topic, FetchCallback callback);

    void fetchBatch(@NonNull String topic, @NonNull List<String> serverIds, @Nullable String extraData, boolean incremental, FetchCallback fetchCallback);
}
