/*
 * Stand-in for the Swan mini-app runtime's browser-kernel constants (vendor SDK, not served by any
 * registry): the folder a kernel package is unpacked to, under the app's files.
 */
package constants;

import java.io.File;

import app.AppContext;

public final class EngineConstants {
    public static final String ENGINE_DIR = new File(AppContext.getContext().getFilesDir(), "zeus_unpack").getPath();

    private EngineConstants() {
    }
}
