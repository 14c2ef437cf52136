/*
 * Stand-in for the Swan mini-app runtime's page stack (vendor SDK, not served by any registry):
 * no page is shown here, so the current page is "".
 */
package com.baidu.swan.apps.be;

public final class ak {
    private static final ak INSTANCE = new ak();

    public static ak ajg() {
        return INSTANCE;
    }

    /** The path of the page shown. */
    public String RQ() {
        return "";
    }
}
