/*
 * Stand-in for the info of a favourite mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package swanapp;

public class SwanAppInfo<T> {
}
