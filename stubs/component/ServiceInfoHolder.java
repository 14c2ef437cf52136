/*
 * Stand-in for the menu component of the Swan mini-app runtime's page frame: the view the host made for it (vendor SDK, not served by any registry).
 */
package component;

import android.view.View;

public class ServiceInfoHolder {
    private final View view;

    public ServiceInfoHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
