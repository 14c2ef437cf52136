/*
 * Shows a horizontal bar of menu titles, each of which opens one shared PopupWindow that lists
 * that menu's items through a single BlueMultipleMenuAdapter. setDataList calls resetMenu, which
 * rebuilds the titles and dividers, inflates the popup content and creates the PopupWindow once.
 * Clicking a title reads its tag as the menu index, loads that menu's data into the adapter and
 * shows the popup below the bar. An item click comes back through onMenuListItemClick, which
 * stores the selection in that menu's data and reports the menu index and item position to the
 * listener. currentMenuIndex ties the open popup to its title, so closing the popup restores that
 * title's default style.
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
import com.baidu.wolf.sdk.fengxi.statsfengxi.CIStatsFengxi;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlueMultipleMenuBar extends LinearLayout implements
		View.OnClickListener, IMultipleMenuBar {

	public interface IOnMenuBarItemClickListener {

		public void onMenuBarItemClick(int menuIndex, int itemPos);
	}

	private int menuTextColorSelected;
	private int menuTextColorDefault;
	private int menuRightDrawable;
	private int menuItemClickSelected;
	private int menuItemClickDefault;
	private int menuItemLayoutSelected;
	private int menuItemLayoutDefault;
	/**
	 * -1 keeps the list's own divider; any other value is a drawable resource id applied in
	 * resetMenu.
	 */
	private int dividerItemColor = -1;
	/**
	 * Popup height, computed on the first open as the screen height minus the bar's top and its
	 * height; 0 means not yet computed. For example, screen 1920, top 200 and height 100 give
	 * 1620.
	 */
	private int validH;

	private IOnMenuBarItemClickListener listener;
	private ArrayList<MultipleMenuData> dataList;

	private PopupWindow menuListContainer;

	/**
	 * Index of the menu whose popup was last opened, or -1 when none is active.
	 */
	private int currentMenuIndex = -1;

	private BlueMultipleMenuAdapter menuAdapter;

	/**
	 * The constructors replace this literal with a resource color whenever a context with
	 * resources is given.
	 */
	private int dividerColor = 0xdce0e5;

	private ListView menuList;
	private float currentTextSize;
	private ArrayList<TextView> menuTitles;

	private boolean enable = true;
	private boolean statEnable = false;
	/**
	 * Event names indexed by menu index, one sent each time that menu's popup opens.
	 */
	private ArrayList<String> statContent;

	public BlueMultipleMenuBar(Context context) {
		super(context);
		parseAttr(context, null);

		if (context != null && context.getResources() != null) {
			dividerColor = context.getResources().getColor(R.color.color_e2e2e2);
		}
	}

	public BlueMultipleMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttr(context, attrs);
		if (context != null && context.getResources() != null) {
			dividerColor = context.getResources().getColor(R.color.color_e2e2e2);
		}
	}

	public BlueMultipleMenuBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttr(context, attrs);
		if (context != null && context.getResources() != null) {
			dividerColor = context.getResources().getColor(R.color.color_e2e2e2);
		}
	}

	/**
	 * The literal values here remain when attrs or the TypedArray is null.
	 */
	private void parseAttr(Context context, AttributeSet atts) {
		// Defaults are set before any attribute check, so both early returns still leave a usable
		// style.
		currentTextSize = 24;
		menuTextColorSelected = 0xFF333333;
		menuTextColorDefault = 0xFFFFFFFF;
		menuRightDrawable = R.drawable.multiple_menu_side_drawable_selector_blue;

		menuItemClickSelected = 0xFF333333;
		menuItemClickDefault = 0xFFFFFFFF;
		setGravity(Gravity.CENTER_VERTICAL);
		if (atts == null) {
			return;
		}

		TypedArray typeArray = context.obtainStyledAttributes(atts,
				R.styleable.MultipleMenuBar);
		if (typeArray == null) {
			return;
		}
		Resources res = getResources();
		currentTextSize = typeArray.getDimension(
				R.styleable.MultipleMenuBar_textSize, 24.0f);

		if (res != null) {
			menuTextColorSelected = res.getColor(typeArray.getResourceId(
					R.styleable.MultipleMenuBar_textColorSelected,
					R.color.color60));

			menuTextColorDefault = res.getColor(typeArray.getResourceId(
					R.styleable.MultipleMenuBar_textColorDefault,
					R.color.color60));

			menuItemClickSelected = res.getColor(typeArray.getResourceId(
					R.styleable.MultipleMenuBar_itemColorSelected,
					R.color.color_326FFF));

			menuItemClickDefault = res.getColor(typeArray.getResourceId(
					R.styleable.MultipleMenuBar_itemColorDefault,
					R.color.color60));

			// A resource id of -1 is stored unchanged instead of being resolved, and the adapter
			// reads -1 as no custom row background.
			int temp = typeArray.getResourceId(
					R.styleable.MultipleMenuBar_itemBgColorSelected,
					R.color.color_fff6f8fa);
			if (temp != -1) {
				menuItemLayoutSelected = res.getColor(temp);
			} else {
				menuItemLayoutSelected = temp;
			}

			temp = typeArray.getResourceId(
					R.styleable.MultipleMenuBar_itemBgColorDefault,
					R.color.color_fff6f8fa);

			if (temp != -1) {
				menuItemLayoutDefault = res.getColor(temp);
			} else {
				menuItemLayoutDefault = temp;
			}

			// Kept as a resource id and resolved to a drawable only when resetMenu styles the
			// list.
			dividerItemColor = typeArray.getResourceId(
					R.styleable.MultipleMenuBar_itemColorDivider, -1);
		}

		menuRightDrawable = typeArray
				.getResourceId(
						R.styleable.MultipleMenuBar_textRightDrawable,
						R.drawable.multiple_menu_side_drawable_selector_blue);
		// The TypedArray goes back to the framework pool and must not be used after this.
		typeArray.recycle();
	}

	/**
	 * Dismisses any open popup, then appends a title, with a divider before every title except the
	 * first. The PopupWindow itself is created only in resetMenu.
	 */
	public void addMenu(MultipleMenuData data) {
		dismissPopupwindow();
		if (menuTitles == null) {
			menuTitles = new ArrayList<TextView>();
		}
		if (!menuTitles.isEmpty()) {
			ImageView divider = new ImageView(getContext());
			divider.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
			divider.setBackgroundColor(dividerColor);
			addView(divider);
		}
		TextView view = createMenuUI(data);
		menuTitles.add(view);

		if (menuList == null) {
			menuList = new ListView(getContext());
		}

		if (menuAdapter == null) {
			menuAdapter = new BlueMultipleMenuAdapter(this,
					menuItemClickSelected, menuItemClickDefault,
					menuItemLayoutSelected, menuItemLayoutDefault);
		}

		menuList.setAdapter(menuAdapter);

		if (dataList == null) {
			dataList = new ArrayList<MultipleMenuData>();
		}
		dataList.add(data);
	}

	public void disableMenuStat() {
		this.statContent = null;
		statEnable = false;
	}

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
	 * An empty or null list turns stats off but leaves the earlier names in place; the return
	 * value says whether stats are now on.
	 */
	public boolean enableMenuStat(List<String> stats) {
		if (stats == null || stats.size() == 0) {
			statEnable = false;
			return false;
		}
		statEnable = true;
		if (statContent == null) {
			statContent = new ArrayList<String>();
		}
		// Replaces rather than appends, so the names line up with menu indexes from 0.
		statContent.clear();
		for (String stat : stats) {
			statContent.add(stat);
		}
		return true;
	}

	public boolean enableMenuStat(String[] stats) {
		if (stats == null || stats.length == 0) {
			statEnable = false;
			return false;
		}
		statEnable = true;
		if (statContent == null) {
			statContent = new ArrayList<String>();
		}
		statContent.clear();
		Collections.addAll(statContent, stats);
		return true;
	}

	public MultipleMenuData getMenuDataAt(int index) {
		if (dataList == null) {
			return null;
		}
		if (index < 0 || index >= dataList.size()) {
			return null;
		}
		return dataList.get(index);
	}

	public TextView getTitleTextViewAt(int index) {
		if (menuTitles == null) {
			return null;
		}
		if (index < 0 || index >= menuTitles.size()) {
			return null;
		}
		return menuTitles.get(index);
	}

	public boolean isPopupWindowShowing() {
		if (menuListContainer == null) {
			return false;
		}
		return menuListContainer.isShowing();
	}

	public void onClick(View view) {
		if (view == null) {
			return;
		}
		// A tap on the popup background only closes it, even while the bar is disabled.
		if (view.getId() == R.id.multiple_menu_popup_bg) {
			dismissPopupwindow();
			return;
		}
		if (!isEnable()) {
			return;
		}
		// The previously active title is returned to its default style before the new index is
		// known.
		if (currentMenuIndex != -1 && currentMenuIndex >= 0
				&& menuTitles != null && menuTitles.size() > currentMenuIndex
				&& menuTitles.get(currentMenuIndex) != null) {
			menuTitles.get(currentMenuIndex).setSelected(false);
			menuTitles.get(currentMenuIndex).setTextColor(menuTextColorDefault);
		}
		int index = -1;
		try {
			// The tag is the MultipleMenuData index set in createMenuUI; a missing or non-numeric
			// tag ends the click here.
			index = Integer.valueOf(view.getTag().toString());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (menuListContainer != null && menuListContainer.isShowing()) {
			try {
				menuListContainer.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clicking the title of the menu that is already open only closes its popup.
			if (index == currentMenuIndex) {
				return;
			}
		}
		this.currentMenuIndex = index;
		// A menu with no data or no items opens nothing and clears the active index.
		if (dataList == null || dataList.size() <= currentMenuIndex
				|| dataList.get(currentMenuIndex) == null
				|| dataList.get(currentMenuIndex).getItemNames() == null
				|| dataList.get(currentMenuIndex).getItemNames().size() == 0) {
			currentMenuIndex = -1;
			return;
		}

		//设置选中时的样式(注：dataList为空时不能设置)
		if (view instanceof RelativeLayout) {
			RelativeLayout rLayout = (RelativeLayout) view;
			View childView = rLayout.getChildAt(0);
			if (childView instanceof TextView) {
				TextView selView = (TextView) childView;
				selView.setSelected(true);
				selView.setTextColor(menuTextColorSelected);
			}
		}

		menuAdapter.setData(dataList.get(currentMenuIndex));
		// Computed once from the bar's position at the first open; later moves of the bar do not
		// change it.
		if (validH == 0) {
			int[] loc = new int[2];
			getLocationOnScreen(loc);
			validH = getMeasuredHeight();
			validH = MobileUtil.getScreenRealHeightIntPx() - loc[1] - validH;
		}
		try {
			// The popup is handed to StatsFengxi before it is shown below the bar.
			CIStatsFengxi statsFengxi = StatsFengxi.getInstance();
			statsFengxi.setPopUpwindow(menuListContainer);
			if (menuListContainer != null) {
				menuListContainer.setHeight(validH);
				menuListContainer.showAsDropDown(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// No event is sent when there are fewer stat names than the menu index needs.
		if (statEnable && statContent != null
				&& statContent.size() > currentMenuIndex) {
			StatWrapper.onEvent(getContext(),
					statContent.get(currentMenuIndex));
		}
	}

	/**
	 * Closes the popup and stores the item on the active menu's data, so the next setData for that
	 * menu highlights it.
	 */
	public void onMenuListItemClick(int itemPos) {
		dismissPopupwindow();
		if (dataList != null
				&& dataList.get(currentMenuIndex) != null) {
			dataList.get(currentMenuIndex).setSelectedItemPos(itemPos);
		}
		if (listener == null) {
			return;
		}
		listener.onMenuBarItemClick(currentMenuIndex, itemPos);
	}

	public void resetMenu() {
		removeAllMenu();
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		// A single null entry stops the rebuild after the old views are removed, leaving the bar
		// empty.
		for (MultipleMenuData temp : dataList) {
			if (temp == null) {
				return;
			}
		}

		for (int i = 0; i < dataList.size(); i++) {
			addMenuUI(dataList.get(i));

			// Dividers go only between titles, not after the last one.
			if (i != dataList.size() - 1) {
				ImageView divider = new ImageView(getContext());
				divider.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
				divider.setBackgroundColor(dividerColor);
				addView(divider);
			}
		}

		//menu popupwindow list container
		View containerRoot = LayoutInflater.from(getContext()).inflate(
				R.layout.multiple_menu_popup_layout_blue, null);
		// Taps on the background area around the list reach onClick, which dismisses the popup.
		containerRoot.findViewById(R.id.multiple_menu_popup_bg)
		.setOnClickListener(this);

		if (menuAdapter == null) {
			menuAdapter = new BlueMultipleMenuAdapter(this,
					menuItemClickSelected, menuItemClickDefault,
					menuItemLayoutSelected, menuItemLayoutDefault);
		}

		menuList = (ListView) containerRoot
				.findViewById(R.id.multiple_menu_popup_list);

		if (dividerItemColor != -1) {
			menuList.setDivider(getContext().getResources().getDrawable(
					dividerItemColor));
			menuList.setDividerHeight(1);
		}

		menuList.setAdapter(menuAdapter);
		// The PopupWindow is created only once; later resets swap its content view and keep the
		// same dismiss listener.
		if (menuListContainer == null) {
			menuListContainer = new PopupWindow(containerRoot,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			menuListContainer
			.setOnDismissListener(new PopupWindow.OnDismissListener() {

				// Restores the active title's default style however the popup is closed.
				@Override
				public void onDismiss() {
					if (currentMenuIndex != -1
							&& currentMenuIndex >= 0
							&& menuTitles != null
							&& menuTitles.size() > currentMenuIndex
							&& menuTitles.get(currentMenuIndex) != null) {
						menuTitles.get(currentMenuIndex).setSelected(false);
						menuTitles.get(currentMenuIndex)
						.setTextColor(menuTextColorDefault);
					}
				}
			});
		} else {
			try {
				menuListContainer.setContentView(containerRoot);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setDataList(ArrayList<MultipleMenuData> dataList) {
		if (dataList == null) {
			return ;
		}
		this.dataList = dataList;
		resetMenu();
	}

	/**
	 * Only the RelativeLayout title containers are changed, not the ImageView dividers; onClick
	 * also checks this flag.
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof RelativeLayout) {
				getChildAt(i).setClickable(enable);
			}
		}
	}

	/**
	 * Replaces the item names in the stored data; the popup shows them the next time the menu
	 * opens, because onClick calls setData again.
	 */
	public void setMenuList(int index, ArrayList<String> itemList) {
		if (dataList == null || index < 0 || index >= dataList.size()
				|| dataList.get(index) == null) {
			return;
		}
		dataList.get(index).setItemNames(itemList);
	}

	public void setMenuList(int index, String[] itemList) {
		if (dataList == null || index < 0 || index >= dataList.size()
				|| dataList.get(index) == null) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		Collections.addAll(list, itemList);
		dataList.get(index).setItemNames(list);
	}

	/**
	 * The given positions become the rows that show the arrow and hint text in that menu's list.
	 */
	public void setMenuListSpecialItemPos(ArrayList<Integer> specialItemPos,
			int menuIndex) {
		if (specialItemPos == null) {
			return;
		}
		MultipleMenuData temp = dataList.get(menuIndex);
		if (temp == null) {
			return;
		}
		temp.setRightArrowPos(specialItemPos);
	}

	/**
	 * Updates both the title view and the data title, since the adapter matches the title text to
	 * highlight a row when nothing is selected.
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
		if (dataList != null && index < dataList.size()
				&& dataList.get(index) != null) {
			dataList.get(index).setTitle(title);
		}
	}

	public void setOnMenuBarItemClickListener(IOnMenuBarItemClickListener l) {
		listener = l;
	}

	/**
	 * Acts on whichever menu's data the adapter holds, which is the menu opened last.
	 */
	public void setSelectedItem(int pos) {
		if (this.menuAdapter != null) {
			menuAdapter.setItemSelected(pos);
		}
	}

	/**
	 * set the menu title text size
	 */
	public void setTitleTextSize(float sp) {
		// With no titles yet, the call has no effect and currentTextSize keeps its old value.
		if (menuTitles == null || menuTitles.size() == 0) {
			return;
		}
		// Stored so titles created later by createMenuUI use the same size; the value is applied
		// in pixels.
		currentTextSize = sp;
		for (TextView temp : menuTitles) {
			temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
		}
	}

	private void addMenuUI(MultipleMenuData data) {
		TextView view = createMenuUI(data);
		if (menuTitles == null) {
			menuTitles = new ArrayList<TextView>();
		}
		menuTitles.add(view);
	}

	/**
	 * Inflates one title container, styles its text, adds the container to this bar and returns
	 * the title text view.
	 */
	private TextView createMenuUI(MultipleMenuData data) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View container = inflater.inflate(R.layout.multiple_menu, null);
		TextView menuTitle = (TextView) container
				.findViewById(R.id.multiple_menu_bar_item_text);
		menuTitle.setText(data.getTitle());
		menuTitle.setCompoundDrawablePadding(18);
		menuTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				menuRightDrawable, 0);
		menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
		menuTitle.setTextColor(menuTextColorDefault);
		menuTitle.setSelected(false);
		menuTitle.setGravity(Gravity.CENTER);
		RelativeLayout parentRLayout = (RelativeLayout) container
				.findViewById(R.id.multiple_menu_bar_item);
		// Zero width with weight 1 gives every title an equal share of the bar's width.
		parentRLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1.0f));

		// The data index stored here is what onClick parses to find the menu.
		parentRLayout.setTag(data.getIndex());
		parentRLayout.setOnClickListener(this);
		this.addView(parentRLayout);
		return menuTitle;
	}

	/**
	 * removeAllViews drops the dividers as well as the titles.
	 */
	private void removeAllMenu() {
		dismissPopupwindow();
		if (menuTitles != null) {
			menuTitles.clear();
		}

		removeAllViews();
	}

	public ArrayList<MultipleMenuData> getDataList() {
		return dataList;
	}
	
	public boolean isEnable() {
		return enable;
	}

}
