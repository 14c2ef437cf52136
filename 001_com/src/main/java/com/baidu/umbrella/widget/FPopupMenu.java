/*
 * Builds a drop-down menu in a PopupWindow whose content is a LinearLayout inflated in the
 * constructor. Each added item is inflated into its own row, tagged with its FPopupMenuItem and
 * appended to that layout. Clicking the toggle view opens the window below the anchor view, or
 * closes it if it is already showing. Clicking a row marks the rows with that item's id as
 * selected, reports the id to the item-click listener if one is set, then dismisses the window.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

public class FPopupMenu {

    public static final String TAG = "FPopupMenu";

    private PopupWindow popupWindow;

    private OnPopupItemClickListener onPopupItemClickListener;

    private LinearLayout rootView;

    private LayoutInflater lInf;

    private View anchorView;

    private View toggleView;

    public FPopupMenu(final Context context, View toggleView, View anchorView) {

        popupWindow = new PopupWindow(context);

        lInf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = (LinearLayout) lInf.inflate(R.layout.f_actionbar_pop_menu, null);

        this.anchorView = anchorView;

        this.toggleView = toggleView;

        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable true; for a PopupWindow this lets
        // the window take key events such as back and close on them.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // Replaces any click listener the toggle view had. Exceptions from dismiss or show are
        // only printed, so a failed open leaves the menu closed without crashing the click.
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w(TAG, "onClick:toggleView");
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * The resource layout is inflated once per call, and textId must name a TextView inside it,
     * since its text is set without a null check. The row is tagged with the item so
     * setItemSelected can match it later.
     */
    public void addItem(final FPopupMenuItem item, int resource, int textId) {
        View itemView = lInf.inflate(resource, null);
        itemView.setTag(item);
        TextView tv = (TextView) itemView.findViewById(textId);
        tv.setText(item.getTitleText());

        rootView.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the listener already sees the
                // clicked row selected.
                setItemSelected(item.getItemId());
                if (onPopupItemClickListener != null)
                    onPopupItemClickListener.onItemClick(item.getItemId());
                if (popupWindow != null) {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Registers a dismiss listener on the window, not an item listener; it runs on every close,
     * including the dismiss after an item click.
     */
    public void setOnPopupItemClickListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * Rows are matched by their FPopupMenuItem tag. Rows without such a tag are left unchanged,
     * every row with an equal id is selected, and an id that matches no row deselects all tagged
     * rows.
     */
    public void setItemSelected(int itemId) {
        Log.d(TAG, "itemId:" + itemId);
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View temp = rootView.getChildAt(i);
            Object tag = temp.getTag();
            if (tag != null && tag instanceof FPopupMenuItem) {
                FPopupMenuItem item = (FPopupMenuItem) tag;
                if (item.getItemId() == itemId) {
                    temp.setSelected(true);
                    Log.d(TAG, "seleted:" + itemId);
                } else {
                    temp.setSelected(false);
                }
            }
        }
    }

    public void show() {
        // The menu drops below anchorView, which may differ from the toggle view that opens it.
        popupWindow.showAsDropDown(anchorView);
    }


    public void setOnItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(int itemId);
    }


    /**
     * Immutable pair of the id reported on click and the text shown in the row.
     */
    public static class FPopupMenuItem {
        protected int itemId;
        protected String titleText;

        public FPopupMenuItem(int itemId, String title) {
            this.itemId = itemId;
            titleText = title;
        }

        public int getItemId() {
            return itemId;
        }

        public String getTitleText() {
            return titleText;
        }
    }
}
