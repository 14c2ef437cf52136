package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup that lists SelectorItem rows as clickable TextViews and keeps at most one of them
 * selected. Each click reports the whole item list to the listener and closes the popup.
 */
public class SelectorPopupWindow extends PopupWindow {
    private SelectorItemListener selectorItemListener;
    private Context context;
    /**
     * Holds one title view per non-null item, in the order they appear in datas, so a click can
     * reset every row's look.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * The popup's own copies of the caller's items. Clicks change these copies and never the
     * caller's objects.
     */
    public List<SelectorItem> datas;
    private static final int BLACK_COLOR = Color.rgb(51, 51, 51);
    private static final int BLUE_COLOR = Color.rgb(0, 174, 255);

    public SelectorPopupWindow(Context context, List<SelectorItem> datas, SelectorItemListener listener) {
        super(context);
        this.context = context;
        // deepCopy clones each item and drops null entries, so the caller's list and items are
        // left as they were.
        this.datas = deepCopy(datas);
        this.selectorItemListener = listener;
        initView();
    }

    public static class SelectorItem implements INonProguard, Cloneable {
        public int itemId;
        public String itemName;
        public boolean isSelected;
        public boolean enable;

        @Override
        public Object clone() {
            SelectorItem o = null;
            try {
                // The shallow clone copies the id, the flags and the name reference. A String name
                // is immutable, so sharing it is harmless.
                o = (SelectorItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    public interface SelectorItemListener {
        void onSelectorResult(List<SelectorItem> selectedItems);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                // The tag is the boxed itemId set in initView. Views without an Integer tag skip
                // the selection logic but still notify the listener and dismiss.
                if (view.getTag() instanceof Integer) {
                    Integer id = (Integer) view.getTag();
                    SelectorItem selectorItem = null;
                    for(SelectorItem item : datas) {
                        // Unboxes id for the int compare. With duplicate ids only the first match
                        // is toggled.
                        if (item.itemId == id) {
                            selectorItem = item;
                            break;
                        }
                    }
                    if (selectorItem != null) {
                        // Toggles, so clicking the already selected row clears it and the result
                        // can have no item selected.
                        selectorItem.isSelected = !selectorItem.isSelected;
                        boolean isSelected = selectorItem.isSelected;
                        // single selection: selecting one item clears all others
                        if (isSelected) {
                            for(SelectorItem item : datas) {
                                if (item.itemId != id) {
                                    item.isSelected = false;
                                }
                            }
                            for(TextView textView : textViews) {
                                textView.setSelected(false);
                                textView.setTextColor(BLACK_COLOR);
                            }
                        }
                        view.setSelected(isSelected);
                        ((TextView) view).setTextColor(isSelected ? BLUE_COLOR : BLACK_COLOR);
                    }
                }
            }
            // Passes the internal datas list itself, after the toggle. Because selection is
            // single, at most one item has isSelected true unless ids repeat.
            if (selectorItemListener != null) {
                selectorItemListener.onSelectorResult(datas);
            }
            dismiss();
        }
    };

    private List<SelectorItem> deepCopy(List<SelectorItem> datas) {
        if (datas == null) {
            return null;
        }
        List<SelectorItem> list = new ArrayList<>();
        for (SelectorItem item: datas) {
            if (item != null) {
                list.add((SelectorItem) item.clone());
            }
        }
        return list;
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With null or empty data it only shows a toast and returns, so no content view, width or
        // height is set.
        if (datas == null || datas.size() < 1 || mInflater == null) {
            Toast.makeText(context, "筛选数据有误", Toast.LENGTH_SHORT).show();
            return;
        }

        ScrollView mPopView = (ScrollView)mInflater.inflate(R.layout.selector_popup_window, null);
        LinearLayout container = (LinearLayout)mPopView.findViewById(R.id.container);
        LinearLayout item;
        TextView title;

        for (int i = 0; i < datas.size(); i++) {
            SelectorItem selectorItem = datas.get(i);
            if (selectorItem != null) {
                item = (LinearLayout) mInflater.inflate(R.layout.selector_popup_window_item, null);
                title = (TextView) item.findViewById(R.id.item_title);
                title.setText(selectorItem.itemName);
                title.setTag(selectorItem.itemId);
                title.setTextColor(selectorItem.isSelected ? BLUE_COLOR : BLACK_COLOR);
                title.setOnClickListener(listener);
                // A disabled title gets no click events, so that item can't be toggled from the
                // popup.
                title.setEnabled(selectorItem.enable);
                textViews.add(title);
                container.addView(item);
            }
        }

        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The alpha byte of 0xffffff is zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Focusable plus outside touchable lets a touch outside the window dismiss it without a
        // selection callback.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
