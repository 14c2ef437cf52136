/*
 * Stand-in for the kinds of the Swan mini-app runtime's toast (vendor SDK, not served by any registry).
 */
package toast;

public enum FavorToastType {
    NORMAL,
    SUCCESS
}
