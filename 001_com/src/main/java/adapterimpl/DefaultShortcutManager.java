package adapterimpl;

import adapter.ShortcutManager;

/**
 * The host's shortcut manager (adapter.ShortcutManager), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultShortcutManager implements ShortcutManager {
}
