/*
 * Plain holder for a label, an address and a selected flag.
 */
package app.intellect.model;

public class ConfigItem {
    public String label;
    public String address;
    public boolean selected;
}
