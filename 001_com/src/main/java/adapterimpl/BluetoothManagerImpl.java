package adapterimpl;

import adapter.RenderQueue;

/**
 * The host's the render queue the runtime asks the host for (adapter.RenderQueue, as app.facade.SwanAppServices hands it out); the runtime calls none of its members here.
 */
public class BluetoothManagerImpl implements RenderQueue {
}
