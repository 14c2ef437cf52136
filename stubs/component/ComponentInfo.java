/*
 * Stand-in for a page component (tool bar, status bar, title bar ...) of the Swan mini-app runtime's page frame: the view the host made for it (vendor SDK, not served by any registry).
 */
package component;

import android.view.View;

public class ComponentInfo {
    private final View view;

    public ComponentInfo(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
