package com.baidu.umbrella.ui;

/**
 * Builds the DES key for the scheme parameters ("sign=", "acctId=") of the welcome page from the
 * pieces that BaseWelcomeActivity hands in. It builds no key: both members throw, and the welcome
 * page then treats the signed parameters as not verified (the sign check fails closed).
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String transform(String part) {
        throw new UnsupportedOperationException("no scheme key is built");
    }

    public static String build(String first, String second, String third, String fourth) {
        throw new UnsupportedOperationException("no scheme key is built");
    }
}
