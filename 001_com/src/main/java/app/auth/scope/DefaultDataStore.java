package app.auth.scope;

import adapter.DataStore;

/**
 * The host's data store (adapter.DataStore), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultDataStore implements DataStore {
}
