/*
 * Stand-in for the encryptor of the Swan mini-app runtime, with the runtime's own default (Default).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package encryption;

public interface Encryptor {
    /** The runtime's default, which app.facade.SwanAppServices hands out. */
    class Default implements Encryptor {
    }
}
