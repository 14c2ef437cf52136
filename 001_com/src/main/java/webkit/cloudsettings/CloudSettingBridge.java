/*
 * Connects the engine's cloud-setting updates to local storage and an optional app callback. A
 * lazily created singleton registers its listener with the cloud-setting interface from
 * WebViewFactory. Each update is saved under the engineCloudSettingsData key and then passed to
 * the callback if one is set. getLocalSettings reads the saved string back, defaulting to an empty
 * JSON object.
 */
package webkit.cloudsettings;

import android.content.Context;

import com.baidu.webkit.internal.utils.ZeusInitConfigUtils;
import com.baidu.webkit.sdk.ICloudSettingListener;
import com.baidu.webkit.sdk.Log;
import com.baidu.webkit.sdk.WebViewFactory;

public final class CloudSettingBridge {
    private static final String TAG = "CloudSettingBridge";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile CloudSettingBridge instance = null;
    /**
     * Read on each update; while it is null, updates are only saved.
     */
    public SettingsCallback callback;
    public static final Object lock = new Object();

    public ICloudSettingListener listener = new ICloudSettingListener() {
        @Override
        public final void onReceiveUpdatedSetting(String data) {
            Log.i(TAG, "[zeus-cloudsettings] onReceiveUpdatedSetting :"+data);
            saveSettings(data);
            if (null != CloudSettingBridge.this.callback) {
                CloudSettingBridge.this.callback.onSuccess(data);
            }
        }
    };

    public interface SettingsCallback {
        void onSuccess(String data);
    }

    public CloudSettingBridge() {
        // If no cloud-setting interface exists at construction, the listener is never registered
        // and the singleton receives no updates.
        if (WebViewFactory.getCloudSettingInterface() != null) {
            WebViewFactory.getCloudSettingInterface().setListener(listener);
        }
    }

    public static CloudSettingBridge getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Log.i(TAG, "new  instance");
                    instance  = new CloudSettingBridge();
                }
            }
        }
        return instance;
    }

    public static String getLocalSettings(Context context) {
        String data = "{}";
        // A null context returns the default without reading storage.
        if (null == context) {
            return data;
        }
        try {
            data = ZeusInitConfigUtils.get("engineCloudSettingsData",
                    "{}");
            Log.i(TAG, "[zeus-cloudsettings] get local from sp :"+data);
        } catch (Exception e) {
            Log.w(TAG, "[zeus-cloudsettings] read local cloud settings failed: " + e.getMessage());
        }
        return data;
    }

    public static void saveSettings(String data) {
        ZeusInitConfigUtils.set("engineCloudSettingsData", data);
    }
}
