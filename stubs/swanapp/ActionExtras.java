/*
 * Stand-in for the Swan mini-app runtime's extras of a scheme call (the calling mini-app) (vendor SDK, not served by any registry).
 * No mini-app runs here, so there are no current extras.
 */
package swanapp;

import config.BuildFlags;

import r10.FileConfig;

public class ActionExtras {
    public static final boolean DEBUG = BuildFlags.DEBUG;

    public static ActionExtras get() {
        return null;
    }

    public FileConfig getFileConfig() {
        return null;
    }
}
