package adapterimpl;

import adapter.MenuController;

/**
 * The host's menu controller (adapter.MenuController), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultMenuController implements MenuController {
}
