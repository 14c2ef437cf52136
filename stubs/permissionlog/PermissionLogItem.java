/*
 * Stand-in for an entry of the Swan mini-app runtime's permission log (vendor SDK, not served by any
 * registry): what was granted, and when.
 */
package permissionlog;

public class PermissionLogItem {
    private final String title;
    private final String time;

    public PermissionLogItem(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String title() {
        return title;
    }

    public String time() {
        return time;
    }
}
