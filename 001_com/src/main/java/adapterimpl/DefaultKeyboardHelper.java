package adapterimpl;

import adapter.KeyboardHelper;

/**
 * The host's keyboard helper (adapter.KeyboardHelper), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultKeyboardHelper implements KeyboardHelper {
}
