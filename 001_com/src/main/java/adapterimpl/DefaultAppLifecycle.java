package adapterimpl;

import adapter.AppLifecycle;

/**
 * The host's app-lifecycle adapter the runtime asks the host for (adapter.AppLifecycle); the runtime calls none of its members.
 */
public class DefaultAppLifecycle implements AppLifecycle {
}
