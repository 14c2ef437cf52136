/*
 * Implements StatisticsTracker by forwarding events and flows to a UBCManager that UbcHelper
 * returns for one fixed channel. initStat initializes UbcHelper with the account uid, the device
 * id and the process name, and switches reporting on when the feature gate allows it. The manager
 * is cached in a static field. onStatistic, beginFlow, onJsonEvent, onValueEvent and onUbcEvent
 * fetch it while it is still null. The flow methods only use it when it is already set, so they do
 * nothing until one of the fetching calls has succeeded. Flow handles travel as Object, and each
 * flow method ignores anything that is not a Flow.
 */
package app.ubc;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import app.document.StatisticsTracker;
import app.facade.SwanAppServices;

import app.ubcsdk.UbcConfig;
import app.ubcsdk.UbcHelper;
import app.ubcsdk.UbcInitParams;

import config.BuildFlags;

import java.util.Map;

import org.json.JSONObject;

import app.document.util.ThreadUtils;

import swanapp.ActionExtras;

import app.feature.FeatureGate;

@KeepAnnotation2
@SingletonScope
public class UbcStatImpl implements StatisticsTracker {
    public static final String TAG = "OpenUbcStat";
    /**
     * The same channel name is passed to UbcHelper at initialization and when looking up the
     * manager.
     */
    public static final String CHANNEL = "swan";

    /**
     * Static, so one fetched manager is shared by every instance; while getManager returns null it
     * stays null, and each fetching call tries again.
     */
    public static UBCManager ubcManager = null;

    @Override
    public boolean isStatEnabled() {
        // Always reports enabled; whether UbcHelper is switched on is decided in initStat instead.
        return true;
    }

    @Override
    public void initStat(@NonNull Application app) {
        if (ActionExtras.DEBUG) {
            Log.d(TAG, "initUbcStat.");
        }
        String ubcId = SwanAppServices.provideAccountService().getUid(app);
        String deviceId = SwanAppServices.provideCacheStrategy().getDeviceId();
        // The arguments are passed in the order channel, device id, uid, then the current process
        // name.
        UbcInitParams config = new UbcInitParams(CHANNEL, deviceId, ubcId, ThreadUtils.getProcessName());
        // Debug mode follows BuildFlags.DEBUG, while ActionExtras.DEBUG only gates the log lines
        // in this class.
        UbcHelper.init(app, BuildFlags.DEBUG, config);
        // When the gate is off, setEnabled is never called, and UbcHelper keeps whatever state
        // init gave it.
        if (FeatureGate.isEnabled()) {
            UbcHelper.setEnabled(true);
        }
    }


    @Override
    public void onStatistic(String id, Map<String, String> map) {
        if (ubcManager == null) {
            ubcManager = UbcHelper.getManager(CHANNEL);
        }

        // If the lookup still yields null, the event is dropped without any error.
        if (ubcManager != null) {
            if (ActionExtras.DEBUG) {
                Log.d(TAG, "ubc event " + id + "; " + map);
            }
            ubcManager.onEvent(id, map);
        }
    }

    @Override
    public void logEvent(@NonNull Object flowObj, String eventName, String eventValue) {
        if (ubcManager != null) {
            if (flowObj instanceof Flow) {
                ubcManager.flowAddEvent((Flow) flowObj, eventName, eventValue);
            }
        }
    }

    @Override
    public void endFlow(@NonNull Object flowObj) {
        if (ubcManager != null) {
            if (flowObj instanceof Flow) {
                ubcManager.flowEnd((Flow) flowObj);
            }
        }
    }

    @Override
    public Object beginFlow(String eventName) {
        // 优先检测当前ubcManager是否为空，为空则根据CHANNEL获取
        if (ubcManager == null) {
            ubcManager = UbcHelper.getManager(CHANNEL);
        }
        // With no manager available, null is returned, and callers must pass only non-null handles
        // to the flow methods, which are marked NonNull.
        if (ubcManager != null) {
            return ubcManager.beginFlow(eventName);
        }
        return null;
    }

    @Override
    public void startFlow(@NonNull Object flowObj) {
        if (ubcManager != null) {
            if (flowObj instanceof Flow) {
                ubcManager.flowEnd((Flow) flowObj);
            }
        }
    }

    @Override
    public void onJsonEvent(String id, JSONObject jo) {
        if (ubcManager == null) {
            ubcManager = UbcHelper.getManager(CHANNEL);
        }
        if (ubcManager != null) {
            if (ActionExtras.DEBUG) {
                Log.d(TAG, "ubc event " + id + "; " + jo);
            }

            ubcManager.onEvent(id, jo);
        }
    }

    @Override
    public void onValueEvent(String id, String value) {
        if (ubcManager == null) {
            ubcManager = UbcHelper.getManager(CHANNEL);
        }
        if (ubcManager != null) {
            if (ActionExtras.DEBUG) {
                Log.d(TAG, "ubc event " + id + "; " + value);
            }

            ubcManager.onEvent(id, value);
        }
    }

    @Override
    public void onDuration(@NonNull Object flowObj, String eventName,
                           String eventValue, long duration) {
        if (ubcManager != null) {
            if (flowObj instanceof Flow) {
                ubcManager.flowAddEventWithDate((Flow) flowObj, eventName, eventValue, duration);
            }
        }
    }

    @Override
    public void onPageStart(@NonNull Object flowObj, String eventName) {
        if (ubcManager != null) {
            if (flowObj instanceof Flow) {
                ubcManager.flowSetValueWithDuration((Flow) flowObj, eventName);
            }
        }
    }

    @Override
    public void onUbcEvent(@NonNull JSONObject content) {
        if (ubcManager == null) {
            ubcManager = UbcHelper.getManager(CHANNEL);
        }

        UbcConfig ubcConfig = new UbcConfig("", content);
        if (ubcConfig.isValid() && ubcManager != null) {
            ubcManager.registerConfig(ubcConfig);
        }
    }
}
