/*
 * Stand-in for the dialog service that the Swan mini-app runtime asks the host for, with the runtime's own default (Default).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package host;

public interface DialogService {
    /** The runtime's default, which app.facade.SwanAppServices hands out. */
    class Default implements DialogService {
    }
}
