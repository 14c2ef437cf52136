/*
 * Stand-in for the Swan mini-app runtime's custom keyboard (id card and digit pads) over a page (vendor
 * SDK, not served by any registry). No pad is drawn here; the keyboard keeps whether it is shown.
 */
package swan.keyboard;

import android.app.Activity;

public class KeyboardEvents {
    private boolean showing;

    public KeyboardEvents(Activity activity, int type, KeyboardEventCallback callback) {
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public interface KeyboardEventCallback {
        void onKeyboardShow(int height);

        void onInput(String inputText);

        void onKeyboardHide();

        void onDeletePressed();
    }
}
