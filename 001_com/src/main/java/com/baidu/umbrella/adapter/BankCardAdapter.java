/*
 * Shows KuaiQianCard rows from the inherited listData in one of two modes: a normal mode that
 * marks the default card, or an edit mode that marks the single selected row. Selection is one
 * index, selectedPosition, where -1 means none. selectedItem toggles it, and getSelectedItem and
 * deleteSelectedItem act on it. Default-card changes rewrite the cards' own isDefaultCard flags.
 * State changes call notifyDataSetChanged, and getView then redraws each row through initView.
 */
package com.baidu.umbrella.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

/**
 * BankCardAdapter 我的钱包中银行卡配置 
 *
 */
public class BankCardAdapter extends UmbrellaBaseAdapter<KuaiQianCard> {

	/**
	 * Child views looked up once per inflated row and kept in the view tag for reuse.
	 */
	class ViewHolder {
		TextView cardNumTextlabel;
		TextView cardTypeTextview;
		TextView bankNameTextview;

		ImageView checkboxImageBtn;
		ImageView defaultChoicedImageBtn;
	}

	/**
	 * Decides in initView whether rows show the selection checkbox (true) or the default-card
	 * marker (false).
	 */
	private boolean isEditState = false;

	public boolean isEditState() {
		return isEditState;
	}

	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
		notifyDataSetChanged();
	}

	/**
	 * 获取默认银行卡的位置，无默认卡时返回0
	 */
	public int getDefaultCardPosition() {
		// The first card flagged as default wins, so a second flagged card further down is never
		// reported.
		int pos = 0;
		if (listData != null) {
			int size = listData.size();
			for (int i = 0; i < size; i++) {
				if (listData.get(i) != null && listData.get(i).isDefaultCard()) {
					pos = i;
					break;
				}
			}
		}
		return pos;
	}

	private int selectedPosition = -1; // -1 表示都没选中

	/**
	 * Negative or too-large positions and null entries are ignored. Every flag is cleared before
	 * one is set, which leaves exactly the chosen card as default.
	 */
	public void setDefaultCard(int position) {
		if (listData != null && position < listData.size()
				&& position >= 0) {
			if (listData.get(position) != null) {
				int size = listData.size();
				// 去掉旧的默认卡标识，并设置新的默认卡
				for (int i = 0; i < size; i++) {
					listData.get(i).setDefaultCard(false);
				}
				listData.get(position).setDefaultCard(true);

				notifyDataSetChanged();
			}
		}		
	}

	/**
	 * 获取当前选中状态的银行卡
	 * 
	 * @return
	 */
	public KuaiQianCard getSelectedItem() {
		// Returns null when selectedPosition is -1 or lies beyond the current list size.
		KuaiQianCard bankCardInfo = null;
		if (listData != null && selectedPosition < listData.size()
				&& selectedPosition >= 0) {
			bankCardInfo = listData.get(selectedPosition);
		}
		return bankCardInfo;
	}
	
	/**
	 * 删除当前选中状态的银行卡
	 */
	public void deleteSelectedItem() {
		// Example: cards A, B (default), C with B selected. Removing index 1 leaves A, C; because
		// B was the default, A is flagged as default. The selection then resets to -1.
		if (listData != null && selectedPosition >= 0
				&& selectedPosition < listData.size()) {
			boolean isDefaultCard = listData.get(selectedPosition)
					.isDefaultCard();
			// remove
			listData.remove(selectedPosition);
			// reset
			if (isDefaultCard && listData.size() >= 1) {// remove 之后，默认卡丢失，
														// 则将第一个重置为默认卡
				listData.get(0).setDefaultCard(true);
			}
			selectedPosition = -1; // 删除后清空选中状态
			notifyDataSetChanged();
		}
	}

	public void selectedItem(int position) {
		// Selecting a new non-negative position moves the selection to it; selecting the same
		// position again clears it to -1. Negative input changes nothing. Only the lower bound is
		// checked here, and readers check the upper one.
		if (position != selectedPosition && position >= 0) {
			selectedPosition = position;
			notifyDataSetChanged();
		} else if(position == selectedPosition && position >= 0){
			selectedPosition = -1;
			notifyDataSetChanged();
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void clearSelectedItem() {
		// Unlike the other setters, this does not call notifyDataSetChanged, so rows keep their
		// checked look until the next redraw.
		selectedPosition = -1;
	}

	/**
	 * 返回被选中的银行卡数量
	 * 
	 * @return
	 */
	public int getSelectedCount() {
		// Counts each card's own isSelected flag, which is separate from selectedPosition.
		int selectCount = 0;
		if (listData == null) {
			return 0;
		}
		for (int i = 0; i < listData.size(); i++) {
			if (listData.get(i).isSelected()) {
				selectCount++;
			}
		}
		return selectCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_bankcars_item, null);
			holder = new ViewHolder();
			holder.bankNameTextview = (TextView) view
					.findViewById(R.id.bank_name_textview);
			holder.cardNumTextlabel = (TextView) view
					.findViewById(R.id.card_num_textlabel);
			holder.cardTypeTextview = (TextView) view
					.findViewById(R.id.card_type_textview);
			holder.checkboxImageBtn = (ImageView) view
					.findViewById(R.id.checkbox_image_btn);
			holder.defaultChoicedImageBtn = (ImageView) view
					.findViewById(R.id.default_choiced_image_btn);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		initView(holder, position);
		return view;
	}

	private void initView(ViewHolder holder, int position) {
		// An invalid position leaves the recycled holder's views as they were.
		if (listData == null || position < 0 || position >= listData.size())
			return;
		KuaiQianCard bankcardInfo = listData.get(position);

		if (isEditState) {
			holder.checkboxImageBtn.setVisibility(View.VISIBLE);
			holder.defaultChoicedImageBtn.setVisibility(View.GONE);
			if (position == selectedPosition) {
				holder.checkboxImageBtn
						.setBackgroundResource(R.drawable.bank_edit_checked);// 选中
			} else {
				holder.checkboxImageBtn
						.setBackgroundResource(R.drawable.bank_edit_unchecked);// 未选中
			}
		} else {
			holder.checkboxImageBtn.setVisibility(View.GONE);
			holder.defaultChoicedImageBtn.setVisibility(View.VISIBLE);
			if (bankcardInfo.isDefaultCard()) {
				holder.defaultChoicedImageBtn
						.setBackgroundResource(R.drawable.bank_edit_checked);
			} else {
				// INVISIBLE rather than GONE, so the hidden marker still takes its space in the
				// row.
				holder.defaultChoicedImageBtn.setVisibility(View.INVISIBLE);
			}
		}

		// Empty fields clear a recycled view's previous text.
		if (!TextUtils.isEmpty(bankcardInfo.getBankName())) {
			holder.bankNameTextview.setText(bankcardInfo.getBankName());
		} else {
			holder.bankNameTextview.setText("");
		}
		if (!TextUtils.isEmpty(bankcardInfo.getCardTypeName())) {
			holder.cardTypeTextview.setText(bankcardInfo.getCardTypeName());
		} else {
			holder.cardTypeTextview.setText("");
		}
		if (!TextUtils.isEmpty(bankcardInfo.getShortCardNo())) {
			String cardNum = getHideNumber(bankcardInfo.getShortCardNo());
			holder.cardNumTextlabel.setText(cardNum);
		} else {
			holder.cardNumTextlabel.setText("");
		}
	}

	/**
	 * Keeps the first length/2 and the last length/2 characters with four asterisks between them;
	 * for an odd length the middle character is dropped. Example: "abcdefg" has length 7, so left
	 * is 3 and right is 4, giving "abc****efg". Null input gives an empty string.
	 */
	private String getHideNumber(String cardNoStr) {

		String cardNo = null;
		if (null == cardNoStr) {
			cardNo = "";
		} else {
			int length = cardNoStr.length();
			int left = length / 2;
			CharSequence start = cardNoStr.subSequence(0, left);
			int right = length - left;
			CharSequence end = cardNoStr.subSequence(right, length);

			cardNo = start + "****" + end;
		}

		return cardNo;
	}
}
