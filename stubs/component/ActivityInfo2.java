/*
 * Stand-in for the navigation bar component of the Swan mini-app runtime's page frame: the view the host made for it (vendor SDK, not served by any registry).
 */
package component;

import android.view.View;

public class ActivityInfo2 {
    private final View view;

    public ActivityInfo2(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
