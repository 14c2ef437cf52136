/*
 * Lazily creates a single shared factory that builds TimedTask objects with increasing sequence
 * numbers.
 */
package app.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class TaskFactory {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile TaskFactory instance;
    public long sequenceCounter = 0;

    public static TaskFactory getInstance() {
        if (instance == null) {
            synchronized (TaskFactory.class) {
                if (instance == null) {
                    instance = new TaskFactory();
                }
            }
        }
        return instance;
    }

    public TimedTask newTask(@NonNull Runnable runnable, @NonNull String name, int priority) {
        // A null runnable or an empty name is rejected at runtime, because @NonNull is not
        // enforced.
        if (runnable == null || TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("illegal params");
        }

        synchronized (this) {
            // The counter is incremented under the instance lock, so concurrent callers get
            // distinct sequences starting at 1.
            long sequence = ++sequenceCounter;
            return new TimedTask(runnable, name, sequence, priority);
        }
    }
}
