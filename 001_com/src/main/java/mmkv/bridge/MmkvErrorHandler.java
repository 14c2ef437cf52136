package mmkv.bridge;

/**
 * Handler for error case in mmkv framework.
 */
public interface MmkvErrorHandler {

    /**
     * Whether mmkv log output is redirected to this handler
     */
    boolean isLogRedirecting();

    /**
     * Customize logging strategies
     *
     * @param level  Log level
     * @param file   Method file
     * @param line   Method line
     * @param method Method of log
     * @param msg    Log message
     */
    void logMessage(MmkvLogLevel level, String file, int line, String method, String msg);

    /**
     * Callback when the file length is unexpected length.
     *
     * @param file mmkv file
     */
    MmkvErrorAction onFileLengthError(String file);

    /**
     * Callback when the content that parsed from file was corrupted.
     *
     * @param file mmkv file
     */
    MmkvErrorAction onCrcCheckFailed(String file);
}
