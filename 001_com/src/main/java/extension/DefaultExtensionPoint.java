package extension;

import adapter.ExtensionPoint;

/**
 * The host's extension point (adapter.ExtensionPoint), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultExtensionPoint implements ExtensionPoint {
}
