package page;

import adapter.PageLoader;

/**
 * The host's page loader (adapter.PageLoader), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultPageLoader implements PageLoader {
}
