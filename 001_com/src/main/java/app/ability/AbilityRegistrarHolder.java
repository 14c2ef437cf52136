/*
 * Lazily creates one shared AbilityRegistrar; the lock stops concurrent first calls from making
 * two.
 */
package app.ability;

public class AbilityRegistrarHolder {

    public static volatile AbilityRegistrar registrar;

    public static synchronized AbilityRegistrar getInstance() {
        if (registrar == null) {
            registrar = new AbilityRegistrar();
        }
        return registrar;
    }
}
