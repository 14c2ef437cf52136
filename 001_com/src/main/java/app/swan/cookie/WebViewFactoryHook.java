/*
 * Replaces the platform WebView provider with a custom one by reflection. hookIfNeeded runs
 * hookWebViewFactory only while the static installed flag is false and the custom kernel factory
 * class can be loaded. hookWebViewFactory reads WebViewFactory's static provider field and leaves
 * it alone if it already holds the custom provider type. Otherwise it builds a new provider
 * through the factory method and writes it into that field.
 */
package app.swan.cookie;

import android.annotation.SuppressLint;

import app.cookie.ProviderFactoryInfo;
import app.cookie.adapter.CustomWebViewFactoryProvider;
import swanlog.SwanLog;
import config.BuildFlags;
import hostconfig.KernelClassNames;

import java.lang.reflect.Field;

public class WebViewFactoryHook {

    public static final String TAG = "SwanCustomWebViewFactoryProvider";
    public static final String PROVIDER_FIELD_NAME = "sProviderInstance";
    public static boolean installed = false;

    @SuppressLint("LongLogTag")
    public static Field getProviderField() {
        // Returns null if the class or field is missing or cannot be opened; the failure is only
        // logged.
        Field f = null;
        try {
            Class<?> c = Class.forName("android.webkit.WebViewFactory");
            f = c.getDeclaredField(PROVIDER_FIELD_NAME);
            f.setAccessible(true);
        } catch (Exception e) {
            SwanLog.w(TAG, "catch: " + e.getMessage());
        }
        return f;
    }

    @SuppressLint("LongLogTag")
    public static void hookIfNeeded() {
        if (installed) {
            return;
        }
        if (isCustomKernelAvailable()) {
            hookWebViewFactory();
        }
    }

    @SuppressLint("LongLogTag")
    public static void hookWebViewFactory() {
        try {
            Object webViewFactoryObject = getProviderField().get(null);
            ProviderFactoryInfo factory = new CustomWebViewFactoryProvider();
            boolean isSame = factory.getProviderClass().isInstance(webViewFactoryObject);
            // An already-custom provider returns early without setting installed, so later calls
            // repeat this check.
            if (isSame) {
                return;
            }
            Object object = factory.getFactoryMethod()
                .invoke(factory.getProviderClass());
            // get(null) above only succeeds on a static field, and for a static field set ignores
            // its first argument.
            getProviderField().set(webViewFactoryObject, object);
            installed = true;
            SwanLog.i(TAG, "hook webview factory done");
        } catch (Exception e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
            SwanLog.w(TAG, "catch: " + e.getMessage());
        } finally {
            SwanLog.d(TAG, "hasInstalled status: " + installed);
        }
    }

    /**
     * True only if the custom factory class can be loaded.
     */
    public static boolean isCustomKernelAvailable() {
        try {
            Class.forName(KernelClassNames.CUSTOM_FACTORY_CLASS);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
