/*
 * Creates a JsonProvider from a configured class, or returns null if the config or class is null
 * or the instance can't be created.
 */
package app.json;

import debug.DebugConfig;

import config.ProviderConfig;

public class ProviderFactory {

    /**
     * 根据提供者配置创建json提供者
     */
    public static JsonProvider createProvider(ProviderConfig providerConfig) {
        if (providerConfig == null) {
            return null;
        }
        Class c = providerConfig.getProviderClass();
        if (c == null) {
            return null;
        }
        JsonProvider provider = null;
        try {
            // Needs a public no-argument constructor; a class that is not a JsonProvider throws
            // ClassCastException out of this method.
            provider = (JsonProvider) c.newInstance();
        } catch (IllegalAccessException ex) {
            if (DebugConfig.DEBUG) {
                ex.printStackTrace();
            }
        } catch (InstantiationException ex) {
            if (DebugConfig.DEBUG) {
                ex.printStackTrace();
            }
        }
        return provider;
    }
}
