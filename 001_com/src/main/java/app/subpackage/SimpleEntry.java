/*
 * Value holder for an app id, a category string and a timestamp on top of BaseInfo's type.
 * setAppId and setCategory return this for chaining, while setTimestamp returns nothing.
 */
package app.subpackage;

public class SimpleEntry extends BaseInfo {
    public String appId;
    public String category;
    public long timestamp;

    /**
     * typeId goes to BaseInfo and is fixed after construction.
     */
    public SimpleEntry(String appId, String category, long timestamp, int typeId) {
        super(typeId);
        this.appId = appId;
        this.category = category;
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public SimpleEntry setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    @SuppressWarnings("unused")
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SimpleEntry setCategory(String category) {
        this.category = category;
        return this;
    }
}
