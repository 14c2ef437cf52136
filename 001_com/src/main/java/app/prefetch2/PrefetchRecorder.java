/*
 * Per-id recording operations. PrefetchSession implements them on FlowRegistry flows, and
 * PrefetchManager invokes them.
 */
package app.prefetch2;

import app.perf.PerfMark;
import app.prefetch.PrefetchStage;

public interface PrefetchRecorder extends PrefetchConstants{

    void startPrefetch(String id);

    void recordStage(String id, PrefetchStage stage);

    void appendRecord(String id, PerfMark mark);

    void endPrefetch(String id);

    void recordResult(String id, boolean is_success);
}
