/*
 * Contract for receiving activity lifecycle events and managing a list of LifecycleTask entries
 * that are added, removed by name or cleared.
 */
package app.lifecycle;

import com.baidu.poly.widget.b_2;

import java.util.List;

/**
 * Activity生命周期事件控制器.
 */
public interface LifecycleController {

    List<LifecycleTask> getTasks();

    void removeTask(String task);

    void onPause();

    void onResume(b_2 widget);

    void onStart();

    void onStop();

    void onDestroy();

    void onCreate();

    void addTask(LifecycleTask task);

    void clearTasks();
}
