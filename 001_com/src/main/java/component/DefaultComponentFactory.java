/*
 * Wraps new platform widgets in the holder types the page frame asks for; every call builds a
 * fresh view and the factory keeps no state. isSupported accepts only the feature constants 1 to
 * 5, while createOverlay makes an overlay for any type and stores that type as its view tag.
 */
package component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.cache.ViewProvider;
import app.document.ComponentFactory;
import io.ThreadPoolProvider;

/**
 * Makes the views of a mini-app page's frame from the platform's widgets: tool bar, navigation
 * bar, status bar (as high as the system's), tab bar, search bar, title, footer, menu and overlays.
 */
public class DefaultComponentFactory implements ComponentFactory {
    /** Features it can make: bars, search, title, footer and menu (1..5); overlays of any type. */
    public static final int FEATURE_BARS = 1;
    public static final int FEATURE_SEARCH = 2;
    public static final int FEATURE_TITLE = 3;
    public static final int FEATURE_FOOTER = 4;
    public static final int FEATURE_MENU = 5;

    @Override
    public ComponentInfo createToolbar(Context context) {
        return new ComponentInfo(new Toolbar(context));
    }

    @Override
    public ActivityInfo2 createNavBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The navigation bar starts as an empty horizontal row.
        return new ActivityInfo2(bar);
    }

    @Override
    public ComponentInfo createStatusBar(Context context) {
        View bar = new View(context);
        // Height is the system status bar's height and width matches the parent; the layout params
        // are LinearLayout ones.
        int height = com.baidu.commonlib.melvilix.util.Utils.getStatusBarHeight(context);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return new ComponentInfo(bar);
    }

    @Override
    public ComponentInfo createTabBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Children of the tab bar are centred in the row.
        bar.setGravity(Gravity.CENTER);
        return new ComponentInfo(bar);
    }

    @Override
    public ComponentInfo createSearchBar(Context context) {
        return new ComponentInfo(new SearchView(context));
    }

    @Override
    public ComponentInfo createTitleBar(Context context) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        return new ComponentInfo(title);
    }

    @Override
    public ComponentInfo createFooter(Context context) {
        return new ComponentInfo(new FrameLayout(context));
    }

    /** A vertical list for the menu's items; flags 1 lays them out in a row. */
    @Override
    public ServiceInfoHolder createMenu(Context context, int flags) {
        LinearLayout menu = new LinearLayout(context);
        // Only bit 0 of flags is read: flags 3 has it set and gives a row, while flags 2 does not
        // and gives a column.
        menu.setOrientation((flags & 1) != 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return new ServiceInfoHolder(menu);
    }

    @Override
    public ViewProvider createOverlay(Context context, int type) {
        final FrameLayout overlay = new FrameLayout(context);
        // The tag is the type boxed as an Integer, so anyone holding the view can tell overlays
        // apart.
        overlay.setTag(type);
        // The provider always returns the one overlay built above, never a new view.
        return new ViewProvider() {
            @Override
            public View getView() {
                return overlay;
            }
        };
    }

    @Override
    public boolean isSupported(int feature) {
        // Example: 3 (title) is supported, while 0 and 6 are not; overlay types are never checked
        // here.
        return feature >= FEATURE_BARS && feature <= FEATURE_MENU;
    }

    @Override
    public ThreadPoolProvider createHandler() {
        // A new empty implementation on each call that adds no behaviour of its own.
        return new ThreadPoolProvider() {
        };
    }
}
