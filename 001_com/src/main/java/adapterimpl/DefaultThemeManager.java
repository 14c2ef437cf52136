package adapterimpl;

import adapter.ThemeManager;

/**
 * The host's theme manager (adapter.ThemeManager), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultThemeManager implements ThemeManager {
}
