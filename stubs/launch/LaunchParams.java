/*
 * Stand-in for the launch parameters of a mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package launch;

public class LaunchParams {
}
