package webview.zeus;

import java.io.File;

import app.AppContext;

/**
 * Zeus-related files.
 */
public class ZeusFiles {
    /**
     * Main directory of zeus files under the files folder.
     */
    public static final String ZEUS_DIR_NAME = "zeus";
    /**
     * Directory of zeus libs under the ZEUS_DIR_NAME.
     */
    public static final String LIBS_DIR_NAME = "libs";
    /**
     * Name of zeus engine library.
     */
    public static final String ENGINE_LIB_NAME = "libzeuswebviewchromium.so";
    /**
     * Path to zeus libs.
     */
    public static final String ZEUS_LIBS_PATH = AppContext.getAppContext().getFilesDir().getAbsolutePath() + File.separator + ZEUS_DIR_NAME + File.separator + LIBS_DIR_NAME;

    /**
     * Whether the engine library exists under the zeus libs path.
     */
    public static boolean isEngineInstalled() {
        // Checks only that the file exists, not that it is complete or loadable. The base path is
        // fixed when the class loads, e.g. "<filesDir>/zeus/libs", so the app context must be
        // available by then.
        String zeusLibFilePath = ZEUS_LIBS_PATH + File.separator + ENGINE_LIB_NAME;
        return new File(zeusLibFilePath).exists();
    }

}
