/*
 * Lazily creates one shared SwanRuntimeInfoProvider; getInstance is synchronized, so concurrent
 * first calls still build only one.
 */
package swan.scheme;

public class SwanRuntimeInfoHolder {
    public static volatile SwanRuntimeInfoProvider provider;

    public static synchronized SwanRuntimeInfoProvider getInstance() {
        if (provider == null){
            provider = new SwanRuntimeInfoProvider();
        }

        return provider;
    }
}
