/*
 * Plugs Salsa20 into a configurable JCE provider: Registrar maps the cipher and key-generator
 * names to the nested classes, which wrap the Salsa20 engine and a generic key generator.
 */
package app.crypto.salsa;

import org.spongycastle.crypto.engines.Salsa20Engine;

import crypto.pbe.BaseKeyGenerator;
import org.spongycastle.jcajce.provider.symmetric.util.BaseStreamCipher;
import crypto.keys.KeyHandler;

import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import org.spongycastle.crypto.CipherKeyGenerator;

public final class SalsaProviders {

    public static class Base extends BaseStreamCipher {
        public Base() {
            // 8 is the IV length in bytes, matching Salsa20's 64-bit nonce.
            super(new Salsa20Engine(), 8);
        }
    }

    public static class KeyGen extends BaseKeyGenerator {
        public KeyGen() {
            super("Salsa20", 128, new CipherKeyGenerator());
        }
    }

    public static class Registrar extends KeyHandler {
        public static final String className = SalsaProviders.class.getName();

        @Override
        public void handle(ConfigurableProvider config) {
            // The $ form is the nested class's binary name, which loading a class by name
            // requires.
            config.addAlgorithm("Cipher.SALSA20", className + "$Base");
            config.addAlgorithm("KeyGenerator.SALSA20", className + "$KeyGen");
        }
    }
}
