package adapterimpl;

import adapter.RenderQueue;

/**
 * The host's render queue the runtime asks the host for (adapter.RenderQueue, as app.facade.SwanAppServices hands it out); the runtime calls none of its members.
 */
public class DefaultRenderQueue implements RenderQueue {
}
