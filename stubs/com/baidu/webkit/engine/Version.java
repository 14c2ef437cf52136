/*
 * Stand-in for the browser kernel's (T7) engine version (vendor SDK, not served by any registry):
 * its text is the name of the engine's folder.
 */
package com.baidu.webkit.engine;

public class Version {
    private final String name;

    public Version(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
