package app.intellect.model;

/**
 * One tag shown by FCTagMultipleTextLayout: its text and a style type.
 */
public class TagItem {
    public String text;
    public int type;
    public boolean highlighted;
    public boolean visible;
    public boolean selected;
}
