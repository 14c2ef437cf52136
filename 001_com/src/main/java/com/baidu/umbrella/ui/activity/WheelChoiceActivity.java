/*
 * Single-wheel form of the same picker. initViews binds the views and click handlers, then
 * initData reads a WheelChoiceData and its options from the intent, fills the wheel and moves it
 * to the item whose id matches the passed current item. Complete returns the item under the wheel
 * as "key_wheel_left_cur_item" with RESULT_OK, while cancel or the top area finish with no result.
 * The extra keys use the same left-wheel strings as the two-wheel screen.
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

public class WheelChoiceActivity extends UmbrellaBaseActiviy implements OnClickListener {
	
	/**
	 * Payload of the "key_data" extra; items must be non-null, otherwise the screen shows an error
	 * tip and closes.
	 */
	public static class WheelChoiceData implements Serializable{
		private static final long serialVersionUID = 1L;
		public List<WheelItem> items;
	}
	
	private static final String TAG = "PercentChooseView";
	
	/**默认索引*/
	private static final int DEFAULT_INDEX = 0;

	/**整个白色view之外的黑色透明部分*/
	private View topLayout;
	private TextView completeView,cancelView;
	private WheelView wheelView;
    private TextView textBeforeWheel;
	
	private List<WheelItem> items;
	
	/**默认显示几行*/
	private static final int DEFAULT_VISIBLE_COUNT = 5;
	
	/**
	 * Item to preselect, read from the intent; when it is null the wheel stays at DEFAULT_INDEX.
	 */
	private WheelItem currentItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percent_choose);
		getTitleContext();
		initViews();
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * initViews must already have run, because this method sets options on wheelView and
	 * textBeforeWheel.
	 */
	private void initData(){
		int visableCount = -1;
		Intent intent = getIntent();
		if(intent != null){
			WheelChoiceData data = (WheelChoiceData)intent.getSerializableExtra("key_data");
			visableCount = intent.getIntExtra("left_visiable_count", DEFAULT_VISIBLE_COUNT);
			if(data != null){
				this.items = data.items;
			}
			
			Serializable leftSeri = getIntent().getSerializableExtra("key_wheel_left_cur_item");
			if(leftSeri != null && leftSeri instanceof WheelItem){
				this.currentItem = (WheelItem)leftSeri;
			}
			
			boolean leftIsCycle = intent.getBooleanExtra("key_wheel_left_iscycle", true);
			this.wheelView.setCyclic(leftIsCycle);
			
            // The label before the wheel shows unless the caller passes false; GONE also removes
            // the label's space from the layout.
            boolean textVisible = intent.getBooleanExtra("key_wheel_left_text_visible", true);
			if (textVisible) {
			    this.textBeforeWheel.setVisibility(View.VISIBLE);
			} else {
			    this.textBeforeWheel.setVisibility(View.GONE);
			}
		}
		
		// Without items there is nothing to show, so the user gets the system error tip and the
		// screen closes.
		if(items == null){
			TipUtils.showTip(WheelChoiceActivity.this,getString(R.string.system_errror));
			finish();
		}else{
			wheelView.setAdapter(new WheelItemAdapter(items));
			// Caps the visible rows at the list size; for example, 2 items with a count of 5 shows
			// 2 rows.
			int visable =(items.size() < visableCount ? items.size() : visableCount);
			wheelView.setVisibleItems(visable);
			
			int index = findItemIndex(items);
			
			wheelView.setCurrentItem(index);
		}
	}

	private void initViews(){
		topLayout = findViewById(R.id.top_layout);
		
		completeView = (TextView)findViewById(R.id.complete);
		completeView.setOnClickListener(this);
		
		cancelView = (TextView)findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		
		wheelView = (WheelView)findViewById(R.id.percent_wheelview);
		textBeforeWheel = (TextView) findViewById(R.id.text_before_wheel);
		
		topLayout.setOnClickListener(this);
	}
	
	/**
	 * Searches the list for the first id equal to currentItem's id and returns 0 when the list or
	 * currentItem is null or nothing matches; for example, ids [x, y, z] with current id z gives
	 * 2.
	 */
	private int findItemIndex(List<WheelItem> items){
		int index = DEFAULT_INDEX;
		if(items == null || currentItem == null){
			return index;
		}
		
		LogUtil.D(TAG, "lastvalue name:  "+ currentItem.getName() +"  lastvalue id:" + currentItem.getId());
		
		for (int i = 0; i < items.size(); i++) {
			LogUtil.D(TAG, "index str:" + String.valueOf(items.get(i)));
			if (items.get(i).getId()
					.equals(currentItem.getId())) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Cancel and the top area fall through to the same finish(), leaving the result unset.
		case R.id.cancel:
		case R.id.top_layout:
			finish();
			break;
		case R.id.complete:
			Intent resultData = new Intent();
			
			// The wheel position indexes straight into items, which initData sets whenever the
			// screen stays open.
			WheelItem currentValue = items.get(wheelView.getCurrentItem());
			LogUtil.D(TAG, "currentValue:"+ currentValue);
			resultData.putExtra("key_wheel_left_cur_item",  currentValue );
			
			setResult(Activity.RESULT_OK, resultData);
			finish();
			break;
		}
	}
}
