/*
 * Registers the BCFKS and BCFKS-DEF key store types with a provider: configure maps each KeyStore
 * name to a spi class given as a string, and PACKAGE holds the package prefix those strings spell
 * out.
 */
package app.keystore.bcfks;

import org.spongycastle.jcajce.provider.util.AlgorithmProvider;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public class BcFksKeyStore {
    public static final String PACKAGE = "org.bouncycastle.jcajce.provider.keystore.bcfks.";

    public static class BcFksAlgorithmRegistrar extends AlgorithmProvider {
        @Override
        public void configure(ConfigurableProvider configuration) {
            configuration.addAlgorithm("KeyStore.BCFKS", "org.bouncycastle.jcajce.provider.keystore.bcfks.BcFKSKeyStoreSpi$Std");
            configuration.addAlgorithm("KeyStore.BCFKS-DEF", "org.bouncycastle.jcajce.provider.keystore.bcfks.BcFKSKeyStoreSpi$Def");
        }
    }
}
