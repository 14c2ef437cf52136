package urlresolve;

import adapter.UrlResolver;

/**
 * Holds the host's one URL resolver (adapter.UrlResolver) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class UrlResolverFactory {
    private static UrlResolver instance;

    private UrlResolverFactory() {
    }

    public static synchronized UrlResolver getInstance() {
        if (instance == null) {
            instance = new UrlResolver() {
            };
        }
        return instance;
    }
}
