/*
 * Lets the user choose between debit and credit card types and returns a numeric card kind to the
 * caller. The incoming "cardTypeCode" extra, matched against the two labels, sets the initial
 * selection. When a different row is tapped, its position is mapped through a fixed array into the
 * result.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class ChoiceCardActivity extends UmbrellaBaseActiviy {
	
	private CornerListView mCardTypesListView;
	private CornerListViewAdapter mCornerListViewAdapter;
	
	// card kind returned for each list position: debit, credit
	private static final int[] CARDKINDSRETURN = {1, 2};
	
	
	/**
	 * Maps the label to its list position: debit gives 0, credit gives 1, and any other value,
	 * including null, gives -1.
	 */
	private int getDefaultSelectedCardType() {	
		String s = getIntent().getStringExtra("cardTypeCode");
		if ("借记卡".equalsIgnoreCase(s)) {
			return 0;
		} 
		if ("信用卡".equalsIgnoreCase(s)) {
			return 1;
		}
		return -1;
	}
	
	private void setTitle(){
		this.getTitleContext();
		this.setTitleText(this.getString(R.string.card_choice));
		this.setLeftButtonText(R.string.no);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.choicecard_dialog);
		setTitle();
		
		initView();
	}
	
	private void initView(){
		mCardTypesListView = (CornerListView)findViewById(R.id.card_type_list_view);
		mCornerListViewAdapter = new CornerListViewAdapter(this, new String[]{"借记卡", "信用卡"}, getDefaultSelectedCardType());
		mCardTypesListView.setAdapter(mCornerListViewAdapter);
		mCardTypesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Re-selecting the current row closes the screen without a result, so the caller's
				// choice stays as it was.
				if(position==mCornerListViewAdapter.getSelectedPosition()){
					finish();
					return;
				}
				mCornerListViewAdapter.setSelectedPosition(position);
				Bundle b = new Bundle();
				// Position 0 returns kind 1 and position 1 returns kind 2; the array must stay
				// aligned with the two labels built in initView.
				b.putInt("cardKind", CARDKINDSRETURN[position]);
				Intent intent = new Intent();
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();				
			}
		});
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);		
		finish();
	}
}
