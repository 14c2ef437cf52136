/*
 * Lazily builds one shared PluginProcessor on the first call and returns that same object on every
 * later call. Its user agent stays unset until initialize has been called with a Context, so
 * headers processed before then get no User-Agent.
 */
package pluginimpl;

import android.content.Context;

import java.util.Map;

import app.AppContext;
import plugin.fresco.PluginProcessor;
import request.HeaderSet;

/**
 * Holds the host's one PluginProcessor for the mini-app runtime's image requests: it adds the
 * request's own headers to the set, and the app's user agent once initialized.
 */
public final class PluginProcessorFactory {
    private static PluginProcessor instance;

    private PluginProcessorFactory() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create a processor.
     */
    public static synchronized PluginProcessor getInstance() {
        if (instance == null) {
            instance = new PluginProcessor() {
                private String userAgent;

                @Override
                public void initialize(Context context) {
                    // Built from the package name and the Android release, so package x.y on
                    // release 13 gives "x.y/13".
                    userAgent = context.getPackageName() + "/" + android.os.Build.VERSION.RELEASE;
                }

                @Override
                public HeaderSet process(HeaderSet headers, Map<String, String> localHeaders) {
                    // The given set is filled in place and returned; a fresh set is made only when
                    // null is passed.
                    HeaderSet result = headers == null ? new HeaderSet() : headers;
                    if (localHeaders != null) {
                        for (Map.Entry<String, String> header : localHeaders.entrySet()) {
                            result.put(header.getKey(), header.getValue());
                        }
                    }
                    // Put last, after the local headers.
                    if (userAgent != null) {
                        result.put("User-Agent", userAgent);
                    }
                    return result;
                }
            };
        }
        return instance;
    }
}
