/*
 * Stand-in for the Swan mini-app runtime's file-task executor (vendor SDK, not served by any registry).
 * Tasks run one after another on one background thread; the tag and paths name the task.
 */
package js;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "swan-file-tasks");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task, String tag, String... paths) {
        executor.execute(task);
    }
}
