/*
 * Immutable record of one landscape app entry: display name, app id, image URL and the schema used
 * to open it.
 */
package app.landscape;

public class LandscapeAppItem {

    public final String appId;
    public final String appName;
    public final String iconUrl;
    public final String schema;

    /**
     * The name parameter comes before the id here, unlike the field order, and the callers shown
     * pass values in this order.
     */
    public LandscapeAppItem(String appName, String appId, String iconUrl, String schema) {
        this.appName = appName;
        this.appId = appId;
        this.iconUrl = iconUrl;
        this.schema = schema;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSchema() {
        return schema;
    }
}
