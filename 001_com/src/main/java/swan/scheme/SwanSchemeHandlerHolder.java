/*
 * Lazily creates one shared SwanSchemeHandler; getInstance is synchronized, so concurrent first
 * calls still build only one.
 */
package swan.scheme;

public class SwanSchemeHandlerHolder {
    public static volatile SwanSchemeHandler handler;

    public synchronized static SwanSchemeHandler getInstance() {
        if (handler == null) {
            handler = new SwanSchemeHandler();
        }
        return handler;
    }
}
