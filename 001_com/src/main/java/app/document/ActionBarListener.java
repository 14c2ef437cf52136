/*
 * Contract for reacting to a SwanAppActionBar: attaching it, following its scroll offset, and
 * setting, hiding or querying a menu through a MenuListener.
 */
package app.document;

import com.baidu.swan.apps.view.SwanAppActionBar;

import app.perf.MenuListener;

/** Action bar / menu listeners. */
public interface ActionBarListener {
    void setMenuListener(MenuListener listener);
    void hideMenu();
    void onScrollChanged(SwanAppActionBar bar, float offset, boolean animate);
    void onBarAttached(SwanAppActionBar bar);
    boolean isMenuVisible();
}
