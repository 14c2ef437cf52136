/*
 * Stand-in for an item of the Swan mini-app runtime's context menu (vendor SDK, not served by any registry).
 */
package contextmenu;

public class ContextMenuItem {
    private final int itemId;
    private final CharSequence title;

    public ContextMenuItem(int itemId, CharSequence title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public interface OnItemClickListener {
        void onItemClick(ContextMenuItem contextMenuItem);
    }
}
