/*
 * Sets up A/B test state at startup and refreshes it in the background. init() applies the cached
 * config and then sets the default group "0", but only when FeatureGate is enabled. In every case
 * it then schedules a task that fetches new config, reads the session id and refreshes grouping
 * with that id. The single instance lives in InstanceHolder and is created when that holder class
 * is first initialised.
 */
package app.config6;

import android.content.Context;

import app.abtest.AbTestRefresher;
import app.experiment.AbTestConfigStore;
import app.fetch.ConfigFetcher;
import app.gate.FeatureGate;
import app.group.GroupManager;
import app.facade.SwanAppServices;
import app.task.TaskScheduler;

public class AbTestManager {

    public static final String TAG = "AbTestTask";

    public static AbTestManager getInstance() {
        return InstanceHolder.get();
    }

    public AbTestManager() {
    }

    public static class InstanceHolder {
        public static final AbTestManager INSTANCE = new AbTestManager();

        public static AbTestManager get() {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        // Config is applied before the group is set. With the gate off, neither step runs and only
        // the fetch is scheduled.
        if (FeatureGate.isEnabled()) {
            // 先设置ab gate配置
            applyAbTestConfig();
            // 设置默认分组
            setDefaultGroup();
        }
        // 拉取最新的ab gate配置
        scheduleFetch();
    }

    public final void scheduleFetch() {
        // All three steps run in order inside one Runnable, so the refresh always runs after the
        // fetch call returns and uses the session id read right after it.
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // 拉取配置
                ConfigFetcher.getInstance().fetch();
                // 获取sessionId
                String sessionId = SwanAppServices.provideSessionStore().getSessionId();
                // 更新分组号
                AbTestRefresher.getInstance().refresh(sessionId);
            }
        }, TAG, 3);
    }

    /**
     * 应用ab配置
     */
    public final void applyAbTestConfig() {
        AbTestConfigStore.getInstance()
                .apply(SwanAppServices.provideCacheStrategy().getConfig());
    }

    /**
     * 设置默认组
     */
    public final void setDefaultGroup() {
        GroupManager.getInstance().setGroup("0");
    }
}
