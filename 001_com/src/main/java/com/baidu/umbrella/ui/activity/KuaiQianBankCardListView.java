/*
 * Shows the payment bank cards passed in by the caller. The user can pick a default card, or
 * switch to an edit mode from the title bar, select one card and unbind it through a presenter.
 * isEdit holds the mode and is copied into the adapter, and inflateBottomState enables the delete
 * bar only while a card is selected in edit mode. Back and the add-card footer both leave through
 * exitActivity, which returns the list and the chosen position. initView must run before initData,
 * because initData fills the adapter and footer that initView creates.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.umbrella.adapter.BankCardAdapter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianCard;

import app.presenter.KuaiQianUnbindCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class KuaiQianBankCardListView extends PayBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View bottomLayout;
	/**
	 * True while the screen is in card-management mode; only onEditEvent toggles it.
	 */
	private boolean isEdit = false;
	private View footView;
	private BankCardAdapter bankCardAdapter;
	/**
	 * Set when the add-card footer is tapped, so getDefaultCarPosition reports -1 and
	 * KuaiQianMainActivity opens the new-card flow.
	 */
	private boolean isCreateNewCard = false;
	private ListView listView;
	private View footLayout;
	private TextView rightButtonText;
	private KuaiQianUnbindCardPresenter kuaiQianUnBindCardInfoPresenter;
	private List<KuaiQianCard> kuaiQianCardList;

	// 解绑后，重新刷新最新数据
	private NetCallBack<KuaiQianBaseResponse> unBindCardResponseNetCallBack = new NetCallBack<KuaiQianBaseResponse>() {
		@Override
		public void onReceivedData(KuaiQianBaseResponse response) {
			// The waiting dialog is dismissed before the null check, so it closes even when no
			// usable response arrives.
			hideWaitingDialog();
			if (response != null) {
				// Removes whatever the adapter has selected when the response arrives, not a card
				// captured when the request was sent.
				bankCardAdapter.deleteSelectedItem();
				inflateBottomState();
				StatWrapper.onEvent(KuaiQianBankCardListView.this,
						getString(R.string.cw_kuaiqian_deletecard));
			}
		}

		@Override
		public void onReceivedDataFailed(long l) {
			hideWaitingDialog();
		}
	};

	/**
	 * Does nothing when no card is selected; the presenter is created on the first unbind and
	 * reused afterwards with the same callback.
	 */
	private void deleteBankCard() {
		long ucid = Utils.getUcid(DataManager.getInstance().getContext());
		KuaiQianCard card = bankCardAdapter.getSelectedItem();
		if (card != null) {
			if (kuaiQianUnBindCardInfoPresenter == null) {
				kuaiQianUnBindCardInfoPresenter = new KuaiQianUnbindCardPresenter(
						unBindCardResponseNetCallBack);
			}
			loadingProgress(this);
			kuaiQianUnBindCardInfoPresenter.unbindCard(ucid, card.getShortCardNo(),
					card.getBankId());
		}
	}

	/**
	 * Returns the list and position under the same keys this screen was launched with; the cast
	 * relies on the list having come from getParcelableArrayListExtra.
	 */
	private void exitActivity() {
		Intent intent = new Intent();
		intent.putExtra("card_list",
				(ArrayList<KuaiQianCard>) kuaiQianCardList);
		intent.putExtra("key_selected_item", getDefaultCarPosition());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Example: after a footer tap this gives -1; otherwise it gives the adapter's default
	 * position, or 0 if no adapter exists.
	 */
	private int getDefaultCarPosition() {
		int position = 0;
		if (isCreateNewCard) {
			position = -1;
		} else if (bankCardAdapter != null) {
			position = bankCardAdapter.getDefaultCardPosition();
		}
		return position;
	}

	/**
	 * A negative selected position means nothing is selected, so the delete bar stays disabled.
	 */
	private void inflateBottomState() {
		if (!isEdit) {
			bottomLayout.setEnabled(false);
		} else {
			int position = bankCardAdapter.getSelectedPosition();
			if (position >= 0) {
				bottomLayout.setEnabled(true);
			} else {
				bottomLayout.setEnabled(false);
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		List<KuaiQianCard> cardList = intent
				.getParcelableArrayListExtra("card_list");
		int position = intent.getIntExtra("key_selected_item", 0);
		// The instanceof test also rejects null, which leaves kuaiQianCardList null and ends the
		// screen with an error toast below.
		if (cardList instanceof List) {
			kuaiQianCardList = cardList;
		}
		if (kuaiQianCardList != null && kuaiQianCardList.size() > 0) {
			// The first card is flagged as default before the incoming position is applied to the
			// adapter.
			kuaiQianCardList.get(0).setDefaultCard(true);
		}
		if (kuaiQianCardList == null) {
			ConstantFunctions.setToastMessage(this,
					getString(R.string.system_errror));
			finish();
			return;
		}
		bankCardAdapter.setListData(kuaiQianCardList);
		bankCardAdapter.setDefaultCard(position);
		// The add-card footer stays hidden from initView until the data has loaded.
		footView.setVisibility(View.VISIBLE);
	}

	private void initView() {
		setTitleBarRightTipButton();
		// The first child of the right title-bar layout is reused as a plain text label, with its
		// drawables cleared.
		rightButtonText = (TextView) getRightLayout().getChildAt(0);
		rightButtonText.setGravity(Gravity.CENTER_VERTICAL);
		rightButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		rightButtonText.setTextColor(ContextCompat.getColor(this,
				R.color.color_0066ff));
		rightButtonText.setText("\u7ba1\u7406");
		listView = (ListView) findViewById(R.id.base_listview);

		bottomLayout = findViewById(R.id.bottom_layout);
		bottomLayout.setOnClickListener(this);
		bottomLayout.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this);
		footView = inflater.inflate(R.layout.layout_edit_bank_card_foot, null);
		// As a list footer its row position equals the card count, which is why onItemClick
		// compares position with getCount().
		listView.addFooterView(footView);
		footLayout = footView.findViewById(R.id.edit_bank_list_foot_layout);
		footLayout.setOnClickListener(this);

		bankCardAdapter = new BankCardAdapter();
		listView.setAdapter(bankCardAdapter);
		listView.setOnItemClickListener(this);
		isEdit = false;
		footView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bottom_layout) {
			showDeleteCardDialog();
		} else if (id == R.id.edit_bank_list_foot_layout) {
			// Must be set before exitActivity so that the returned position is -1.
			isCreateNewCard = true;
			exitActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the footer row are ignored. In edit mode a tap selects the card for deletion;
		// otherwise it makes that card the default.
		if (bankCardAdapter != null && bankCardAdapter.getCount() > position) {
			if (isEdit) {
				bankCardAdapter.setEditState(true);
				bankCardAdapter.selectedItem(position);
				inflateBottomState();
			} else {
				bankCardAdapter.setDefaultCard(position);
			}
		}
	}

	@Override
	public void onTitleBarRightButtonClick(View v) {
		super.onTitleBarRightButtonClick(v);
		onEditEvent();
	}

	private void onEditEvent() {
		// Edit mode hides the back view and the footer and shows the delete bar; leaving edit mode
		// reverses each of these.
		isEdit = !isEdit;
		if (isEdit) {
			setBackViewVisibility(View.INVISIBLE);
			rightButtonText.setText(R.string.complete);
			bottomLayout.setEnabled(true);
			bottomLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.INVISIBLE);
			setNavTitleText(getString(R.string.edit_pay_bank_card));
		} else {
			setBackViewVisibility(View.VISIBLE);
			rightButtonText.setText(R.string.edit_str);
			bottomLayout.setEnabled(false);
			bottomLayout.setVisibility(View.GONE);
			footView.setVisibility(View.VISIBLE);
			setNavTitleText(getString(R.string.choice_pay_bank_card));
		}
		if (bankCardAdapter != null) {
			bankCardAdapter.setEditState(isEdit);
			bankCardAdapter.notifyDataSetChanged();
		}
		// Runs last and overrides the enabled state set above, so entering edit mode with nothing
		// selected leaves the delete bar disabled.
		inflateBottomState();
	}

	private void showDeleteCardDialog() {
		// Only the confirm button has a listener, and it triggers deleteBankCard; an exception
		// while showing the dialog is printed and swallowed.
		try {
			showNormalAutoDismissDialog(
					getString(R.string.delete_bank_card_title),
					getString(R.string.delete_bank_card_content),
					getString(R.string.cancle),
					getString(R.string.commit), null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteBankCard();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getContentResId() {
		return R.layout.activity_kuaiqian_carlist;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.choice_pay_bank_card);
	}

	@Override
	public void onClickBack() {
		// Back returns the current list and selection to the caller instead of only closing.
		exitActivity();
	}
}
