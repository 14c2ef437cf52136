/*
 * Stand-in for the header set of an image request of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package request;

public class HeaderSet {
}
