package adapterimpl;

import adapter.SearchEngine;

/**
 * The host's search engine (adapter.SearchEngine), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultSearchEngine implements SearchEngine {
}
