package adapterimpl;

import com.baidu.swan.apps.view.SwanAppActionBar;

import app.document.ActionBarListener;
import app.perf.MenuListener;

/**
 * Follows the action bar of a mini-app page: the bar fades in as the page scrolls (offset 0..1),
 * and the menu shows while a bar is attached and a menu listener is set.
 */
public class NotificationManagerImpl implements ActionBarListener {
    private MenuListener menuListener;
    private SwanAppActionBar bar;

    @Override
    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void hideMenu() {
        menuListener = null;
    }

    @Override
    public void onScrollChanged(SwanAppActionBar bar, float offset, boolean animate) {
        float alpha = Math.max(0f, Math.min(1f, offset));
        if (animate) {
            bar.animate().alpha(alpha).start();
        } else {
            bar.setAlpha(alpha);
        }
    }

    @Override
    public void onBarAttached(SwanAppActionBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean isMenuVisible() {
        return bar != null && menuListener != null;
    }
}
