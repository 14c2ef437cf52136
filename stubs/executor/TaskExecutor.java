/*
 * Stand-in for the Swan mini-app runtime's task executor: each task runs on a pool thread named after the task (vendor SDK, not served by any registry).
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a pool thread; a serial task waits for the tasks submitted serially before it. */
    public void submit(final Runnable task, final String name, boolean serial) {
        Runnable named = new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name);
                task.run();
            }
        };
        if (serial) {
            serialQueue.execute(named);
        } else {
            pool.execute(named);
        }
    }

    private final ExecutorService serialQueue = Executors.newSingleThreadExecutor();
}
