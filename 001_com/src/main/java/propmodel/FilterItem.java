package propmodel;

/**
 * One option of the column filter pop-up: its label and whether it is the chosen one.
 */
public class FilterItem {
    public String label;
    public boolean checked;
}
