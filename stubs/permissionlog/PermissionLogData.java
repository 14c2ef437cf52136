/*
 * Stand-in for a page of the Swan mini-app runtime's permission log (vendor SDK, not served by any
 * registry): its entries, whether more follow and the number of the next page.
 */
package permissionlog;

import java.util.List;

public class PermissionLogData {
    private final List<PermissionLogItem> items;
    private final boolean hasMore;
    private final int nextPage;

    public PermissionLogData(List<PermissionLogItem> items, boolean hasMore, int nextPage) {
        this.items = items;
        this.hasMore = hasMore;
        this.nextPage = nextPage;
    }

    public List<PermissionLogItem> items() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int nextPage() {
        return nextPage;
    }
}
