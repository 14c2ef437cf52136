package adapterimpl;

import adapter.SubscriptionManager;

/**
 * The host's subscription manager (adapter.SubscriptionManager), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultSubscriptionManager implements SubscriptionManager {
}
