/*
 * Listener that passes back one boolean confirmation result.
 */
package app.callback;

public interface GreyConfirmListener {
    void confirmGrey(boolean result);
}
