/*
 * Stand-in for the Swan mini-app runtime's plug-in install info (vendor SDK, not served by any
 * registry): only the callback type the host's PluginLauncher names.
 */
package plugin;

public class PluginInstallInfo {
    /** Told by the host whether a plug-in download finished. */
    public interface PluginCallback {
    }
}
