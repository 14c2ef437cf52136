/*
 * Stand-in for the data binder of the Swan mini-app runtime's list items.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package binding;

public interface DataBinder {
}
