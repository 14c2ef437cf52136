/*
 * Builds a horizontal bar with one weighted title per MultipleMenuData and one shared drop-down
 * PopupWindow. The popup holds a ListView fed by a single MultipleMenuAdapter. Tapping a title
 * reads the menu index from the title layout's tag, points the adapter at that menu's data and
 * shows the popup below the bar. Picking a row dismisses the popup, stores the row in the data and
 * reports (menu index, row) to IOnMenuBarItemClickListener. resetMenu rebuilds titles, dividers
 * and popup content from dataList. It must run, through setDataList or the first addMenu, before
 * any popup can show. dataList, menuTitles and the optional stat names are all indexed by the same
 * menu index.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu;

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

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleMenuBar extends LinearLayout implements View.OnClickListener, IMultipleMenuBar {

    /**
     * One entry per menu in bar order. The position here is the menu index used by clicks, titles
     * and stat names.
     */
    private ArrayList<MultipleMenuData> dataList;
    /**
     * Title TextView of each menu, parallel to dataList. Dividers are not kept here.
     */
    private ArrayList<TextView> menuTitles;

    private PopupWindow menuListContainer;
    private ListView menuList;
    /**
     * One adapter shared by all menus. onClick re-points it with setData each time a menu opens.
     */
    private MultipleMenuAdapter menuAdapter;

    /**
     * Index of the menu that was last opened, or -1 when none is open or the last open found no
     * items. It is kept after the popup closes so onMenuListItemClick still knows which menu the
     * pick belongs to.
     */
    private int currentMenuIndex = -1;
    private IOnMenuBarItemClickListener listener;

    private float currentTextSize;
    private int menuTextColorSelected;
    private int menuTextColorDefault;
    private int menuRightDrawable;
    /**
     * Text colours of popup rows, passed to the adapter when it is created.
     */
    private int menuItemClickSelected;
    private int menuItemClickDefault;

    /**
     * Popup row background colours, where -1 tells the adapter to draw none. Without XML
     * attributes both stay 0, so the adapter still builds pressed-state backgrounds.
     */
    private int menuItemLayoutSelected;
    private int menuItemLayoutDefault;
    /**
     * Drawable resource id for the popup list dividers, or -1 to keep the ListView's own.
     */
    private int dividerItemColor = -1;
    private int dividerColor = 0xdce0e5;
    /**
     * Popup height in pixels. It is computed on the first open and reused after that.
     */
    private int validH;
    private boolean enable = true;
    private boolean statEnable = false;
    private ArrayList<String> statContent;

    /**
     * Every constructor replaces the dividerColor default with the color68 resource, which is used
     * for the lines between titles.
     */
    public MultipleMenuBar(Context context) {
        super(context);
        parseAttr(context, null);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }
    }

    public MultipleMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttr(context, attrs);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }
    }

    public MultipleMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttr(context, attrs);
        if (context != null && context.getResources() != null) {
            dividerColor = context.getResources().getColor(R.color.color68);
        }
    }

    /**
     * Sets hardcoded defaults first, then, when XML attributes exist, overrides them from the
     * MultipleMenuBar styleable.
     */
    private void parseAttr(Context context, AttributeSet attrs) {
        final int color64 = R.color.color64;
        final int color60 = R.color.color60;

        // Pixel size, because titles apply it with COMPLEX_UNIT_PX.
        currentTextSize = 30;

        menuTextColorSelected = 0xff17b0ff;
        menuTextColorDefault = 0xffffffff;
        menuRightDrawable = R.drawable.multiple_menu_side_drawable_selector;

        menuItemClickSelected = 0xff17b0ff;
        menuItemClickDefault = 0xffffffff;

        setGravity(Gravity.CENTER_VERTICAL);

        if (attrs == null) {
            return;
        }

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MultipleMenuBar);
        if (attr == null) {
            return;
        }
        Resources res = getResources();
        currentTextSize = attr.getDimension(R.styleable.MultipleMenuBar_textSize, currentTextSize);

        final int resIdColor64 = color64;
        final int resIdColor60 = color60;
        int colorId;
        if (res != null) {
            // When attributes are present, unset text colours fall back to the color64/color60
            // resources instead of the hardcoded values above.
            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_textColorSelected, resIdColor64);
            menuTextColorSelected = res.getColor(colorId);

            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_textColorDefault, resIdColor60);
            menuTextColorDefault = res.getColor(colorId);

            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_itemColorSelected, resIdColor64);
            menuItemClickSelected = res.getColor(colorId);

            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_itemColorDefault, resIdColor60);
            menuItemClickDefault = res.getColor(colorId);

            // Without this attribute the value stays -1, which tells the adapter to skip row
            // backgrounds.
            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_itemBgColorSelected, -1);
            if (colorId != -1) {
                menuItemLayoutSelected = res.getColor(colorId);
            } else {
                menuItemLayoutSelected = colorId;
            }

            colorId = attr.getResourceId(R.styleable.MultipleMenuBar_itemBgColorDefault, -1);
            if (colorId != -1) {
                menuItemLayoutDefault = res.getColor(colorId);
            } else {
                menuItemLayoutDefault = colorId;
            }

            dividerItemColor = attr.getResourceId(R.styleable.MultipleMenuBar_itemColorDivider, -1);
        }

        menuRightDrawable =
                attr.getResourceId(R.styleable.MultipleMenuBar_textRightDrawable, R.drawable
                        .multiple_menu_side_drawable_selector);

        // The TypedArray must be recycled once all values are read.
        attr.recycle();
    }

    /**
     * Closes the popup and drops every title and divider view. dataList is left alone.
     */
    private void removeAllMenu() {
        dismissPopupwindow();
        if (menuTitles != null) {
            menuTitles.clear();
        }
        removeAllViews();
    }

    private void addMenuUI(MultipleMenuData data) {
        TextView stv = createMenuUI(data);
        if (menuTitles == null) {
            menuTitles = new ArrayList<TextView>();
        }
        menuTitles.add(stv);
    }

    /**
     * Inflates one title and adds its layout to the bar. The TextView is returned so callers can
     * track it in menuTitles.
     */
    private TextView createMenuUI(MultipleMenuData data) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View menuView = inflater.inflate(R.layout.multiple_menu, null);

        TextView stv = (TextView) menuView.findViewById(R.id.multiple_menu_bar_item_text);
        stv.setText(data.getTitle());
        stv.setCompoundDrawablePadding(18);
        stv.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuRightDrawable, 0);

        stv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        stv.setTextColor(menuTextColorDefault);
        stv.setSelected(false);
        stv.setGravity(Gravity.CENTER);
        RelativeLayout menu = (RelativeLayout) menuView.findViewById(R.id.multiple_menu_bar_item);

        // Width 0 with weight 1 splits the bar width equally among all titles.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        menu.setLayoutParams(params);
        // onClick parses this tag as the menu's position in dataList and menuTitles.
        menu.setTag(data.getIndex());
        menu.setOnClickListener(this);
        addView(menu);

        return stv;
    }

    /**
     * 单个添加多级菜单
     * 
     */
    public void addMenu(MultipleMenuData data) {
        // Closes any open popup before the bar changes. The popup window itself is created in
        // resetMenu, which the first call runs below.
        dismissPopupwindow();
        // 如果已经添加过一个菜单，则需要添加分割线
        if (menuTitles == null) {
            menuTitles = new ArrayList<TextView>();
        }
        if (!menuTitles.isEmpty()) {
            // 所有条目之间有一条分割线
            ImageView divider = new ImageView(getContext());
            LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(params);
            divider.setBackgroundColor(dividerColor);
            addView(divider);
        }
        TextView titleText = createMenuUI(data);
        menuTitles.add(titleText);

        // This ListView is only a placeholder. resetMenu replaces it with the one in the popup
        // layout.
        if (menuList == null) {
            menuList = new ListView(getContext());
        }
        if (menuAdapter == null) {
            menuAdapter = new MultipleMenuAdapter(this, menuItemClickSelected, menuItemClickDefault,
                    menuItemLayoutSelected, menuItemLayoutDefault);
        }
        menuList.setAdapter(menuAdapter);

        if (dataList == null) {
            dataList = new ArrayList<MultipleMenuData>();
        }
        dataList.add(data);
        // Only the first addMenu builds the popup. Later calls add views and data without
        // rebuilding it.
        if (menuListContainer == null) {
            resetMenu();
        }
    }

    public MultipleMenuData getMenuDataAt(int index) {
        if (dataList == null || index < 0 || index >= dataList.size()) {
            return null;
        }

        return dataList.get(index);
    }

    /**
     * Replaces the list and rebuilds the whole bar. A null argument is ignored.
     */
    public void setDataList(ArrayList<MultipleMenuData> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList = dataList;
        resetMenu();
    }

    public ArrayList<MultipleMenuData> getDataList() {
        return dataList;
    }

    /**
     * Toggles clicks only on title layouts, not dividers. onClick also checks the flag.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) instanceof RelativeLayout) {
                getChildAt(i).setClickable(enable);
            }
        }
    }

    public boolean isEnable() {
        return this.enable;
    }

    /**
     * Copies the array into a new list. The change shows the next time the menu opens, because
     * onClick calls setData then.
     */
    public void setMenuList(int index, String[] itemName) {
        if (dataList == null || index < 0 || index >= dataList.size() || dataList.get(index) == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        Collections.addAll(list, itemName);
        dataList.get(index).setItemNames(list);
    }

    public void setMenuList(int index, ArrayList<String> itemName) {
        if (dataList == null || index < 0 || index >= dataList.size() || dataList.get(index) == null) {
            return;
        }
        dataList.get(index).setItemNames(itemName);
    }

    /**
     * Changes both the shown title and the data title. The adapter compares rows against the data
     * title for its default highlight.
     */
    public void setMenuTitle(int index, String title) {
        if (menuTitles == null) {
            return;
        }
        if (index >= menuTitles.size() || index < 0) {
            return;
        }
        if (menuTitles.get(index) == null) {
            return;
        }
        menuTitles.get(index).setText(title);
        if (dataList == null || index >= dataList.size() || dataList.get(index) == null) {
            return;
        }
        dataList.get(index).setTitle(title);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // A tap on the popup's background area closes it.
        if (v.getId() == R.id.multiple_menu_popup_bg) {
            dismissPopupwindow();
            return;
        }

        if (!isEnable()) {
            return;
        }

        // Clears the highlight of the previously opened title before handling the new tap.
        if (currentMenuIndex != -1 && currentMenuIndex >= 0 && menuTitles != null && menuTitles.size() >
                currentMenuIndex && menuTitles.get(currentMenuIndex) != null) {
            menuTitles.get(currentMenuIndex).setSelected(false);
            menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
        }

        int index = 0;
        try {
            // A tag that is missing or not numeric makes the click do nothing more.
            index = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Tapping the title of the menu already open only closes it. For example, with menu 1
        // showing, a tap on title 1 dismisses and returns, while a tap on title 2 dismisses and
        // goes on to open menu 2.
        if (menuListContainer != null && menuListContainer.isShowing()) {
            try {
                menuListContainer.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (index == currentMenuIndex) {
                return;
            }
        }

        currentMenuIndex = index;

        // A menu with no items does not open, and the current index is cleared.
        if (dataList == null || dataList.size() <= currentMenuIndex || dataList.get(currentMenuIndex) == null
                || dataList.get(currentMenuIndex).getItemNames() == null || dataList.get(currentMenuIndex).getItemNames
                ().size() == 0) {
            currentMenuIndex = -1;
            return;
        }

        // The title TextView is the layout's first child. It is marked selected and recoloured
        // while its menu is open.
        if (v instanceof RelativeLayout) {
            View child = ((RelativeLayout) v).getChildAt(0);
            if (child instanceof TextView) {
                TextView title = (TextView) child;
                title.setSelected(true);
                title.setTextColor(menuTextColorSelected);
            }
        }

        menuAdapter.setData(dataList.get(currentMenuIndex));

        // Space left below the bar: screen height minus the bar's top on screen minus its height.
        // For example, 1920 - 200 - 100 gives 1620.
        if (validH == 0) {
            /** 根据菜单栏在屏幕中的位置计算弹窗可用高度 */
            int heightClass[] = new int[2];
            this.getLocationOnScreen(heightClass);
            final int lwHeight = this.getMeasuredHeight();

            int validLwH = MobileUtil.getScreenHeightIntPx();
            validH = validLwH - heightClass[1] - lwHeight;
        }

        try {
            // Failures while showing the popup are logged and ignored.
            StatsFengxi.getInstance().setPopUpwindow(menuListContainer);
            menuListContainer.setHeight(validH);
            menuListContainer.showAsDropDown(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计菜单点击事件
        if (statEnable && statContent != null && statContent.size() > currentMenuIndex) {
            // Sends the stat name at the menu's index, and only when that many names were given.
            StatWrapper.onEvent(getContext(), statContent.get(currentMenuIndex));
        }
    }

    @Override
    public void onMenuListItemClick(int itemPos) {
        // Dismissing first runs the dismiss listener, which resets the title but leaves
        // currentMenuIndex so the pick can be stored below.
        dismissPopupwindow();

        if (dataList != null && dataList.get(currentMenuIndex) != null) {
            dataList.get(currentMenuIndex).setSelectedItemPos(itemPos);
        }

        if (listener == null) {
            return;
        }

        listener.onMenuBarItemClick(currentMenuIndex, itemPos);
    }

    /**
     * 更新Popupwindow内容，更新含义如下：如果由之前的两个menu更新为一个menu，则从操作方面来说，即删掉一个menu
     * 如果由之前的一个menu更新为两个menu，则从操作方面来说，即先删除原有的一个menu，再添加两个menu
     */
    public void resetMenu() {
        // Views are rebuilt from dataList each time, so dropping a menu from the list removes it
        // here.
        removeAllMenu();

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // A single null entry stops the rebuild and leaves the bar empty.
        for (MultipleMenuData data : dataList) {
            if (data == null) {
                return;
            }
        }

        for (int i = 0; i < dataList.size(); ++i) {
            addMenuUI(dataList.get(i));
            if (i != dataList.size() - 1) {
                // 所有条目之间有一条分割线
                ImageView divider = new ImageView(getContext());
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(dividerColor);
                addView(divider);
            }
        }

        // The popup content is inflated again on every reset. The ListView is looked up in it each
        // time.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The popup content is inflated anew, and its background tap closes the popup through
        // onClick.
        View view = inflater.inflate(R.layout.multiple_menu_popup_layout, null);
        view.findViewById(R.id.multiple_menu_popup_bg).setOnClickListener(this);
        if (menuAdapter == null) {
            menuAdapter = new MultipleMenuAdapter(this, menuItemClickSelected, menuItemClickDefault,
                    menuItemLayoutSelected, menuItemLayoutDefault);
        }
        // From here on menuList is the ListView inside the new popup content.
        menuList = (ListView) view.findViewById(R.id.multiple_menu_popup_list);

        // The attribute value is a drawable resource id, so it is loaded with getDrawable.
        if (dividerItemColor != -1) {
            menuList.setDivider(getContext().getResources().getDrawable(dividerItemColor));
            menuList.setDividerHeight(1);
        }
        menuList.setAdapter(menuAdapter);
        // The window is created only once and keeps its dismiss listener. Later resets only swap
        // its content view.
        if (menuListContainer == null) {
            menuListContainer = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            menuListContainer.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Nothing to reset when no menu was opened.
                    if (currentMenuIndex == -1 || currentMenuIndex < 0) {
                        return;
                    }

                    if (menuTitles != null && menuTitles.size() > currentMenuIndex && menuTitles.get
                            (currentMenuIndex) != null) {
                        menuTitles.get(currentMenuIndex).setSelected(false);
                        menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
                    }
                }
            });
        } else {
            try{
                menuListContainer.setContentView(view);
            } catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Safe to call when nothing is showing. Exceptions are logged.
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

    public void setOnMenuBarItemClickListener(IOnMenuBarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the menu index and the row position of each pick.
     */
    public interface IOnMenuBarItemClickListener {
        abstract void onMenuBarItemClick(int menuIndex, int itemPos);
    }

    /**
     * 设置menulist list集合中对应悬浮右箭头图标的item的位置
     * 
     * @param list
     * @param mindex
     *            将要设置的menu
     */
    public void setMenuListSpecialItemPos(ArrayList<Integer> list, int mindex) {
        // The list holds row positions that show an arrow. Its own indexes line up with the menu's
        // hint list.
        if (list == null) {
            return;
        }
        MultipleMenuData data = dataList.get(mindex);
        if (data == null) {
            return;
        }
        data.setRightArrowPos(list);

    }

    public TextView getTitleTextViewAt(int index) {
        if (menuTitles == null || index < 0 || index >= menuTitles.size()) {
            return null;
        }

        return menuTitles.get(index);
    }

    /**
     * 此函数仅在布局未变化时有效，因为内部缓存了menuTitles，如果View从容器中删除或重新添加后，此值无效
     * 
     * @param size
     */
    public void setTitleTextSize(float size) {
        // Ignored until at least one title exists. After that the new size also applies to titles
        // created later.
        if (menuTitles == null || menuTitles.size() == 0) {
            return;
        }
        currentTextSize = size;
        for (TextView title : menuTitles) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        }
    }

    /**
     * Sets the highlighted row of whichever menu the adapter holds now, which is the last one
     * opened, not a menu chosen by index.
     */
    public void setSelectedItem(int index) {
        if (menuAdapter != null) {
            menuAdapter.setItemSelected(index);
        }
    }

    /**
     * Keeps a copy of the names, one per menu index, and returns whether stats are now on. An
     * empty or null array turns stats off.
     */
    public boolean enableMenuStat(String[] content) {

        if (content == null || content.length == 0) {
            statEnable = false;
            return false;
        }

        statEnable = true;

        if (statContent == null) {
            statContent = new ArrayList<String>();
        }
        statContent.clear();
        Collections.addAll(statContent, content);
        return true;
    }

    public boolean enableMenuStat(List<String> content) {

        if (content == null || content.size() == 0) {
            statEnable = false;
            return false;
        }

        statEnable = true;

        if (statContent == null) {
            statContent = new ArrayList<String>();
        }
        statContent.clear();
        for(String rec : content){
            statContent.add(rec);
        }
        return true;
    }


    public boolean isPopupWindowShowing(){
        if(menuListContainer == null){
            return false;
        }
        return menuListContainer.isShowing();
    }

    /**
     * Turns stats off and drops the stored names.
     */
    public void disableMenuStat() {
        statEnable = false;
        statContent = null;
    }

}
