/*
 * Factory contract that builds bar, footer, menu and overlay descriptors from a Context, answers
 * whether a numbered feature is supported, and supplies a ThreadPoolProvider. Most bar creators
 * return ComponentInfo, but the nav bar returns ActivityInfo2, the menu a ServiceInfoHolder and
 * the overlay a ViewProvider.
 */
package app.document;

import android.content.Context;

import component.ActivityInfo2;
import component.ComponentInfo;
import component.ServiceInfoHolder;
import io.ThreadPoolProvider;
import app.cache.ViewProvider;

/** Creates platform-specific UI component descriptors. */
public interface ComponentFactory {
    ComponentInfo createToolbar(Context context);

    ActivityInfo2 createNavBar(Context context);

    ComponentInfo createStatusBar(Context context);

    ComponentInfo createTabBar(Context context);

    ComponentInfo createSearchBar(Context context);

    ComponentInfo createTitleBar(Context context);

    ComponentInfo createFooter(Context context);

    ServiceInfoHolder createMenu(Context context, int flags);

    ViewProvider createOverlay(Context context, int type);

    boolean isSupported(int feature);

    ThreadPoolProvider createHandler();
}
