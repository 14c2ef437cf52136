/*
 * Plain holder for a size, a name and hidden and enabled flags.
 */
package app.intellect.model;

public class ReportItem {
    public int size;
    public String name;
    public boolean hidden;
    public boolean enabled;
}
