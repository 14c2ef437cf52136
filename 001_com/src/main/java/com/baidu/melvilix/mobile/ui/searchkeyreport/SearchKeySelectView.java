/*
 * Filter screen for a search-keyword report. It loads a SearchKeySelectBean for the tab named in
 * the launching intent and shows its time, device, engine, region and by-day values. Each row
 * opens a sub-screen, and that screen's result is written back into the bean in onActivityResult.
 * After every change setSelectionContent fills defaults into the bean and redraws all rows, so it
 * needs both the views and the bean in place. The bean is saved per tab only on the right title
 * button; the left button drops the edits.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.presenter.SearchKeySelectBeanManager;
import com.baidu.melvilix.presenter.SelectionRegionKVManager;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.widget.SwitchButton;
import com.baidu.umbrella.bean.SearchKeySelectBean;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.util.ArrayList;
import java.util.List;

public class SearchKeySelectView extends UmbrellaBaseActiviy implements OnClickListener{
	
	private static final String TAG = "SearchKeySelectView";

	/**
	 * City code that, as the only entry in the region list, makes the region row show "all"
	 * instead of a count.
	 */
	public static final String ALL_REGION = "9999999";
	/**
	 * Appended after the region count, e.g. three codes display as "3" followed by this unit.
	 */
	public static final String REGION_UNIT = "个";
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
	 * row's sub-screen returned.
	 */
	private static final int TIME_RESULT = 1;
	private static final int DEVICE_RESULT = 2;
	private static final int ENGINE_RESULT = 3;
	private static final int REGION_RESULT = 4;
	
	private TextView timeTxt;
	private TextView deviceTxt;
	private TextView searchEngineTxt;
	private TextView regionTxt;
	
	private RelativeLayout time;
	private RelativeLayout device;
	private RelativeLayout searchEngine;
	private RelativeLayout region;
	private RelativeLayout reset;
	
	private SwitchButton isByDay;
	
	/**
	 * Working copy of the filter, edited in place by the sub-screen results and the switch, and
	 * persisted only by the right title button.
	 */
	private SearchKeySelectBean selection;
	
	/**
	 * Tab index from the intent extra, default 0. It is the key for loading and saving the bean,
	 * and tab 1 locks the engine row.
	 */
	private int from;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_key_select_view);
		// Order matters: from must be read before initView sets up the engine row and before the
		// bean is fetched by tab, and setSelectionContent needs both the views and the bean.
		parseIntent();
		initView();
		parseSelection();
		setSelectionContent();
		SelectionRegionKVManager.getInstance().init();
	}
	
	private void parseIntent(){
		Intent intent = getIntent();
		if(intent == null){
			finish();
		}else{
			from = intent.getIntExtra("key_search_word_current_tab",0);
		}
	}
	
	private void initView(){
		
		setTitle();
		
		time = (RelativeLayout)findViewById(R.id.select_time);
		time.setOnClickListener(this);
		device = (RelativeLayout)findViewById(R.id.select_device);
		device.setOnClickListener(this);
		searchEngine = (RelativeLayout)findViewById(R.id.select_searchengine);
		searchEngine.setOnClickListener(this);
		region = (RelativeLayout)findViewById(R.id.select_region);
		region.setOnClickListener(this);
		reset = (RelativeLayout)findViewById(R.id.reset_select);
		reset.setOnClickListener(this);
		
		isByDay = (SwitchButton) findViewById(R.id.selection_byday);
    	// Toggling writes straight into the current bean, so the change is kept only if the bean
    	// is later saved.
    	isByDay.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean isCheck) {
				selection.setByDay(isCheck);
			}
		});
		
		timeTxt = (TextView) findViewById(R.id.time_content);
		deviceTxt = (TextView) findViewById(R.id.device_content);
		searchEngineTxt = (TextView) findViewById(R.id.searchengine_content);
		regionTxt = (TextView) findViewById(R.id.region_content);
		
		// tab 1 only offers the Baidu engine
		if (from == 1) {
			engineOnlyBaidu();
		} else {
			engineBeOptional();
		}
	}
	
	/**
	 * Locks the engine row to the Baidu label: not clickable, with the right arrow removed.
	 */
	private void engineOnlyBaidu(){
		searchEngine.setClickable(false);
		searchEngineTxt.setText(R.string.selection_engine_baidu);
		searchEngineTxt.setCompoundDrawables(null, null, null, null);
	}
	
	private void engineBeOptional(){
		searchEngine.setClickable(true);
		Drawable drawable = getResources().getDrawable(R.drawable.go_right_plan);
		// setCompoundDrawables draws nothing without bounds, so the arrow is sized to its minimum
		// dimensions first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		searchEngineTxt.setCompoundDrawables(null, null, drawable, null);
	}
	
	private void parseSelection(){
		// A null result falls back to the default bean.
		selection = SearchKeySelectBeanManager.getBean(from);
		if(selection == null){
			resetSelection();
		}
	}
	
	private void setSelectionContent(){
		if(selection == null){
			resetSelection();
		}
		List<String> dateVal = selection.getDate();
		// A missing or empty date list is replaced by the single tag "2", which shows as
		// yesterday, and is written back into the bean.
		if(dateVal == null || dateVal.size() == 0){
			List<String> defaultData = new ArrayList<String>();
			defaultData.add("2");
			selection.setDate(defaultData);
			dateVal = selection.getDate();
		}
		// Two or more entries mean a custom range. A single entry is a preset tag, and an unknown
		// tag leaves the previous text.
		if(dateVal.size() >= 2){
			timeTxt.setText(R.string.selection_custom_time);
		}else{
			String dateTag = dateVal.get(0);
			if("2".equals(dateTag)){
				timeTxt.setText(R.string.selection_time_yestoday);
			}else if("3".equals(dateTag)){
				timeTxt.setText(R.string.selection_time_last7day);
			}else if("4".equals(dateTag)){
				timeTxt.setText(R.string.selection_time_lastweek);
			}else if("7".equals(dateTag)){
				timeTxt.setText(R.string.selection_time_last30day);
			}
		}
		
		int deviceVal = selection.getDevice();
		// Devices 0, 1 and 2 map to all, computer and mobile; any other value leaves the text
		// unchanged.
		switch(deviceVal){
		case 0:
			deviceTxt.setText(R.string.selection_device_all);
			break;
		case 1:
			deviceTxt.setText(R.string.selection_device_computer);
			break;
		case 2:
			deviceTxt.setText(R.string.selection_device_mobile);
			break;
		}
		
		List<String> engineVal = selection.getSearchEngine();
		// A missing or empty engine list becomes a one-item list holding the tag that displays as
		// Baidu, stored back in the bean, so get(0) below has an element.
		if (engineVal == null) {
			engineVal = new ArrayList<String>();
		}
		if (engineVal.size() == 0) {
			engineVal.add("搜索推广");
			selection.setSearchEngine(engineVal);
		}
		String engineTag = engineVal.get(0);
		// On tab 1, or with device 1 or 2, the row is locked to Baidu whatever the stored tag.
		// Otherwise the first tag picks all, Baidu or not-Baidu. Example: device 2 with tag
		// "engine_all" still shows Baidu.
		if(from == 1 ||
				1 == deviceVal ||
				2 == deviceVal){
			engineOnlyBaidu();
		}else{
			engineBeOptional();
			if("engine_all".equals(engineTag)){
				searchEngineTxt.setText(R.string.selection_engine_all);
			}else if("搜索推广".equals(engineTag)){
				searchEngineTxt.setText(R.string.selection_engine_baidu);
			}else{
				searchEngineTxt.setText(R.string.selection_engine_not_baidu);
			}
		}
		
		List<String> regionVal = selection.getCityCode();
		// A null region list leaves the row text unchanged. The single ALL_REGION entry shows
		// "all", and any other list shows its size, e.g. two codes give "2" plus the unit.
		if(regionVal != null){
			if(regionVal.size() == 1 && regionVal.get(0).equals(ALL_REGION)){
				regionTxt.setText(R.string.selection_engine_all);
			}else{
				regionTxt.setText(regionVal.size() + REGION_UNIT);
			}
		}
		// Syncs the switch with the bean, which matters after a reset or when the bean came from
		// storage.
		isByDay.setChecked(selection.isByDay());
	}
	
	private void setTitle() {
		getTitleContext();
		setLeftButtonText(R.string.no);
		setRightButtonText(R.string.complete);
		setTitleText(R.string.selection_title);
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		finish();
	}
	

	@Override
	public void onTitleBarRightButtonClick(View v) {
		super.onTitleBarRightButtonClick(v);
		StatWrapper.onEvent(this, this.getString(R.string.skr_filter_confirm));
		// Stored under the tab index so the same tab reloads it next time; RESULT_OK tells the
		// caller to apply the new filter.
		SearchKeySelectBeanManager.saveBean(selection, from);
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		// Reset swaps in the default bean and redraws it, but does not save it; the user still has
		// to confirm.
		case R.id.reset_select:
			resetSelection();
			setSelectionContent();
			break;
		case R.id.select_time:
			
			StatWrapper.onEvent(this, this.getString(R.string.skr_filter_click_date));
			
			intent = new Intent();
			intent.setClass(this, SelectionTimeView.class);
			// The cast needs the bean's list to be an ArrayList. Without a list, no extra is sent.
			if(selection.getDate() != null){
				intent.putStringArrayListExtra("time_value_in", 
						(ArrayList<String>) selection.getDate());
			}
			startActivityForResult(intent, TIME_RESULT);
			break;
		case R.id.select_device:
			
			StatWrapper.onEvent(this, this.getString(R.string.skr_filter_click_device));
			
			intent = new Intent();
			intent.setClass(this, SelectionDeviceView.class);
			intent.putExtra("device_value_in", selection.getDevice());
			startActivityForResult(intent, DEVICE_RESULT);
			break;
		case R.id.select_searchengine:
			StatWrapper.onEvent(this, this.getString(R.string.skr_filter_click_engine));
			intent = new Intent();
			intent.setClass(this, SelectionEngineView.class);
			if(selection.getSearchEngine() != null){
				intent.putStringArrayListExtra("engine_value_in",
						(ArrayList<String>)selection.getSearchEngine());
			}
			startActivityForResult(intent, ENGINE_RESULT);
			break;
		case R.id.select_region:
			
			StatWrapper.onEvent(this, this.getString(R.string.skr_filter_click_location));
			
			intent = new Intent();
			intent.setClass(this, SelectionRegionView.class);
			if(selection.getCityCode() != null){
				intent.putStringArrayListExtra("region_value_in", 
						(ArrayList<String>) selection.getCityCode());
			}
			startActivityForResult(intent, REGION_RESULT);
			break;
		case R.id.selection_byday:
			if(!selection.isByDay()) {
				StatWrapper.onEvent(this, this.getString(R.string.skr_filter_byday_on));
			} else {
				StatWrapper.onEvent(this, this.getString(R.string.skr_filter_byday_off));
			}
			// Flips the flag. The event logged above names the new state, e.g. a false flag logs
			// the "on" event.
			selection.setByDay(selection.isByDay() ? false:true);
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled sub-screen changes nothing. With no returned intent, the value is null (or
		// device 0), and setSelectionContent then turns it into the default.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case TIME_RESULT:
				List<String> time = null;
				if(data != null){
					time = data.getStringArrayListExtra("time_value_out");
				}
				LogUtil.D(TAG, "time:" + time);
				selection.setDate(time);
				setSelectionContent();
				break;
			case DEVICE_RESULT:
				int device = 0;
				if(data != null){
					device = data.getIntExtra("device_value_out", 0);
				}
				LogUtil.D(TAG, "device:" + device);
				selection.setDevice(device);
				// Computer or mobile forces the engine list to the Baidu tag, so switching back to
				// device 0 starts from Baidu rather than the earlier engine choice.
				if( 1 == device ||
					2 == device){
					List<String> defaultEngine = new ArrayList<String>();
					defaultEngine.add("搜索推广");
					selection.setSearchEngine(defaultEngine);
				}else if(device == 0 && from == 0){
					engineBeOptional();
				}
				setSelectionContent();
				break;
			case ENGINE_RESULT:
				List<String> engine = null;
				if(data != null){
					engine = data.getStringArrayListExtra("engine_value_out");
				}
				LogUtil.D(TAG, "engine:" + engine);
				selection.setSearchEngine(engine);
				setSelectionContent();
				break;
			case REGION_RESULT:
				List<String> regions = null;
				if(data != null){
					regions = data.getStringArrayListExtra("region_value_out");
				}
				LogUtil.D(TAG, "regions:" + regions);
				// A null region list keeps the previous row text, because setSelectionContent
				// skips a null list.
				selection.setCityCode(regions);
				setSelectionContent();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Replaces the working bean rather than editing it. The switch listener reads selection when
	 * it fires, so it follows the new bean.
	 */
	private void resetSelection(){
		selection = SearchKeySelectBeanManager.getDefaultBean();
	}
}
