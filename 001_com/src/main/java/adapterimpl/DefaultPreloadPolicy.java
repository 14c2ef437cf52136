package adapterimpl;

import adapter.PreloadPolicy;

/**
 * The host's preload policy (adapter.PreloadPolicy), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultPreloadPolicy implements PreloadPolicy {
}
