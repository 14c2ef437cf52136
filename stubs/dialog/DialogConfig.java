/*
 * Stand-in for the look of a dialog the host shows for the Swan mini-app runtime.
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package dialog;

public class DialogConfig {
}
