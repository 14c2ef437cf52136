package adapterimpl;

import adapter.LinkHandler;

/**
 * The host's link handler (adapter.LinkHandler), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultLinkHandler implements LinkHandler {
}
