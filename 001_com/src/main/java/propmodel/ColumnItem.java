package propmodel;

import java.io.Serializable;

/**
 * One report column on the column-choice screens: its key, display text, subcategory label
 * (category), group (shared / search / feed), top category (section), whether the user may drop
 * it, and whether it is chosen. The search screen receives the same objects and toggles checked.
 */
public class ColumnItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public String text;
    public String category;
    public String group;
    public boolean removable;
    public String section;
    public boolean checked;

    public ColumnItem(String key, String text, String category, String group, boolean removable,
                      String section) {
        this.key = key;
        this.text = text;
        this.category = category;
        this.group = group;
        this.removable = removable;
        this.section = section;
    }
}
