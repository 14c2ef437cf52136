/*
 * Keeps one PrefetchSession per non-empty id and routes stage, mark and result records to it.
 * Calls for an id with no session, or an empty id, return without effect, so startSession must
 * come first. startSession registers the session and resets the id's "prefetch" flow through
 * endPrefetch. finishSession removes the session and has it submit the collected report through
 * startPrefetch. endSession and endSessionDelayed run finishSession later on TaskScheduler. Every
 * method returns the manager so calls can be chained, except finishSession, endSession,
 * endSessionDelayed and isValidId.
 */
package app.prefetch2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.task.TaskScheduler;

import app.perf.PerfMark;
import app.prefetch.PrefetchStage;

public class PrefetchManager implements PrefetchConstants {

    public static final long DELAY_MS = 3000L;

    /**
     * Volatile, which the double-checked locking in getInstance needs to publish a fully built
     * instance.
     */
    public static volatile PrefetchManager instance;

    /**
     * This is a plain HashMap, and every method that reads or writes it is synchronized on the
     * manager.
     */
    public final Map<String, PrefetchSession> sessions = new HashMap<>();

    public static PrefetchManager getInstance() {
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    public synchronized PrefetchManager append(String id, PerfMark mark) {
        if (!isValidId(id)){
            return this;
        }
        PrefetchSession session = sessions.get(id);
        if (session == null) {
            return this;
        }
        session.appendRecord(id, mark);
        return this;
    }

    /**
     * When enable_submit is true, the end is scheduled with zero delay, so the session stays in
     * the map until that task runs.
     */
    public synchronized PrefetchManager recordResultAndEnd(String id, boolean is_success, boolean enable_submit) {
        if (!isValidId(id)){
            return this;
        }
        PrefetchSession session = sessions.get(id);
        if (session == null) {
            return this;
        }
        session.recordResult(id, is_success);
        if (enable_submit) {
            endSession(id);
        }
        return this;
    }

    public synchronized PrefetchManager recordStageFor(String id, PrefetchStage stage) {
        if (!isValidId(id)){
            return this;
        }
        PrefetchSession session = sessions.get(id);
        if (session == null) {
            return this;
        }
        session.recordStage(id, stage);
        return this;
    }

    public synchronized PrefetchManager startSession(String id){
        if (!isValidId(id)) {
            return this;
        }
        // A repeated start for an id that is already live is ignored, which keeps the records
        // already gathered.
        if (sessions.containsKey(id)) {
            return this;
        }
        PrefetchSession session = new PrefetchSession();
        sessions.put(id, session);
        // endPrefetch discards any flow already registered under the id and obtains one for this
        // session.
        session.endPrefetch(id);
        return this;
    }

    public final synchronized void finishSession(String id) {
        if (!isValidId(id)) {
            return;
        }
        PrefetchSession session = sessions.get(id);
        if (session == null) {
            return;
        }
        // The session is removed before submitting, so later records for the id are ignored and a
        // second finish finds nothing.
        sessions.remove(id);
        session.startPrefetch(id);
    }

    /**
     * @see #endSessionDelayed(String, long)
     */
    public void endSession(String id) {
        // A zero delay still goes through TaskScheduler instead of calling finishSession directly.
        endSessionDelayed(id, 0L);
    }

    public final boolean isValidId(String id) {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Schedule to finish the session after the given delay.
     *
     * @see #endSession(String)
     */
    public void endSessionDelayed(final String id, long delayMillis) {
        // The runnable calls the synchronized finishSession, so it waits for any record call that
        // holds the lock.
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                finishSession(id);
            }
        }, TAG, 3, delayMillis);
    }
}
