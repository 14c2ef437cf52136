package adapterimpl;

import adapter.AppLifecycle;

/**
 * The host's the app-lifecycle adapter the runtime asks the host for (adapter.AppLifecycle); the runtime calls none of its members here.
 */
public class PermissionManagerImpl implements AppLifecycle {
}
