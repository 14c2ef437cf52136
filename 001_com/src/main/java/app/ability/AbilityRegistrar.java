/*
 * Provides the "ab" ability. Each register call creates a new AbTestDataProcessor and adds it to
 * the given registry under that name.
 */
package app.ability;

import abilityspi.AbilityProvider;
import annotation.KeepAnnotation2;
import annotation.SingletonScope;
import app.abtest.AbTestDataProcessor;
import registry.AbilityRegistry;

@KeepAnnotation2
@SingletonScope
public class AbilityRegistrar implements AbilityProvider {
    public static final String ABILITY_NAME = "ab";

    @Override
    public void register(AbilityRegistry abilityRegistry) {
        AbTestDataProcessor abTestDataProcessor = new AbTestDataProcessor();
        abilityRegistry.addAbility(ABILITY_NAME, abTestDataProcessor);
    }
}
