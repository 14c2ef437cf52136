/*
 * Shows a list of payment types, one row per ItemState, and picks each row's icon from the item's
 * level. Each mutator (addItem, insertItem, removeItem, setItems, setChecked) changes the shared
 * items list and then calls notifyDataSetChanged, so the attached list redraws from the same list
 * that getCount and getView read. Mutators given an out-of-range position do nothing and raise no
 * error.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;

import app.intellect.model.ItemState;

public class PayTypeAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Backs every row; getCount reports its size, and getCount returns 0 when setItems has stored
	 * null.
	 */
	public List<ItemState> items = new ArrayList<ItemState>();

	public PayTypeAdapter(Context context) {
		this.context = context;
	}

	public void addItem(ItemState item) {
		// Null items are skipped here, so a list built only through addItem holds no null entries.
		if (this.items != null && item != null) {
			this.items.add(item);
			notifyDataSetChanged();
		}
	}

	public void insertItem(int location, ItemState item) {
		// Allows location equal to size, which appends: with 3 items, location 3 adds at the end,
		// while location 4 is ignored.
		if (this.items != null && location >= 0 && location <= this.items.size()) {
			this.items.add(location, item);
			notifyDataSetChanged();
		}
	}

	public void removeItem(int location) {
		if (this.items != null && location >= 0 && location < this.items.size()) {
			this.items.remove(location);
			notifyDataSetChanged();
		}
	}

	public void setItems(List<ItemState> items) {
		// Keeps the caller's list object itself, so later changes the caller makes to it show up
		// after the next notify.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setChecked(int which, boolean checked) {
		if (this.items != null && which >= 0 && which < this.items.size()) {
			// The visible flag set here is what getView reads to show or hide the pay_type_new
			// badge.
			this.items.get(which).setVisible(checked);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Any exception while binding is printed and swallowed; the view returned may be only
		// partly filled, or null if inflation failed.
		try {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			if (convertView == null) {

				view = inflater.inflate(R.layout.paytypes_list_item, null);

			} else {
				view = convertView;
			}
			ImageView typeImageView = (ImageView) view.findViewById(R.id.pay_type_image);
			
			TextView titleView = (TextView) view.findViewById(R.id.pay_type_title);
			TextView detailView = (TextView) view
					.findViewById(R.id.pay_type_detail_produce);
			ImageView newImg = (ImageView) view.findViewById(R.id.pay_type_new);
			
			ItemState item = this.items.get(position);

			if (item != null) {
				int level = item.getLevel();
				
				// Levels 0 to 5 each map to one icon; any other level leaves the image background
				// as it was.
				switch(level){
				case 0:
					typeImageView.setBackgroundResource(R.drawable.fast_pay_icon);
					break;
				case 1:
					typeImageView.setBackgroundResource(R.drawable.voice_pay_icon);
					break;
				case 2:
					typeImageView.setBackgroundResource(R.drawable.convient_pay_icon);
					break;
				case 3:
					typeImageView.setBackgroundResource(R.drawable.bank_collecting_icon);
					break;
				case 4:
					typeImageView.setBackgroundResource(R.drawable.icon_pay_du);
					break;
				case 5:
					typeImageView.setBackgroundResource(R.drawable.wire_transfer);
					break;
				}

				// GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
				if (item.isVisible()) {
					newImg.setVisibility(View.VISIBLE);
				} else {
					newImg.setVisibility(View.GONE);
				}
				titleView.setText(item.getLabel());
				detailView.setText(item.getName());

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

	public List<ItemState> getItems() {
		return this.items;
	}

}
