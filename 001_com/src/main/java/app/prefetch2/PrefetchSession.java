/*
 * Builds one prefetch report in FlowRegistry's "prefetch" flow for an id. Marks, most stage values
 * and the result go straight onto the MenuListener obtained for that id. Prelink stages are
 * instead buffered in a list. startPrefetch writes the buffered prelinks as one JSON ext, submits
 * the listener and removes the flow, and it does this at most once per session. endPrefetch drops
 * any earlier flow for the id and obtains a fresh one.
 */
package app.prefetch2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.perf.FlowRegistry;
import app.perf.MenuListener;
import app.perf.PerfMark;
import app.prefetch.PrefetchStage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchSession implements PrefetchRecorder{
    /**
     * This holds only PREFETCH_PRELINK stages, and both access sites lock on the list itself.
     */
    public final List<PrefetchStage> stages = new ArrayList<>();

    /**
     * Once set, any further startPrefetch call on this session returns without submitting again.
     */
    public boolean started = false;

    @Override
    public void startPrefetch(String id) {
        if (!isValidId(id)) {
            return;
        }
        if (started) {
            return;
        }
        started = true;
        final MenuListener toReport = FlowRegistry.obtain("prefetch", id);
        // Prelinks must be flushed before submit, or they would be missing from the submitted
        // report.
        flushPrelinks(toReport);
        toReport.submit();
        FlowRegistry.remove("prefetch", id);
    }

    @Override
    public void appendRecord(String id, PerfMark mark) {
        if (!isValidId(id)) {
            return;
        }
        final MenuListener toReport = FlowRegistry.obtain("prefetch", id);
        toReport.addMark(mark);
    }

    @Override
    public void endPrefetch(String id) {
        if (!isValidId(id)) {
            return;
        }
        FlowRegistry.remove("prefetch", id);
        // Removing first discards whatever flow was registered under the id before this session.
        FlowRegistry.obtain("prefetch", id);
    }

    @Override
    public void recordStage(String id, PrefetchStage stage) {
        if (!isValidId(id)) {
            return;
        }
        final MenuListener toReport = FlowRegistry.obtain("prefetch", id);
        applyStage(toReport, stage);
    }

    @Override
    public void recordResult(String id, boolean is_success) {
        if (!isValidId(id)) {
            return;
        }
        final MenuListener toReport = FlowRegistry.obtain("prefetch", id);
        toReport.putValue("value", is_success ? SUCCESS : FAIL);
    }

    public final void applyStage(MenuListener listener, PrefetchStage stage) {
        if (listener == null || stage == null) {
            return;
        }
        // Each type fills a different slot. For example, a PREFETCH_TYPE stage with flag true sets
        // "type" to "hot", while a PREFETCH_ID stage puts its value under ext "prefetch_id". Any
        // other type is ignored.
        switch (stage.type) {
            case PREFETCH_ID:
                listener.putExt(PREFETCH_ID_KEY, stage.value);
                break;
            case APP_ID:
                listener.putExt(APP_ID_KEY, stage.value);
                break;
            case APP_VERSION:
                listener.putExt(APP_VERSION_KEY, stage.value);
                break;
            case PREFETCH_TYPE:
                listener.putValue("type", stage.flag ? HOT : COLD);
                break;
            case PREFETCH_EVENT:
                listener.putValue("source", stage.value);
                break;
            case PREFETCH_OTHER_MSG:
                listener.putExt(MSG_KEY, stage.value);
                break;
            case PREFETCH_PRELINK:
                // Prelinks are not written here; they wait until flushPrelinks runs at submit
                // time.
                synchronized (stages) {
                    stages.add(stage);
                }
                break;
            default:
                return;
        }
    }

    public final void flushPrelinks(MenuListener listener) {
        // With no buffered prelinks, no "prelink" ext is written.
        if (listener == null || stages == null || stages.size() <= 0) {
            return;
        }
        final JSONObject json = new JSONObject();
        final JSONArray array = new JSONArray();
        synchronized (stages) {
            // If any put throws, the "links" key is never set, so json stays empty and no ext is
            // written, but the buffer is still cleared.
            try {
                for (PrefetchStage stage: stages) {
                    String url = stage.value;
                    JSONObject temp = new JSONObject();
                    temp.put(URL_KEY, url);
                    // For example, stages ("u1", true) and ("u2", false) produce
                    // {"links":[{"url":"u1","link":"1"},{"url":"u2","link":"0"}]}.
                    temp.put(LINK_KEY, stage.flag ? ONE : ZERO);
                    array.put(temp);
                }
                json.put(LINKS_KEY, array);
            } catch (JSONException e) {
            }
            // Clearing under the lock means a second flush writes nothing.
            stages.clear();
        }
        if (json.length() > 0) {
            listener.putExt(PRELINK_KEY, json.toString());
        }
    }

    public final boolean isValidId(String id) {
        return !TextUtils.isEmpty(id);
    }
}
