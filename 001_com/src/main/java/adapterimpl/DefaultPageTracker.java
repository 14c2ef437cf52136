package adapterimpl;

import adapter.PageTracker;

/**
 * The host's page tracker (adapter.PageTracker), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultPageTracker implements PageTracker {
}
