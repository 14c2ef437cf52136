/*
 * Stand-in for the parameters of a scheme call that the Swan mini-app runtime hands to the host's scheme handler (app.scan.SchemeHandler).
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package app.params;

public class LegacyParams {
}
