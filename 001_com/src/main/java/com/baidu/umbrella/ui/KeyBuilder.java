package com.baidu.umbrella.ui;

/**
 * Builds the DES key for the scheme parameters ("sign=", "acctId=") of the welcome page from the
 * pieces that BaseWelcomeActivity hands in. How the pieces are put together is not part of this
 * source tree, so the key material cannot be produced here: both members throw, and the welcome
 * page then treats the signed parameters as not verified (the sign check fails closed).
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String transform(String part) {
        throw new UnsupportedOperationException("scheme key material is not available in this build");
    }

    public static String build(String first, String second, String third, String fourth) {
        throw new UnsupportedOperationException("scheme key material is not available in this build");
    }
}
