/*
 * Wraps a Runnable with a name, sequence and priority, and records queue, start and end times from
 * SystemClock.elapsedRealtime. The duration getters read these timestamps under the same lock as
 * the mark methods. They assume markWaiting, markRunning and markComplete are called in that
 * order. run calls the listener's onStart and onFinish around the wrapped runnable.
 */
package app.task;

import android.os.SystemClock;

/**
 * 可计时任务
 */
public class TimedTask implements Runnable {
    public static final boolean DEBUG = false;
    public Runnable runnable;
    public TaskState state = TaskState.WAITING;
    public long sequence;
    public long startTime;
    public long endTime;
    public long queueTime;
    public TaskListener listener;
    public String name;
    public int priority;

    /**
     * 任务执行状态
     */
    public enum TaskState {
        /**
         * 等待中
         */
        WAITING,
        /**
         * 执行中
         */
        RUNNING,
        /**
         * 完成
         */
        COMPLETE
    }

    public TimedTask(Runnable runnable, String name, long sequence, int priority) {
        this.runnable = runnable;
        this.sequence = sequence;
        this.name = name;
        this.priority = priority;
    }

    synchronized public long getRunDuration() {
        if (state == TaskState.WAITING) {
            return 0;
        }
        // While running, the duration is measured up to now; once complete, up to endTime;
        // negative results are clamped to 0.
        long now = state == TaskState.RUNNING ? SystemClock.elapsedRealtime() : endTime;
        return Math.max(0, now - startTime);
    }

    synchronized public long getWaitDuration() {
        if (queueTime == 0) {
            return 0;
        }
        // Returns 0 until markWaiting sets queueTime. While waiting it counts up to now, and after
        // that up to startTime.
        long now = state == TaskState.WAITING ? SystemClock.elapsedRealtime() : startTime;
        return Math.max(0, now - queueTime);
    }

    /**
     * 两个区间重叠的时长计算
     */
    synchronized public long getRunDurationBetween(long xStart, long xEnd) {
        if (state == TaskState.WAITING) {
            return 0;
        }
        // Clamps the window to the run interval. For example, a run from 100 to 300 and a window
        // from 250 to 400 give 300 - 250 = 50, and disjoint ranges give 0.
        xStart = Math.max(startTime, xStart);
        xEnd = Math.min(state == TaskState.RUNNING ? SystemClock.elapsedRealtime() : endTime, xEnd);
        return Math.max(xEnd - xStart, 0);
    }

    synchronized public void markComplete() {
        state = TaskState.COMPLETE;
        this.endTime = SystemClock.elapsedRealtime();
    }

    synchronized public void markWaiting() {
        state = TaskState.WAITING;
        this.queueTime = SystemClock.elapsedRealtime();
    }

    synchronized public void markRunning() {
        state = TaskState.RUNNING;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 不要自行调用
     */
    @Override
    public void run() {
        // Listener exceptions are swallowed so they cannot stop the task. An exception from the
        // runnable itself propagates, and onFinish is then skipped.
        try {
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e){}

        runnable.run();

        try {
            if (listener != null) {
                listener.onFinish();
            }
        } catch (Exception e){}

    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * start方法执行于真正开始执行任务前，finish执行于任务完成。
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public interface TaskListener {
        void onStart();
        void onFinish();
    }
}
