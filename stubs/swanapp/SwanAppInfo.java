/*
 * Stand-in for the info of a favourite mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * Its app id and version, its title, the icon file the runtime keeps, and how long it has run (ms).
 */
package swanapp;

public class SwanAppInfo<T> {
    private String appId;
    private String version;
    private String appTitle;
    private String iconPath;
    private long duration;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getDuration() {
        return duration;
    }
}
