package adapterimpl;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import app.document.LifecycleBridge;
import bridge.BridgeListener;

/**
 * The bridge listener of each context (page) of a mini-app; bridges set before start are kept and
 * handed out once started.
 */
public class DefaultLifecycleBridge implements LifecycleBridge {
    private final Map<Context, BridgeListener> bridges = new WeakHashMap<>();
    private boolean started;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public synchronized BridgeListener getBridge(Context context) {
        return started ? bridges.get(context) : null;
    }

    @Override
    public synchronized void setBridge(Context context, BridgeListener bridge) {
        bridges.put(context, bridge);
    }
}
