/*
 * Shows two side-by-side wheel pickers filled from a serialized TwoWheelChoiceData passed in the
 * launching intent. Each wheel is moved to the item whose id matches one passed in, and the items
 * under the wheels are returned as extras when the complete view is tapped. onCreate must inflate
 * the layout and run initViews before initData, because initData writes to the wheel fields that
 * initViews assigns. Tapping the translucent background closes the screen without setting a
 * result.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.common.TipUtils;
import com.baidu.fengchao.widget.wheelview.WheelItem;
import com.baidu.fengchao.widget.wheelview.WheelItemAdapter;
import com.baidu.fengchao.widget.wheelview.WheelView;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.io.Serializable;
import java.util.List;

public class TwoWheelChoiceActivity extends UmbrellaBaseActiviy implements
		OnClickListener {
	
	private static final String TAG = "TwoWheelChoiceActivity";
		
	/**默认显示几行*/
	private static final int DEFAULT_VISIBLE_COUNT = 5;
	/**默认索引*/
	private static final int DEFAULT_INDEX = 0;
	
	/**整个白色view之外的黑色透明部分*/
	private View alphaBg;
	
	private WheelView bankNameWheel, cardTypeWheel;

	private TextView completeView;
	
	private List<WheelItem> leftItems;
	private List<WheelItem> rightItems;
	
	
	private WheelItem leftCurItem;
	private WheelItem rightCurItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_choose);
		getTitleContext();
		initViews();
		initData();
	}
	
	/**
	 * Reads the intent extras: the two item lists, a visible row count per wheel (default 5), the
	 * items to preselect, and a cyclic flag per wheel (default true, which replaces the true set
	 * in initViews).
	 */
	private void initData(){
		
		// -1 only survives when there is no intent; then the lists also stay null and the screen
		// finishes before the counts are used.
		int leftVisableCount = -1;
		int rightVisableCount = -1;
		
		Intent intent = getIntent();
		if(intent != null){
			TwoWheelChoiceData data = (TwoWheelChoiceData)intent.getSerializableExtra("key_data");
			leftVisableCount = intent.getIntExtra("left_visiable_count", DEFAULT_VISIBLE_COUNT);
			rightVisableCount = intent.getIntExtra("right_visiable_count", DEFAULT_VISIBLE_COUNT);
			if(data != null){
				this.leftItems = data.leftItems;
				this.rightItems = data.rightItems;
			}
			
			// The instanceof check drops an extra of any other type, so that wheel keeps its
			// starting position.
			Serializable leftSeri = getIntent().getSerializableExtra("key_wheel_left_cur_item");
			if(leftSeri != null && leftSeri instanceof WheelItem){
				this.leftCurItem = (WheelItem)leftSeri;
			}
			
			Serializable rightSeri = getIntent().getSerializableExtra("key_wheel_right_cur_item");
			if(rightSeri != null && rightSeri instanceof WheelItem){
				this.rightCurItem = (WheelItem)rightSeri;
			}
			
			boolean leftIsCycle = intent.getBooleanExtra("key_wheel_left_iscycle", true);
			boolean rightIsCycle = intent.getBooleanExtra("key_wheel_right_iscycle", true);
			this.bankNameWheel.setCyclic(leftIsCycle);
			this.cardTypeWheel.setCyclic(rightIsCycle);
			
	}
		
		// Both lists are required; if either is absent, no adapter is set and finish() closes the
		// screen after the error tip.
		if(leftItems == null || rightItems == null){
			LogUtil.E(TAG,"Data is null, so finish!");
			TipUtils.showTip(TwoWheelChoiceActivity.this,getString(R.string.system_errror));
			finish();
		}else{
			bankNameWheel.setAdapter(new WheelItemAdapter(leftItems));
			cardTypeWheel.setAdapter(new WheelItemAdapter(rightItems));
			
			// Visible rows are capped at the list size: 3 items with a requested count of 5 gives
			// 3, while 8 items gives 5.
			int leftV = (leftItems.size() < leftVisableCount ? leftItems.size() : leftVisableCount);
			int rigtV = (rightItems.size() < rightVisableCount ? rightItems.size() : rightVisableCount);
			bankNameWheel.setVisibleItems(leftV);
			cardTypeWheel.setVisibleItems(rigtV);
			
			if(this.leftCurItem != null){
				this.bankNameWheel.setCurrentItem(findItemIndex(leftItems, leftCurItem));
			}
			
			if(this.rightCurItem != null){
				this.cardTypeWheel.setCurrentItem(findItemIndex(rightItems,  rightCurItem));
			}
		}
	}
	
	/**
	 * Returns the position of the first item whose id equals lastvalue's id, or DEFAULT_INDEX (0)
	 * when none matches; for example, ids [a, b, c] with lastvalue id b gives 1. Both callers pass
	 * a non-null lastvalue, whose name and id are logged first.
	 */
	private int findItemIndex(List<WheelItem> items,WheelItem lastvalue){
		int index = DEFAULT_INDEX;
		if(items == null && lastvalue != null){
			return index;
		}
		
		LogUtil.D(TAG, "lastvalue name:  "+ lastvalue.getName() +"  lastvalue id:" + lastvalue.getId());
		
		for (int i = 0; i < items.size(); i++) {
			LogUtil.D(TAG,"index str:" + String.valueOf(items.get(i)));
			if (items.get(i).getId()
					.equals(lastvalue.getId())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Both wheels start cyclic; initData may turn either one off from the intent.
	 */
	private void initViews(){
		alphaBg = findViewById(R.id.alpha_bg);

		completeView = (TextView)findViewById(R.id.complete);
		
		completeView.setOnClickListener(this);
		alphaBg.setOnClickListener(this);
		
		bankNameWheel = (WheelView)findViewById(R.id.bank_name_wheelview);
		bankNameWheel.setCyclic(true);
		cardTypeWheel = (WheelView)findViewById(R.id.card_type_wheelview);
		cardTypeWheel.setCyclic(true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.alpha_bg:
			finish();
			break;
		case R.id.complete:
			Intent resultData = new Intent();
			// The size check keeps get() in range, so either extra may be left out of the result.
			if(leftItems != null && leftItems.size() > bankNameWheel.getCurrentItem()){
				resultData.putExtra("key_wheel_left_cur_item",  leftItems.get(bankNameWheel.getCurrentItem()) );
			}
			
			if(rightItems != null && rightItems.size() > cardTypeWheel.getCurrentItem()){
				resultData.putExtra("key_wheel_right_cur_item",  rightItems.get(cardTypeWheel.getCurrentItem()) );
			}
			// RESULT_OK is set even when neither extra was added, so callers must check each extra
			// themselves.
			setResult(Activity.RESULT_OK, resultData);
			finish();
			break;
		}
	}
	
	/**
	 * Payload carried in the "key_data" extra. It is Serializable so it can travel inside the
	 * intent, and both lists must be non-null for the screen to stay open.
	 */
	public static class TwoWheelChoiceData implements Serializable{
		private static final long serialVersionUID = 1L;
		public List<WheelItem> leftItems;
		public List<WheelItem> rightItems;
	}
}
