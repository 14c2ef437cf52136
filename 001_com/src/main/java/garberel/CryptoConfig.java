/*
 * Compile-time crypto settings: disabled flag, implementation package name, release build type.
 */
package garberel;

public final class CryptoConfig {

    public static final boolean ENABLED = false;
    public static final String PACKAGE_NAME = "com.baidu.swan.crypto.impl";

    public static final String BUILD_TYPE = "release";
}
