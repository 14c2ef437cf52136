package app.crypto.salsa;

import engine.SalsaEngine;

import crypto.pbe.BaseKeyGenerator;
import base.StreamCipherBase;
import crypto.keys.KeyHandler;

import config.ProviderConfiguration;

import generators.KeyGenEngine;

public final class SalsaProviders {

    public static class Base extends StreamCipherBase {
        public Base() {
            super(new SalsaEngine(), 8);
        }
    }

    public static class KeyGen extends BaseKeyGenerator {
        public KeyGen() {
            super("Salsa20", 128, new KeyGenEngine());
        }
    }

    public static class Registrar extends KeyHandler {
        /**
         * Binary name of the outer class, used to build the nested class names below.
         */
        public static final String className = SalsaProviders.class.getName();

        @Override
        public void handle(ProviderConfiguration config) {
            // Nested classes are named in JVM binary form, Outer$Inner, so renaming Base or KeyGen
            // breaks these registrations.
            config.addAlgorithm("Cipher.SALSA20", className + "$Base");
            config.addAlgorithm("KeyGenerator.SALSA20", className + "$KeyGen");
        }
    }
}
