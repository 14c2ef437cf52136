/*
 * Stand-in for the info of a favourite mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * Its app id and version.
 */
package swanapp;

public class SwanAppInfo<T> {
    private String appId;
    private String version;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
