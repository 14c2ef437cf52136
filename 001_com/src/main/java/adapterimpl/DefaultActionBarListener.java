package adapterimpl;

import com.baidu.swan.apps.view.SwanAppActionBar;

import app.document.ActionBarListener;
import app.perf.MenuListener;

/**
 * Follows the action bar of a mini-app page: the bar fades in as the page scrolls (offset 0..1);
 * its menu shows once a bar is attached, until hideMenu. The performance flow the menu belongs to
 * is kept with it.
 */
public class DefaultActionBarListener implements ActionBarListener {
    private MenuListener flow;
    private SwanAppActionBar bar;
    private boolean menuHidden;

    @Override
    public void setMenuListener(MenuListener listener) {
        flow = listener;
    }

    @Override
    public void hideMenu() {
        menuHidden = true;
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
        menuHidden = false;
    }

    @Override
    public boolean isMenuVisible() {
        return bar != null && !menuHidden;
    }
}
