/*
 * Serialises script tasks onto the UI thread through one shared queue. submit() first drops tasks
 * whose run() has finished from the head of the queue. It then enqueues the new task and either
 * hands it to ThreadUtils.runOnUiThread or posts it to the main handler, depending on what is
 * still pending. Finished tasks stay queued until a later submit() trims them.
 */
package app.script;

import androidx.annotation.NonNull;

import core.Component;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.document.util.ThreadUtils;

public class ScriptQueue implements Component {
    public static final boolean DEBUG = false;
    public Queue<ScriptTask> pending;

    public static class SingletonHolder {
        public static final ScriptQueue INSTANCE = new ScriptQueue();

        public static ScriptQueue getInstance() {
            return INSTANCE;
        }
    }

    public ScriptQueue() {
        this.pending = new ConcurrentLinkedQueue();
    }

    public static ScriptQueue getInstance() {
        return SingletonHolder.getInstance();
    }

    public synchronized void clear() {
        this.pending.clear();
    }

    public synchronized void submit(@NonNull ScriptTask task, String targetName) {
        ScriptTask head;
        // Drop finished tasks from the head of the queue.
        do {
            head = this.pending.peek();
            if (head == null) {
                // peek() returns null only when the queue is empty, so this poll does nothing and
                // the loop condition ends the trim.
                this.pending.poll();
            } else if (head.isPending()) {
                break;
            } else {
                this.pending.poll();
            }
        } while (this.pending.size() > 0);
        int size = this.pending.size();
        // Run right away when nothing is pending or the only pending task has the same target; otherwise post it.
        if (size == 0) {
            this.pending.offer(task);
            ThreadUtils.runOnUiThread(task);
        } else {
            // Despite its name, this holds the head, the oldest pending task. When exactly one
            // task is pending and its target ends with targetName, for example "slave-3" against
            // "3", the new task skips the post.
            ScriptTask tail = this.pending.peek();
            this.pending.offer(task);
            if (size == 1 && tail != null && tail.matchesTarget(targetName)) {
                ThreadUtils.runOnUiThread(task);
            } else {
                ThreadUtils.getMainHandler().post(task);
            }
        }
    }
}
