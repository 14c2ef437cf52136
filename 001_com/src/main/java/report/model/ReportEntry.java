/*
 * Serializable value object for one report entry with name, type, category, description, link,
 * enabled flag, label and a selection mark. Equality and hashing cover every field, selected
 * included, so toggling selection changes both. Only the flag "1" counts as enabled.
 */
package report.model;

import java.io.Serializable;
import java.util.Objects;

public class ReportEntry  implements Serializable{
    public String name;
    public String type;
    public String category;
    public String description;
    public String link;
    public String enabledFlag;
    public String label;
    public boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public boolean isEnabled(){
        // Only the exact string "1" counts; null, "0" and " 1" are all treated as disabled.
        return "1".equals(enabledFlag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a plain ReportEntry.
        if (o == null || ReportEntry.class != o.getClass()) return false;
        ReportEntry that = (ReportEntry) o;
        return selected == that.selected &&
                Objects.equals(name, that.name) &&
                Objects.equals(type, that.type) &&
                Objects.equals(category, that.category) &&
                Objects.equals(description, that.description) &&
                Objects.equals(link, that.link) &&
                Objects.equals(enabledFlag, that.enabledFlag) &&
                Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        // Because selected and the other mutable fields feed the hash, an entry changed while
        // stored in a HashSet or as a HashMap key can no longer be found there.
        return Objects.hash(name, type, category, description, link, enabledFlag, label, selected);
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
