/*
 * Stand-in for the Swan mini-app runtime's plug-in interface through which the host adds its
 * abilities to the runtime's registry (vendor SDK, not served by any registry): the host implements it.
 */
package abilityspi;

import registry.AbilityRegistry;

public interface AbilityProvider {
    void register(AbilityRegistry abilityRegistry);
}
