/*
 * Wraps a single-choice list in a focusable popup that drops below the anchor view. The
 * constructor puts a ListView over a SortAdapter into the PopupWindow. A tap marks that row
 * selected in the adapter, closes the popup and then passes the same click to the listener given
 * to setOnItemClickListener.
 */
package sort;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import mcc.ui.SortAdapter;

/**
 * 排序下拉菜单：在排序按钮下方弹出单选的排序项列表
 */
public class SortDropdown {
    private final View anchor;
    private final SortAdapter adapter;
    private final PopupWindow popupWindow;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SortDropdown(Context context, View anchor, int selectedIndex) {
        this.anchor = anchor;
        adapter = new SortAdapter(context, selectedIndex);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // Reads popupWindow only when a row is tapped, which happens after the constructor has
        // assigned it and show has run.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectItem(position);
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, here a fully transparent one, the outside-touch setting lets a
        // tap beside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItems(String[] items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setSelection(int position) {
        // Checked against the adapter's current count, so it must follow setItems; an index out of
        // range is ignored.
        if (position >= 0 && position < adapter.getCount()) {
            adapter.selectItem(position);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
