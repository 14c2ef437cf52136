/*
 * Supplies a list of payment options to an AdapterView. The list can be replaced wholesale or
 * edited in place by index, and every change calls notifyDataSetChanged so the view redraws. Each
 * row shows an icon chosen from the item's image id, a title, a description and a "new" badge.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.view.bean.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择Aadpter
 */
public class PayTypesListtAdapter extends BaseAdapter {

	/**
	 * Starts empty; setPayTypes can replace it with null, after which getCount returns 0 and every
	 * edit method does nothing.
	 */
	private List<PayType> paytypes = new ArrayList<PayType>();
	private Context mContext;

	public PayTypesListtAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 更新支付方式列表
	 * @param paytypes
	 */
	public void setPayTypes(List<PayType> paytypes) {
		// Keeps the caller's list itself, so later edits through this adapter also change that
		// list.
		this.paytypes = paytypes;
		notifyDataSetChanged();
	}

	/**
	 * 获取支付方式列表
	 * @return List<PayType>
	 */
	public List<PayType> getPayTypes() {
		// Returns the same live list the adapter edits and renders.
		return this.paytypes;
	}

	@Override
	public int getCount() {
		return paytypes != null ? paytypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not a PayType; callers that need the item must
		// use getPayTypes().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 在列表末尾添加一条数据
	 * @param payType
	 */
	public void addItem(PayType payType) {

		if (paytypes != null && payType != null) {

			paytypes.add(payType);
			notifyDataSetChanged();
		}
	}

	/**
	 * index may equal size(), which appends; unlike addItem, a null payType is inserted.
	 */
	public void addItemWithIndex(int index, PayType payType) {
		if (paytypes != null && index >= 0 && index <= paytypes.size()) {

			paytypes.add(index, payType);
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除数据
	 * @param index
	 */
	public void deleteItem(int index) {

		if (paytypes != null && index >= 0 && index < paytypes.size()) {

			paytypes.remove(index);
			notifyDataSetChanged();
		}
	}

	public void updatePayTypeState(int index, boolean isNew) {
		if (paytypes != null && index >= 0 && index < paytypes.size()) {
			// Changes the PayType object itself, so any other holder of that object sees the new
			// flag.
			paytypes.get(index).setNew(isNew);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;

		// Any exception while binding is printed, and the view is returned as far as it was
		// filled.
		try {
			LayoutInflater flater = LayoutInflater.from(mContext);

			if (convertView == null) {

				row = flater.inflate(R.layout.paytypes_list_item, null);
			} else {
				row = convertView;
			}

			ImageView type_image = (ImageView) row.findViewById(R.id.pay_type_image);
			TextView title = (TextView) row.findViewById(R.id.pay_type_title);
			TextView detail_produce = (TextView) row.findViewById(R.id.pay_type_detail_produce);
			ImageView new_image = (ImageView) row.findViewById(R.id.pay_type_new);
			PayType paytype = paytypes.get(position);
			if (paytype != null) {

				// Ids outside 0 to 3 leave the background as it was, which on a recycled row is
				// the previous item's icon.
				switch (paytype.getImgageId()) {
				case 0:
					type_image.setBackgroundResource(R.drawable.fast_pay_icon);
					break;

				case 1:
					type_image.setBackgroundResource(R.drawable.voice_pay_icon);
					break;

				case 2:
					type_image.setBackgroundResource(R.drawable.convient_pay_icon);
					break;
				case 3:
					type_image.setBackgroundResource(R.drawable.bank_collecting_icon);
					break;

				default:
					break;
				}
				if (paytype.isNew()) {

					new_image.setVisibility(View.VISIBLE);
				} else {

					new_image.setVisibility(View.GONE);
				}

				title.setText(paytype.getTitle());
				detail_produce.setText(paytype.getDetailProduce());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return row;
	}

}
