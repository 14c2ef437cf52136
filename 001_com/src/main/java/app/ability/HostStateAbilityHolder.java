/*
 * Lazily creates one shared HostStateAbility; the lock stops concurrent first calls from making
 * two.
 */
package app.ability;

public class HostStateAbilityHolder {

    public static volatile HostStateAbility instance;

    public static synchronized HostStateAbility getInstance() {
        if (instance == null) {
            instance = new HostStateAbility();
        }
        return instance;
    }
}
