/*
 * Supplies the rows of a drop-down list from one MultipleMenuData: each row shows an item name,
 * and rows listed in the data's right-arrow positions also show a hint text and the arrow image.
 * getView reuses row views through a Holder kept in the view tag, resets every styled property,
 * then applies the highlighting. A row click reads the holder's position and forwards it to the
 * IMultipleMenuBar listener. setData and setItemSelected both update itemSelected and call
 * notifyDataSetChanged. Highlighting follows the stored selected position, or, when that is -1,
 * the row whose name matches the title ignoring case.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.ArrayList;

public class BlueMultipleMenuAdapter extends BaseAdapter implements View.OnClickListener {

	private int itemColorSelected;
	private int itemColorDefault;
	private int itemLayoutSelectedColorId;
	private int itemLayoutDefaultColorId;

	private MultipleMenuData data;
	private IMultipleMenuBar listener;
	/**
	 * -1 means no explicit selection; getView then highlights the row whose name equals the data
	 * title instead.
	 */
	private int itemSelected = -1;

	/**
	 * The two item colors are used as text colors, while the two layout values are used directly
	 * as GradientDrawable colors; -1 for either one turns off the custom row background.
	 */
	public BlueMultipleMenuAdapter(IMultipleMenuBar listener, 
			int itemColorSelected, int itemColorDefault,
			int itemLayoutSelectedColorId,
			int itemLayoutDefaultColorId) {
		this.listener = listener;

		this.itemColorSelected = itemColorSelected;
		this.itemColorDefault = itemColorDefault;
		this.itemLayoutDefaultColorId = itemLayoutDefaultColorId;
		this.itemLayoutSelectedColorId = itemLayoutSelectedColorId;
	}

	@Override
	public int getCount() {
		// With no data or no name list the list is simply empty, so getView is never asked for a
		// row.
		if (data == null || data.getItemNames() == null) {
			return 0;
		}
		return data.getItemNames().size();
	}

	@Override
	public Object getItem(int position) {
		if (data == null 
				|| data.getItemNames() == null 
				|| position < 0 
				|| position >= data.getItemNames().size()) {
			return null;
		}
		return data.getItemNames().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		Holder holder = null;
		// Only a freshly inflated row gets a Holder and the click listener; a recycled row already
		// carries both in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.multiple_menu_item_blue,
					null);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.multiple_menu_item_text);
			holder.textView.setTextColor(itemColorDefault);
			// Set here and again below on every bind, so a recycled row always reports the
			// position it currently shows.
			holder.pos = pos;
			holder.arrow = (ImageView)convertView.findViewById(R.id.multiple_menu_bar_item_img);
			holder.hint = (TextView) convertView.findViewById(R.id.multiple_menu_item_right_text);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.multiple_menu_item_rlayout);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (Holder)convertView.getTag();
		}

		// A new StateListDrawable is built on each bind. The pressed state is added before the
		// empty state set because the empty set matches every state and would otherwise win.
		if (itemLayoutSelectedColorId != -1
				&& itemLayoutDefaultColorId != -1) {
			//set default color
			GradientDrawable drawBg = new GradientDrawable();
			StateListDrawable stateDraw = new StateListDrawable();
			drawBg.setColor(itemLayoutDefaultColorId);

			//set pressed color
			GradientDrawable drawBg1 = new GradientDrawable();
			drawBg1.setColor(itemLayoutSelectedColorId);
			stateDraw.addState(new int[] {android.R.attr.state_pressed}, drawBg1);
			stateDraw.addState(new int[] {}, drawBg);
			holder.itemLayout.setBackgroundDrawable(stateDraw);
		}
		// Every property is reset first, because a recycled row may still show the arrow, hint or
		// selected color from the position it displayed before.
		holder.textView.setTextColor(itemColorDefault);
		holder.pos = pos;
		holder.arrow.setVisibility(View.GONE);
		holder.arrow.setSelected(false);
		holder.hint.setVisibility(View.GONE);
		holder.hint.setText("");
		holder.hint.setTextColor(itemColorDefault);
		if (data == null) {
			return convertView;
		}

		ArrayList<String> nameList = data.getItemNames();
		String title = data.getTitle();
		if (nameList != null 
				&& pos < nameList.size()
				&& pos >= 0 
				&& nameList.get(pos) != null) {
			holder.textView.setText(nameList.get(pos));
			// The title match applies only when nothing is explicitly selected. For example, title
			// "All" and names ["all", "x"] highlight row 0.
			if (itemSelected == -1 && nameList.get(pos).equalsIgnoreCase(title)) {
				//set selected item color
				holder.textView.setTextColor(itemColorSelected);
				holder.arrow.setVisibility(View.VISIBLE);
			}
		}

		ArrayList<Integer> rightIndex = data.getRightArrowPos();
		if (rightIndex != null 
				&& rightIndex.size() > 0) {
			// rightArrowPos and hintList are parallel lists. For example, with rightArrowPos [2,
			// 5] and hintList ["a", "b"], row 5 shows "b". A missing hint leaves the hint empty.
			int index = rightIndex.indexOf(pos);
			if (index > -1) {
				holder.hint.setVisibility(View.VISIBLE);

				holder.arrow.setVisibility(View.VISIBLE);

				ArrayList<String> hintList = data.getHintList();
				if (hintList != null && hintList.size() > 0 
						&& index < hintList.size()) {
					holder.hint.setText(hintList.get(index));
				}
			}
			// The arrow's selected state and the hint color change only inside this branch, so
			// they need a non-empty right-arrow list.
			if (itemSelected != -1 && pos == itemSelected) {
				//set selected item color
				holder.arrow.setSelected(true);
				holder.hint.setTextColor(itemColorSelected);
			}
		}

		// An explicit selection colors the text and shows the arrow whether or not the row is a
		// right-arrow position.
		if (itemSelected != -1 && pos == itemSelected) {
			holder.textView.setTextColor(itemColorSelected);
			holder.arrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Ignores views without a Holder tag, so only row views built in getView can report a
		// click.
		if (v == null || !(v.getTag() instanceof Holder)) {
			return ;
		}
		Holder holder = (Holder)v.getTag();

		if (listener == null) {
			return ;
		}
		listener.onMenuListItemClick(holder.pos);
	}

	/**
	 * A null argument keeps the previous data and selection.
	 */
	public void setData(MultipleMenuData menuData) {
		if (menuData == null) {
			return ;
		}
		this.data = menuData;

		// The selection is taken from the data itself, so each menu restores its own selected row
		// when it is shown.
		itemSelected = data.getSelectedItemPos();
		notifyDataSetChanged();
	}

	/**
	 * The position is written back to the data as well, so a later setData with the same data
	 * restores it.
	 */
	public void setItemSelected(int pos) {
		itemSelected = pos;
		if (data != null) {
			data.setSelectedItemPos(itemSelected);
		}
		notifyDataSetChanged();
	}

	public int getItemSelected() {
		return this.itemSelected;
	}

	/**
	 * Caches the row's child views and its current position so rebinding and clicks avoid
	 * findViewById.
	 */
	public class Holder {
		public RelativeLayout itemLayout;
		public TextView textView;
		public int pos;
		public ImageView arrow;
		public TextView hint;

		private Holder() {
		}
	}
}
