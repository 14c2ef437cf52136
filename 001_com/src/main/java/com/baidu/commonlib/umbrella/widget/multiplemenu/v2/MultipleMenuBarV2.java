/*
 * Builds a horizontal bar of menu titles, one per MultipleMenuData entry with optional one-pixel
 * dividers between them, and drops a full-size popup list of the tapped menu's item names below
 * the bar. dataList, menuTitles and the bar's title containers are kept in the same index order:
 * resetMenu rebuilds every title and the popup from dataList, while addMenu appends one menu. A
 * title tap goes through onClick, which highlights the title, loads that menu's data into the
 * shared adapter and shows the popup. A row choice comes back through onMenuListItemClick, which
 * records the selection, rewrites the title and reports both indices to the listener.
 * currentMenuIndex is the state these paths and the popup's dismiss listener share.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.widget.multiplemenu.IMultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.uilib.umbrella.widget.MatchPopupWindow;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多级菜单bar
 */
public class MultipleMenuBarV2 extends LinearLayout implements View.OnClickListener, IMultipleMenuBar {
    /**
     * -1 means no menu is open; otherwise it indexes both dataList and menuTitles for the menu
     * whose list was last opened.
     */
    private int currentMenuIndex = -1;
    /**
     * Holds one entry per title, in the same order as menuTitles; several methods do nothing while
     * the two sizes differ.
     */
    private ArrayList<MultipleMenuData> dataList;
    private ArrayList<TextView> menuTitles;
    private MultipleMenuAdapterV2 menuAdapter;
    private ListView menuList;
    /**
     * Created once in resetMenu and afterwards only given new content views, so its dismiss
     * listener stays attached.
     */
    private MatchPopupWindow menuListContainer;
    private IOnMenuBarItemClickListener listener;

    @ColorInt
    private int menuTextColorSelected = 0xff17b0ff;
    @ColorInt
    private int menuTextColorDefault = 0xff333333;
    /**
     * Zero means menus with no items get no separate colour and fall back to menuTextColorDefault.
     */
    @ColorInt
    private int menuTextColorDisEnable;
    /**
     * A pixel size, applied with COMPLEX_UNIT_PX; it stays 0 when the view is built without XML
     * attributes.
     */
    private float currentTextSize;
    private int menuRightDrawable = R.drawable.multiple_menu_side_drawable_selector;
    @ColorInt
    private int menuItemClickSelected = 0xff333333;
    @ColorInt
    private int menuItemClickDefault = 0xff333333;
    @ColorInt
    private int menuItemLayoutDefault = 0xffffffff;
    @ColorInt
    private int menuItemLayoutSelected = 0xfff2f4f6;
    /**
     * -1 means no dividers are added between menus.
     */
    @ColorInt
    private int dividerColor;
    /**
     * When true, tapping a title first clears the highlight of the previously opened one.
     */
    private boolean realTimeChange = true;
    private boolean enable = true;
    /**
     * When enabled, statContent.get(i) is the event name sent each time menu i is opened.
     */
    private boolean statEnable = false;
    private ArrayList<String> statContent;

    public MultipleMenuBarV2(Context context) {
        this(context, null);
    }

    public MultipleMenuBarV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleMenuBarV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        parseAttr(context, attrs, defStyleAttr);
    }

    private void addMenuDivider() {
        // The -1 sentinel from parseAttr turns dividers off.
        if (dividerColor == -1) {
            return;
        }
        ImageView divider = new ImageView(getContext());
        // One pixel wide and as tall as the bar.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(linearLayoutParams);
        divider.setBackgroundColor(dividerColor);
        addView(divider);
    }

    /**
     * Used by resetMenu: creates and attaches the title, then records it so its index matches
     * dataList.
     */
    private void addMenuUI(MultipleMenuData data) {
        TextView tv = createMenuUI(data);
        if (menuTitles == null) {
            menuTitles = new ArrayList<>();
        }
        menuTitles.add(tv);
    }

    /**
     * Inflates the item layout without attaching it, then adds only its RelativeLayout container
     * to the bar; the container carries the menu index as its tag, which onClick reads back.
     */
    private TextView createMenuUI(MultipleMenuData data) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.multiple_menu, this,
                false);
        TextView tv = (TextView) layout.findViewById(R.id.multiple_menu_bar_item_text);
        tv.setText(data.getTitle());
        // 18 px gap between the title text and its right-hand drawable.
        tv.setCompoundDrawablePadding(18);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuRightDrawable, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        tv.setTextColor(menuTextColorDefault);
        tv.setSelected(false);

        RelativeLayout.LayoutParams temLayoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (temLayoutParams != null) {
            // First menu aligns to the start, the last to the end, others are centred; with three
            // menus, indices 0, 1 and 2 give start, centre and end.
            if (data.getIndex() == 0) {
                temLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else if (data.getIndex() == (getDataList().size() - 1)) {
                temLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                temLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        RelativeLayout linearLayout = (RelativeLayout) layout.findViewById(R.id.multiple_menu_bar_item);
        // Zero width with weight 1 gives every menu an equal share of the bar's width.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        linearLayout.setTag(data.getIndex());
        linearLayout.setOnClickListener(this);
        // Colours the title as disabled when the menu has no items.
        setMenuTextStatus(tv, data.getItemNames());
        addView(linearLayout);
        return tv;
    }

    /**
     * Runs only for XML inflation; with no attrs every field keeps its initializer.
     */
    private void parseAttr(Context context, AttributeSet attrs, int defaultStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleMenuBarV2, defaultStyleAttr,
                0);
        if (typedArray == null) {
            return;
        }
        // Falls back to 30 dp, converted to pixels.
        currentTextSize = typedArray.getDimension(R.styleable.MultipleMenuBarV2_menuTextSizeV2, UIUtils.dp2px
                (getContext(), 30f));
        menuTextColorSelected = typedArray.getColor(R.styleable.MultipleMenuBarV2_textColorSelectedV2,
                menuTextColorSelected);
        menuTextColorDefault = typedArray.getColor(R.styleable.MultipleMenuBarV2_textColorDefaultV2,
                menuTextColorDefault);
        menuTextColorDisEnable = typedArray.getColor(R.styleable.MultipleMenuBarV2_menuColorDisEnableV2,
                0);
        menuItemClickSelected = typedArray.getColor(R.styleable.MultipleMenuBarV2_itemColorSelectedV2,
                menuItemClickSelected);
        menuItemClickDefault = typedArray.getColor(R.styleable.MultipleMenuBarV2_itemColorDefaultV2,
                menuItemClickDefault);
        menuItemLayoutSelected = typedArray.getColor(R.styleable.MultipleMenuBarV2_itemBgColorSelectedV2,
                menuItemLayoutSelected);
        menuItemLayoutDefault = typedArray.getColor(R.styleable.MultipleMenuBarV2_itemBgColorDefaultV2,
                menuItemLayoutDefault);
        dividerColor = typedArray.getResourceId(
                R.styleable.MultipleMenuBarV2_menuColorDividerV2, -1);
        realTimeChange = typedArray.getBoolean(R.styleable.MultipleMenuBarV2_realTimeChangeTitleV2,
                true);
        menuRightDrawable = typedArray.getResourceId(
                R.styleable.MultipleMenuBarV2_textRightDrawableV2, R.drawable.menu_v2_side_drawable_selector);
        // The TypedArray must be recycled once all values are read.
        typedArray.recycle();
    }

    /**
     * Dismisses the popup first so no stale list stays on screen, then removes titles and
     * dividers; dataList is left untouched.
     */
    private void removeAllMenu() {
        dismissPopupwindow();
        if (menuTitles != null) {
            menuTitles.clear();
        }
        removeAllViews();
    }

    /**
     * Recolours every title from its menu's item list, but only while titles and data line up one
     * to one.
     */
    private void setMenuTextStatus() {
        if (EmptyUtils.isEmpty(menuTitles) || EmptyUtils.isEmpty(dataList)) {
            return;
        }
        if (menuTitles.size() != dataList.size()) {
            return;
        }
        for (int i = 0; i < menuTitles.size(); i++) {
            setMenuTextStatus(i);
        }
    }

    /**
     * Appends one menu without rebuilding the others; a divider is added before it only when a
     * title already exists.
     */
    public void addMenu(MultipleMenuData data) {
        dismissPopupwindow();
        if (menuTitles == null) {
            menuTitles = new ArrayList<>();
        }
        if (!menuTitles.isEmpty()) {
            if (dividerColor != -1) {
                addMenuDivider();
            }
        }
        TextView textView = createMenuUI(data);
        menuTitles.add(textView);
        // This ListView is replaced by the one inflated in resetMenu once the popup is built.
        if (menuList == null) {
            menuList = new ListView(getContext());
        }
        if (menuAdapter == null) {
            menuAdapter = new MultipleMenuAdapterV2(
                    this, menuItemClickSelected, menuItemClickDefault,
                    menuItemLayoutSelected, menuItemLayoutDefault
            );
        }

        menuList.setAdapter(menuAdapter);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The menu's data is added after its title view, keeping both lists in step.
        dataList.add(data);
        // On the first call the popup does not exist yet, so resetMenu rebuilds every title,
        // including the one just created, and builds the popup.
        if (menuListContainer == null) {
            resetMenu();
        }
    }

    public void disableMenuStat() {
        // Clears the texts as well, so a later enable call must supply them again.
        statContent = null;
        statEnable = false;
    }

    public void dismissPopupwindow() {
        if (menuListContainer != null
                && menuListContainer.isShowing()) {
            menuListContainer.dismiss();
        }
    }


    /**
     * Replaces any previous texts with a copy of the given ones and returns whether stats are now
     * on; null or empty input turns stats off but keeps the old texts.
     */
    public boolean enableMenuStat(final List<String> statTexts) {

        if (statTexts == null || statTexts.size() == 0) {
            statEnable = false;
            return false;
        }
        statEnable = true;
        if (statContent == null) {
            statContent = new ArrayList<>();
        }
        statContent.clear();
        statContent.addAll(statTexts);
        return true;
    }

    /**
     * Array form with the same rules as the list form.
     */
    public boolean enableMenuStat(final String[] statTexts) {

        if (statTexts == null || statTexts.length == 0) {
            statEnable = false;
            return false;
        }
        statEnable = true;
        if (statContent == null) {
            statContent = new ArrayList<>();
        }
        statContent.clear();
        Collections.addAll(statContent, statTexts);
        return true;
    }

    /**
     * Returns the live list, so changes by the caller affect the bar directly.
     */
    public ArrayList<MultipleMenuData> getDataList() {
        return dataList;
    }

    /**
     * Gives null rather than throwing for a missing list or an index out of range.
     */
    public MultipleMenuData getMenuDataAt(int position) {
        if (dataList == null) {
            return null;
        }
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    /**
     * Same bounds rules as getMenuDataAt, over the title views.
     */
    public TextView getTitleTextViewAt(int position) {
        if (menuTitles == null) {
            return null;
        }
        if (position < 0 || position >= menuTitles.size()) {
            return null;
        }
        return menuTitles.get(position);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPopupWindowShowing() {
        return menuListContainer != null
                && menuListContainer.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The backdrop check comes before the enable check, so an open popup can still be closed
        // while the bar is disabled.
        if (v.getId() == R.id.multiple_menu_popup_bg) {
            dismissPopupwindow();
            return;
        }
        if (!isEnable()) {
            return;
        }
        // Clears the old highlight before the new index is known.
        if (realTimeChange) {
            if (currentMenuIndex != -1
                    && currentMenuIndex >= 0) {
                if (menuTitles != null
                        && menuTitles.size() > currentMenuIndex
                        && menuTitles.get(currentMenuIndex) != null
                ) {
                    menuTitles.get(currentMenuIndex).setSelected(false);
                    menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
                }
            }
        }

        int position = -1;
        try {
            // The tag is the menu index set in createMenuUI; a missing or non-numeric tag throws,
            // is caught, and the click is ignored.
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Tapping the open menu's own title just closes it; tapping another closes the popup and
        // opens the new menu.
        if (isPopupWindowShowing()) {
            dismissPopupwindow();
            //点击同一个menu不做处理
            if (position == currentMenuIndex) {
                return;
            }
        }

        currentMenuIndex = position;
        // A menu with no items is not opened and the index goes back to -1.
        if (dataList == null
                || dataList.size() <= currentMenuIndex
                || dataList.get(currentMenuIndex) == null
                || dataList.get(currentMenuIndex).getItemNames() == null
                || dataList.get(currentMenuIndex).getItemNames().size() == 0) {
            currentMenuIndex = -1;
            return;
        }

        if (v instanceof RelativeLayout) {
            // The title is taken as the first child of the tapped container.
            if (((RelativeLayout) v).getChildAt(0) instanceof TextView) {
                ((RelativeLayout) v).getChildAt(0).setSelected(true);
                ((TextView) ((RelativeLayout) v).getChildAt(0))
                        .setTextColor(menuTextColorSelected);
            }
        }
        // The adapter must hold this menu's data before the popup is shown.
        menuAdapter.setData(dataList.get(currentMenuIndex));
        try {
            // The popup is handed to the stats SDK before it is shown; an exception from either is
            // printed and the stat event below is still sent.
            StatsFengxi.getInstance().setPopUpwindow(menuListContainer);
            showAsDropDown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Sent only when a text exists for this index; with two texts and three menus, menu 2
        // sends nothing.
        if (statEnable && statContent != null && statContent.size() > currentMenuIndex) {
            StatWrapper.onEvent(getContext(), statContent.get(currentMenuIndex));
        }
    }

    @Override
    public void onMenuListItemClick(int position) {
        dismissPopupwindow();
        if (dataList != null
                && dataList.get(currentMenuIndex) != null) {
            dataList.get(currentMenuIndex).setSelectedItemPos(position);
        }
        if (listener == null) {
            return;
        }
        if (dataList != null
                && currentMenuIndex < dataList.size()
                && EmptyUtils.notEmpty(dataList.get(currentMenuIndex).getItemNames())
                && position < dataList.get(currentMenuIndex).getItemNames().size()) {
            // The title becomes the chosen item's name, for example "B" for row 1 of [A, B].
            setMenuTitle(currentMenuIndex, dataList.get(currentMenuIndex).getItemNames().get(position));
        }
        listener.onMenuBarItemClick(currentMenuIndex, position);
    }

    /**
     * Rebuilds titles, dividers and popup content from dataList; a null entry anywhere stops after
     * the old views are removed, leaving the bar empty.
     */
    public void resetMenu() {
        removeAllMenu();
        if (dataList == null
                || dataList.size() == 0) {
            return;
        }
        for (MultipleMenuData data : dataList) {
            if (data == null) {
                return;
            }
        }
        for (int i = 0; i < dataList.size(); i++) {
            addMenuUI(dataList.get(i));
            // Dividers go only between menus, so n menus get n - 1 dividers.
            if (dividerColor != -1) {
                //最后一条menu不添加dividerColor
                if (i == dataList.size() - 1) {
                    continue;
                } else {
                    addMenuDivider();
                }
            }
        }
        // Inflated with no parent because it becomes the popup's content.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.multiple_menu_popup_layout_v2, null);
        // Backdrop taps reach onClick, which dismisses the popup.
        layout.findViewById(R.id.multiple_menu_popup_bg).setOnClickListener(this);
        if (menuAdapter == null) {
            menuAdapter = new MultipleMenuAdapterV2(
                    this, menuItemClickSelected, menuItemClickDefault,
                    menuItemLayoutSelected, menuItemLayoutDefault
            );
        }
        // The ListView is taken from each new layout, so the popup's list gets the adapter.
        menuList = (ListView) layout.findViewById(R.id.multiple_menu_popup_list);
        menuList.setAdapter(menuAdapter);
        if (menuListContainer == null) {
            // Covers the full width and height so the backdrop can catch taps outside the list.
            menuListContainer = new MatchPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clears the open menu's highlight on every dismiss path but keeps currentMenuIndex,
            // which onClick compares against to spot a tap on the same menu.
            menuListContainer.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //当前操作的menu被取消选中
                    if (currentMenuIndex != -1
                            && currentMenuIndex >= 0
                            && menuTitles != null
                            && menuTitles.size() > currentMenuIndex
                            && menuTitles.get(currentMenuIndex) != null) {
                        menuTitles.get(currentMenuIndex).setSelected(false);
                        menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
                    }
                }
            });
        } else {
            try {
                // An existing popup gets the new layout instead of a new popup, keeping its
                // dismiss listener.
                menuListContainer.setContentView(layout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the caller's list by reference and rebuilds; null is ignored.
     */
    public void setDataList(ArrayList<MultipleMenuData> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList = dataList;
        resetMenu();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        // Only the title containers are RelativeLayouts, so dividers are skipped; onClick checks
        // the enable flag as well.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof RelativeLayout) {
                getChildAt(i).setClickable(enable);
            }
        }
    }

    /**
     * Copies the array into a new list and recolours that title; the title text is unchanged.
     */
    public void setMenuArray(int index, String[] menuItems) {
        if (dataList == null
                || index < 0
                || index >= dataList.size()
                || dataList.get(index) == null) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, menuItems);
        dataList.get(index).setItemNames(arrayList);
        setMenuTextStatus(index);
    }

    /**
     * Stores the caller's list as is and recolours that title.
     */
    public void setMenuList(int index, ArrayList<String> menuItems) {
        if (dataList == null
                || index < 0
                || index >= dataList.size()
                || dataList.get(index) == null) {
            return;
        }
        dataList.get(index).setItemNames(menuItems);
        setMenuTextStatus(index);
    }

    public void setMenuListSpecialItemPos(ArrayList<Integer> menuItems, int position) {
        if (menuItems == null) {
            return;
        }
        // Stores the given item indices on the menu at position.
        MultipleMenuData dataModel = dataList.get(position);
        if(dataModel == null) {
            return;
        }
        dataModel.setRightArrowPos(menuItems);
    }

    /**
     * Title and selected row change only when selectedItemPos is in range; the item names are
     * replaced either way. For [A, B], position 1 sets title B; position 2 leaves the title
     * unchanged.
     */
    public void setMenuListWithListSelect(int menuPosition, ArrayList<String> menuItems, int selectedItemPos) {
        if (dataList == null
                || menuPosition < 0
                || menuPosition >= dataList.size()
                || dataList.get(menuPosition) == null) {
            return;
        }
        if (EmptyUtils.notEmpty(menuItems)
                && selectedItemPos >= 0
                && selectedItemPos < menuItems.size()) {
            setMenuTitle(menuPosition, menuItems.get(selectedItemPos));
            dataList.get(menuPosition).setSelectedItemPos(selectedItemPos);
        }
        dataList.get(menuPosition).setItemNames(menuItems);
        setMenuTextStatus(menuPosition);
    }

    /**
     * Updates the view and the data, so a later resetMenu rebuild keeps this title.
     */
    public void setMenuTitle(int menuPosition, String title) {
        if (menuTitles == null) {
            return;
        }
        if (menuPosition >= menuTitles.size()
                || menuPosition < 0) {
            return;
        }
        //如果当前下标对应的menu titleView为null不做处理
        if (menuTitles.get(menuPosition) == null) {
            return;
        }
        menuTitles.get(menuPosition).setText(title);
        if (dataList != null
                && menuPosition < dataList.size()
                && dataList.get(menuPosition) != null) {
            dataList.get(menuPosition).setTitle(title);
        }
    }

    public void setOnMenuBarItemClickListener(IOnMenuBarItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Does nothing until an adapter exists, which happens on the first addMenu or resetMenu.
     */
    public void setSelectedItem(int position) {
        if (menuAdapter != null) {
            menuAdapter.setItemSelectedPosition(position);
        }
    }

    /**
     * With no titles the call does nothing and the size is not saved; otherwise it also applies to
     * titles created later.
     */
    public void setTitleTextSize(float textSize) {
        if (menuTitles == null
                || menuTitles.size() == 0) {
            return;
        }
        this.currentTextSize = textSize;
        for (TextView textView : menuTitles) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 多级菜单列表显示
     */
    public void showAsDropDown() {
        // Drops the popup below this bar, then update reapplies its layout.
        if (menuListContainer == null) {
            return;
        }

        menuListContainer.showAsDropDown(this);
        menuListContainer.update();
    }

    /**
     * Recolours one title after its item list changed, but only while titles and data line up one
     * to one and the index is in range.
     */
    private void setMenuTextStatus(final int position) {
        if (EmptyUtils.isEmpty(menuTitles) || EmptyUtils.isEmpty(dataList)) {
            return;
        }
        if (menuTitles.size() != dataList.size()) {
            return;
        }
        if (position < 0 || position >= menuTitles.size()) {
            return;
        }
        if (menuTitles.get(position) == null || dataList.get(position) == null) {
            return;
        }
        setMenuTextStatus(menuTitles.get(position), dataList.get(position).getItemNames());
    }

    private void setMenuTextStatus(TextView tv, ArrayList<String> itemNames) {
        // The disabled colour applies only when the menu has no items and a nonzero disabled
        // colour was set.
        tv.setTextColor(EmptyUtils.isEmpty(itemNames) && menuTextColorDisEnable != 0 ? menuTextColorDisEnable : menuTextColorDefault);
    }

    /**
     * Implemented by the owner of the bar to receive the menu index and the chosen row index.
     */
    public interface IOnMenuBarItemClickListener {
        /**
         * @param menuPosition 菜单的序号
         * @param menuListPos  菜单(列表)的序号
         */
        void onMenuBarItemClick(int menuPosition, int menuListPos);
    }
}
