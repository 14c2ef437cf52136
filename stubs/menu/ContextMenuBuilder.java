/*
 * Stand-in for the Swan mini-app runtime's context menu (vendor SDK, not served by any registry):
 * the items it is given, shown as a platform pop-up menu over the anchor view.
 */
package menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import contextmenu.ContextMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuBuilder {
    private final View anchor;
    private final List<ContextMenuItem> items = new ArrayList<>();
    private ContextMenuItem.OnItemClickListener listener;
    private PopupMenu popup;

    public ContextMenuBuilder(View anchor) {
        this.anchor = anchor;
    }

    /** A default item, its label a string resource. */
    public void addItem(int id, int labelRes) {
        items.add(new ContextMenuItem(id, anchor.getContext().getString(labelRes)));
    }

    public void addCustomItem(int id, String title) {
        items.add(new ContextMenuItem(id, title));
    }

    public void setOnItemClickListener(ContextMenuItem.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, items.get(i).getItemId(), i, items.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (listener != null) {
                    listener.onItemClick(new ContextMenuItem(menuItem.getItemId(), menuItem.getTitle()));
                }
                return true;
            }
        });
        popup.show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
