package adapterimpl;

import adapter.BackgroundTasks;

/**
 * The host's background tasks (adapter.BackgroundTasks), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultBackgroundTasks implements BackgroundTasks {
}
