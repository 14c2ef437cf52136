/*
 * Extends BaseInfo with a title, a subtitle and an enabled flag. The title and subtitle are set
 * through chained setters, while enabled comes only from a constructor and defaults to false.
 */
package app.subpackage;

public class FlagInfo extends BaseInfo {
    public String title;
    public String subtitle;

    /**
     * No setter exists; after construction it changes only through the public field.
     */
    public boolean enabled;

    public FlagInfo(int typeId) {
        super(typeId);
        enabled = false;
    }

    @SuppressWarnings("unused")
    public FlagInfo(int typeId, boolean status) {
        super(typeId);
        enabled = status;
    }


    @SuppressWarnings("unused")
    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unused")
    public String getSubtitle() {
        return subtitle;
    }

    @SuppressWarnings("unused")
    public boolean isEnabled() {
        return enabled;
    }

    public FlagInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public FlagInfo setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
