/*
 * Stand-in for the account configuration that the Swan mini-app runtime asks the host for (through app.facade.SwanAppServices).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package account;

public interface AccountConfig {
}
