/*
 * Builds a horizontal bar of equal-width menu titles separated by one-pixel dividers, where each
 * title opens a drop-down list of options for that menu. setDataList or addMenu store
 * MultipleMenuData entries, and resetMenu turns them into title views plus one PopupWindow holding
 * a ListView fed by a shared MultipleMenuAdapter. A title click goes through onClick, which
 * highlights the title, hands that menu's data to the adapter and shows the popup under the bar. A
 * chosen row arrives through onMenuListItemClick, the IMultipleMenuBar callback, which records it
 * and passes the menu index and row to the registered listener. menuTitles and dataList are
 * matched by position, and currentMenuIndex remembers which menu the popup belongs to so that
 * closing it restores that title.
 */
package com.baidu.umbrella.widget.multiplemenu;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.ArrayList;
import java.util.Collections;

public class MultipleMenuBar extends LinearLayout implements
        android.view.View.OnClickListener, MultipleMenuAdapter.IMultipleMenuBar {

    /**
     * Full-screen popup holding the option list; built once in resetMenu and reused, with only its
     * content view replaced on later resets.
     */
    private PopupWindow menuListContainer;

    private ListView menuList;

    /**
     * Title views in bar order; position i matches dataList entry i and the tag value that onClick
     * reads.
     */
    private ArrayList<TextView> menuTitles;

    private ArrayList<MultipleMenuData> dataList;

    /**
     * Menu whose popup is open or was last opened; -1 means none.
     */
    private int currentMenuIndex = -1;

    /**
     * Replaced by a resource color in every constructor.
     */
    private int dividerColor = 0xdce0e5;

    /**
     * Created once with the item click colors and reused for every menu; onClick loads it with the
     * data of the menu being opened.
     */
    private MultipleMenuAdapter menuAdapter;

    private IOnMenuBarItemClickListener listener;

    /**
     * Title text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    private float currentTextSize;

    private int menuTextColorSelected;

    private int menuTextColorDefault;

    private int menuRightDrawable;

    /**
     * Row colors passed to MultipleMenuAdapter, read only when the adapter is first created.
     */
    private int menuItemClickSelected;

    private int menuItemClickDefault;

    /**
     * When false, title clicks are ignored in onClick, though a click on the popup background
     * still dismisses it.
     */
    private boolean enable = true;

    public ArrayList<MultipleMenuData> getDataList() {
        return dataList;
    }

    /**
     * Every constructor runs parseAttr and then takes the divider color from resources.
     */
    public MultipleMenuBar(Context context) {
        super(context);
        this.parseAttr(context, null);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }

    }

    public MultipleMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.parseAttr(context, attrs);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }
    }

    public MultipleMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.parseAttr(context, attrs);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }
    }

    /**
     * Sets hard-coded defaults first so the fields hold values without XML, then overrides them
     * from the MultipleMenuBar styleable when attrs is given. Colors are read as resource ids and
     * then resolved, so an attribute holding a literal color rather than a color resource falls
     * back to color64 or color60.
     */
    private void parseAttr(Context context, AttributeSet attrs) {
        currentTextSize = 30;
        menuTextColorSelected = 0xFF17B0FF;
        menuTextColorDefault = 0xFF333333;
        menuRightDrawable = R.drawable.multiple_menu_side_drawable_selector;
        menuItemClickSelected = menuTextColorSelected;
        menuItemClickDefault = menuTextColorDefault;
        this.setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.MultipleMenuBar);
            if (ta != null) {
                Resources resource = this.getResources();
                // styleable indices: 0 text size, 1 selected color, 2 default color,
                // 3 right drawable, 4 item click selected, 5 item click default
                currentTextSize = ta.getDimension(
                        0,
                        30);
                if (resource != null) {
                    menuTextColorSelected = resource
                            .getColor(ta
                                    .getResourceId(
                                            1,
                                            R.color.color64));
                    menuTextColorDefault = resource
                            .getColor(
                                    ta
                                    .getResourceId(
                                            2,
                                            R.color.color60));
                    menuItemClickSelected = resource
                            .getColor(ta
                                    .getResourceId(
                                            4,
                                            R.color.color64));
                    menuItemClickDefault = resource
                            .getColor(
                                    ta
                                    .getResourceId(
                                            5,
                                            R.color.color60));
                }
                menuRightDrawable = ta
                        .getResourceId(
                                3,
                                R.drawable.multiple_menu_side_drawable_selector);
                // Returns the TypedArray to the framework; it must not be read after this.
                ta.recycle();
            }

        }

    }

    /**
     * A null list is ignored and leaves the current menus in place; otherwise the list itself is
     * kept, not copied, and the bar is rebuilt.
     */
    public void setDataList(ArrayList<MultipleMenuData> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            this.resetMenu();
        }
    }

    /**
     * Rebuilds all title views and dividers from dataList and prepares the popup. For three
     * entries the bar gets title, divider, title, divider, title: five children, with dividers
     * only between titles.
     */
    public void resetMenu() {
        this.removeAllMenu();
        if (dataList != null && dataList.size() != 0) {
            // a null entry leaves the bar empty
            for (MultipleMenuData data : dataList) {
                if (data == null) {
                    return;
                }

            }
            for (int i = 0; i < dataList.size(); i++) {
                MultipleMenuData data = dataList.get(i);
                addMenuUI(data);
                if (i != dataList.size() - 1) {
                    ImageView divider = new ImageView(getContext());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(1,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(dividerColor);
                    this.addView(divider);
                }
            }
            // New popup content is inflated on each reset, so the ListView and its background
            // click handler belong to the newly built bar.
            View popupView = LayoutInflater.from(getContext()).inflate(
                    R.layout.multiple_menu_popup_layout, null);
            RelativeLayout popupBg = (RelativeLayout) popupView
                    .findViewById(R.id.multiple_menu_popup_bg);
            popupBg.setOnClickListener(this);
            // The adapter survives resets, keeping the colors it was created with.
            if (menuAdapter == null) {
                menuAdapter = new MultipleMenuAdapter(this,
                        menuItemClickSelected, menuItemClickDefault);
            }
            menuList = (ListView) popupView
                    .findViewById(R.id.multiple_menu_popup_list);
            menuList.setAdapter(menuAdapter);
            // The window is created only once; its dismiss listener undoes the highlight of the
            // title at currentMenuIndex, so the title is restored whether the popup closes from
            // the background, an item click or another title.
            if (menuListContainer == null) {
                menuListContainer = new PopupWindow(popupView,
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                menuListContainer
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                if (currentMenuIndex != -1
                                        && currentMenuIndex >= 0
                                        && menuTitles != null
                                        && menuTitles.size() > currentMenuIndex
                                        && menuTitles.get(currentMenuIndex) != null) {
                                    menuTitles.get(currentMenuIndex).setSelected(
                                            false);
                                    menuTitles.get(currentMenuIndex).setTextColor(
                                            menuTextColorDefault);
                                }
                            }

                        });
            } else {
                // Later resets reuse the window and only swap in the new content view.
                try {
                    menuListContainer.setContentView(popupView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one menu at the end: a divider goes in first unless this is the first title, the
     * title is added, and the data is appended to dataList. If the popup has not been built yet,
     * resetMenu then clears the bar and rebuilds every title, this one included, from dataList.
     */
    public void addMenu(MultipleMenuData data) {
        this.dismissPopupwindow();
        if (menuTitles == null) {
            menuTitles = new ArrayList<TextView>();
        }
        if (!menuTitles.isEmpty()) {
            ImageView divider = new ImageView(getContext());
            divider.setLayoutParams(new LinearLayout.LayoutParams(1,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(dividerColor);
            this.addView(divider);
        }
        TextView textView = createMenuUI(data);
        menuTitles.add(textView);
        // Only a placeholder; resetMenu replaces it with the list inside the inflated popup.
        if (menuList == null) {
            menuList = new ListView(getContext());
        }
        if (menuAdapter == null) {
            menuAdapter = new MultipleMenuAdapter(this,
                    menuItemClickSelected, menuItemClickDefault);
        }
        menuList.setAdapter(menuAdapter);
        if (dataList == null) {
            dataList = new ArrayList<MultipleMenuData>();
        }
        dataList.add(data);
        if (menuListContainer == null) {
            // The popup is built once from the collected data, as setDataList does.
            this.resetMenu();
        }
    }

    /**
     * Used by resetMenu, which adds dividers itself; this only creates the title and records it.
     */
    private void addMenuUI(MultipleMenuData data) {
        TextView textView = createMenuUI(data);
        if (menuTitles == null) {
            menuTitles = new ArrayList<TextView>();
        }
        menuTitles.add(textView);
    }

    /**
     * Inflates one title cell, styles its text from the current attribute values, adds the cell to
     * the bar and returns its text view.
     */
    private TextView createMenuUI(MultipleMenuData data) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.multiple_menu, null);
        TextView textView = (TextView) view
                .findViewById(R.id.multiple_menu_bar_item_text);
        textView.setText(data.getTitle());
        // The gap between the text and the right-hand drawable comes from the application's
        // resources, not this view's context.
        textView.setCompoundDrawablePadding(UmbrellaApplication.getInstance()
                .getResources()
                .getDimensionPixelSize(R.dimen.multiple_menu_bar_gap));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuRightDrawable, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        textView.setTextColor(menuTextColorDefault);
        textView.setSelected(false);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout layout = (RelativeLayout) view
                .findViewById(R.id.multiple_menu_bar_item);
        // Zero width with weight 1 makes all titles share the bar's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.setLayoutParams(params);
        // onClick reads this tag back as the menu position, so data.getIndex() must equal the
        // entry's position in dataList for the right data and title to be used.
        layout.setTag(data.getIndex());
        layout.setOnClickListener(this);
        this.addView(layout);
        return textView;
    }

    /**
     * Dismisses first so no popup stays open over removed titles; dataList is kept so resetMenu
     * can rebuild from it.
     */
    private void removeAllMenu() {
        this.dismissPopupwindow();
        if (menuTitles != null) {
            menuTitles.clear();
        }
        this.removeAllViews();
    }

    /**
     * Handles both the popup background, which only closes the popup, and title cells. For titles
     * it clears the old highlight, then toggles: with menus 0 to 2 and menu 1 open, tapping 1 just
     * closes it, while tapping 2 closes 1 and opens 2.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.multiple_menu_popup_bg) {
                this.dismissPopupwindow();
            } else if (this.isEnable()) {
                if (currentMenuIndex != -1 && currentMenuIndex >= 0
                        && menuTitles != null
                        && menuTitles.size() > currentMenuIndex
                        && menuTitles.get(currentMenuIndex) != null) {
                    menuTitles.get(currentMenuIndex).setSelected(false);
                    menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
                }
                int clickIndex;
                try {
                    // A missing or non-numeric tag ends the click here with nothing opened.
                    clickIndex = Integer.valueOf(v.getTag().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (menuListContainer != null && menuListContainer.isShowing()) {
                    try {
                        // Dismissing also fires the dismiss listener, which resets the title at
                        // the old currentMenuIndex.
                        menuListContainer.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // clicking the open menu again only closes it
                    if (clickIndex == currentMenuIndex) {
                        return;
                    }
                }
                currentMenuIndex = clickIndex;
                // A menu with no option names gets no popup, and currentMenuIndex returns to -1 so
                // no menu counts as open.
                if (dataList != null
                        && dataList.size() > currentMenuIndex
                        && dataList.get(currentMenuIndex) != null
                        && dataList.get(currentMenuIndex).getItemNames() != null
                        && dataList.get(currentMenuIndex).getItemNames()
                                .size() != 0) {
                    if (v instanceof RelativeLayout) {
                        // The text view is expected as the first child of the title cell; the
                        // highlight is applied only if it is one.
                        View child = ((RelativeLayout) v).getChildAt(0);
                        if (child instanceof TextView) {
                            ((TextView) child).setSelected(true);
                            ((TextView) child).setTextColor(menuTextColorSelected);
                        }
                    }

                    // The adapter is loaded with this menu's data on every open, so names changed
                    // through setMenuList appear the next time the menu opens.
                    menuAdapter.setData(dataList.get(currentMenuIndex));
                    try {
                        // Shown under the bar with a one-pixel vertical offset.
                        menuListContainer.showAsDropDown(this, 0, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    currentMenuIndex = -1;
                }
            }
        }
    }

    /**
     * Does nothing when no popup exists or it is already closed; exceptions from dismiss are
     * printed and swallowed.
     */
    public void dismissPopupwindow() {
        try {
            if (menuListContainer != null && menuListContainer.isShowing()) {
                menuListContainer.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the popup first, which restores the open title's look, then stores the chosen row on
     * that menu's data and reports the menu index and row to the listener.
     */
    @Override
    public void onMenuListItemClick(int position) {
        this.dismissPopupwindow();
        if (dataList != null && dataList.get(currentMenuIndex) != null) {
            dataList.get(currentMenuIndex).setSelectedItemPos(position);
        }
        if (listener != null) {
            listener.onMenuBarItemClick(currentMenuIndex, position);
        }
    }

    /**
     * Changes the visible title and, when the matching data entry exists, its stored title; an
     * index outside menuTitles changes neither.
     */
    public void setMenuTitle(int index, String title) {
        if (menuTitles != null && index < menuTitles.size() && index >= 0
                && menuTitles.get(index) != null) {
            menuTitles.get(index).setText(title);
            if (dataList != null && index < dataList.size()
                    && dataList.get(index) != null) {
                dataList.get(index).setTitle(title);
            }
        }
    }

    public void setOnMenuBarItemClickListener(IOnMenuBarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the option names of one menu; indices outside dataList or null entries are ignored.
     */
    public void setMenuList(int index, ArrayList<String> itemList) {
        if (dataList != null && index >= 0 && index < dataList.size()
                && dataList.get(index) != null) {
            dataList.get(index).setItemNames(itemList);
        }
    }

    /**
     * Copies the array into a new list before storing it.
     */
    public void setMenuList(int index, String[] itemList) {
        if (dataList != null && index >= 0 && index < dataList.size()
                && dataList.get(index) != null) {
            ArrayList<String> list = new ArrayList<String>();
            Collections.addAll(list, itemList);
            dataList.get(index).setItemNames(list);
        }
    }

    /**
     * Applies a pixel size to every existing title. With no titles yet the call does nothing, so
     * the size is not kept for titles built later.
     */
    public void setTitleTextSize(float sizeInPixel) {
        if (menuTitles != null && menuTitles.size() != 0) {
            currentTextSize = sizeInPixel;
            for (TextView view : menuTitles) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixel);
            }
        }
    }

    /**
     * Returns null for an index outside the current titles.
     */
    public TextView getTitleTextViewAt(int index) {
        if (menuTitles == null || index < 0 || index >= menuTitles.size()) {
            return null;
        } else {
            return menuTitles.get(index);
        }
    }

    public boolean isPopupWindowShowing() {
        if (menuListContainer == null) {
            return false;
        } else {
            return menuListContainer.isShowing();
        }
    }

    /**
     * Passes the position straight to the adapter; nothing happens before an adapter exists.
     */
    public void setSelectedItem(int position) {
        if (menuAdapter != null) {
            menuAdapter.setItemSelected(position);
        }
    }

    /**
     * Receives the menu position and the chosen row position within that menu's list.
     */
    public interface IOnMenuBarItemClickListener {
        void onMenuBarItemClick(int menuIndex, int itemPosition);
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Only the title cells, which are RelativeLayout children, have their clickability changed;
     * dividers are ImageViews and are skipped. onClick also checks the flag.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof RelativeLayout) {
                getChildAt(i).setClickable(enable);
            }
        }
    }

    /**
     * Stores the row positions on the menu's data through setRightArrowPos; a null list is
     * ignored.
     */
    public void setMenuListSpecialItemPos(ArrayList<Integer> posList, int index) {
        if (posList != null) {
            MultipleMenuData data = dataList.get(index);
            if (data != null) {
                data.setRightArrowPos(posList);
            }
        }
    }

    /**
     * Returns null for an index outside dataList or when no data was set.
     */
    public MultipleMenuData getMenuDataAt(int index) {
        if (dataList == null || index < 0 || index >= dataList.size()) {
            return null;
        } else {
            return dataList.get(index);
        }
    }
}
