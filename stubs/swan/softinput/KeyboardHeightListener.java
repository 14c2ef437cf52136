/*
 * Stand-in for the Swan mini-app runtime's listener of the system keyboard's height (vendor SDK, not served
 * by any registry).
 */
package swan.softinput;

public interface KeyboardHeightListener {
    void onKeyboardHide(String key, int height);

    void onKeyboardShow(String key, int height);

    void onKeyboardInit(String key);
}
