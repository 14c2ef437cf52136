/*
 * Stand-in for the Swan mini-app runtime's binder of scheme plug-ins (vendor SDK, not served by any registry).
 * Only the callback by which a plug-in says its binding is done.
 */
package action;

public final class ActionBinder {
    private ActionBinder() {
    }

    public interface Callback {
        void onComplete();
    }
}
