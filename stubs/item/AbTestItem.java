/*
 * Stand-in for an experiment of the Swan mini-app runtime's A/B-test data (vendor SDK, not served by any registry):
 * its tag and its data.
 */
package item;

public class AbTestItem {
    public final String tag;
    public final Object data;

    public AbTestItem(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }
}
