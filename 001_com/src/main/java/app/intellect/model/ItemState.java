/*
 * Mutable state for one item: level, count, name, label, and the active, visible and selected
 * flags. The getters and setters read and write the public fields directly, with no checks. The
 * MODE constants are plain ints that nothing in this class ties to any field.
 */
package app.intellect.model;

public class ItemState {
    /**
     * Each MODE_n equals n, for n from 0 to 7. The constants are declared out of numeric order, so
     * look them up by name, not by position.
     */
    public static final int MODE_0 = 0;

    public static final int MODE_1 = 1;

    public static final int MODE_3 = 3;

    public static final int MODE_5 = 5;

    public static final int MODE_2 = 2;

    public static final int MODE_4 = 4;

    public static final int MODE_6 = 6;

    public static final int MODE_7 = 7;

    /**
     * The level and count ints have no range checks, so negative values are stored as given.
     */
    public int level;

    public int count;

    public String name;

    public String label;

    public boolean active;

    public boolean visible;

    public boolean selected;

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
