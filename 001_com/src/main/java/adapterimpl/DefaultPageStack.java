package adapterimpl;

import adapter.PageStack;

/**
 * The host's page stack (adapter.PageStack), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultPageStack implements PageStack {
}
