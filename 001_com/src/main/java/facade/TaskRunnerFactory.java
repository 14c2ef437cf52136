package facade;

import adapter.TaskRunner;

/**
 * Holds the host's one task runner (adapter.TaskRunner) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class TaskRunnerFactory {
    private static TaskRunner instance;

    private TaskRunnerFactory() {
    }

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner() {
            };
        }
        return instance;
    }
}
