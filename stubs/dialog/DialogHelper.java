/*
 * Stand-in for the dialog helper of the Swan mini-app runtime: the listener of a dialog's buttons.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package dialog;

public class DialogHelper {
    public interface DialogListener {
    }
}
