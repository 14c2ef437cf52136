/*
 * Stand-in for a pinned (topped) mini-app record of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package topping;

public class ToppingInfo {
}
