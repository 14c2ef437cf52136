/*
 * Shows a selectable list of keyword materials for batch operations, fed by the static
 * MaterielBatchCache. Callers push a list into the cache; a showing instance receives it directly,
 * otherwise onCreate reads the cache or waits for it. Tapping rows toggles their selection and
 * updates the count title, and the top-left button selects or clears all. The start/pause action
 * opens BaseMaterielBatchStarPauseActivity with the selected count. Scrolling to the bottom asks
 * KeywordMaterialBatchPresenter to grow the shown count by 20, which calls back into
 * getListTotalSize and updateCount.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.melvilix.adapter.materielbatch.BaseMaterielBatchAdapter;
import com.baidu.melvilix.adapter.materielbatch.KeywordMaterialBatchAdapter;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.util.List;

public class KeywordMaterialBatchListActivity extends UmbrellaBaseActiviy implements View.OnClickListener, AdapterView.OnItemClickListener,IBaseView {
	private int sourceType = KEY_MATERIEL_TYPE_NO;
	public static final int KEY_MATERIEL_TYPE_PLAN = 1;
	public static final int KEY_MATERIEL_TYPE_UNIT = 2;
	public static final int KEY_MATERIEL_TYPE_KEYWORD = 3;
	public static final int KEY_MATERIEL_TYPE_NO = 4;
	private String materialNameStr = "";
	private ListView listView;
	public static final int LIST_DATAS_FILETER_SUCCESS  = 1;
	/**
	 * Set in onCreate and cleared in exitActivity or onDestroy. While it is null, a list handed to
	 * MaterielBatchCache is only stored and no view is updated.
	 */
	private static KeywordMaterialBatchListActivity baseMaterielBatchListActivity = null;
	private static final int ACTION_START_PAUSE_SETTING = 1;
	private static final int ACTION_MATCH_PATTER_SETTING = 2;
	private static final int ACTION_MODIFY_PRICE_STRING = 3;
	/**
	 * Process-wide holder for the keyword list. isLoaded tells onCreate whether data has already
	 * arrived: it becomes true after any call to setMaterielBacheCache and false again after
	 * clearCache.
	 */
	public static class MaterielBatchCache {
		private static List<KeywordInfo> cacheList = null;
		private static boolean isLoaded = false;
		private static boolean isChangeDate = false;

		public static List<KeywordInfo> getMaterielBacheCache() {
			return cacheList;
		}

		/**
		 * A null or empty list leaves the previous cacheList in place and only dismisses the
		 * waiting dialog. A non-empty list replaces the cache and is pushed into the live
		 * activity, if there is one. isLoaded ends true either way.
		 */
		public static void setMaterielBacheCache(List<KeywordInfo> cacheList) {
			isLoaded = false;
			if (cacheList != null && cacheList.size() > 0) {
				MaterielBatchCache.cacheList = cacheList;
				if (baseMaterielBatchListActivity != null) {
					baseMaterielBatchListActivity.updateListView(MaterielBatchCache.cacheList);
				}
				isLoaded = true;
			} else {
				isLoaded = true;
				if (baseMaterielBatchListActivity != null) {
					baseMaterielBatchListActivity.hideWaitingDialog();
				}
			}
		}

		/**
		 * Resets the cache so that the next onCreate shows the waiting dialog instead of old data.
		 */
		public static void clearCache() {
			if (isChangeDate && cacheList != null) {
				isChangeDate = false;
			}
			isLoaded = false;
			cacheList = null;
		}
	}

	private Button topLeftBtn;
	private Button topRightBtn;
	private TextView topTitleTextView;
	private TextView startPausTextView;
	
	private TextView matchPatterTextView;
	private TextView modifyPriceTextView;
	
	private KeywordMaterialBatchAdapter batchAdapter;
	protected View footView;
	Button moreButton;
	ProgressBar progressBar;
	private int materielType ;
	private KeywordMaterialBatchPresenter  presenter; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		baseMaterielBatchListActivity = this;
		batchAdapter = new KeywordMaterialBatchAdapter(this);
		setContentView(R.layout.activity_materiel_batch_listview);
		presenter  = new KeywordMaterialBatchPresenter(this);
		listView = (ListView) findViewById(R.id.base_listview);
		listView.setOnItemClickListener(this);
		
		// When scrolling stops with the last row visible, the presenter is asked for 20 more rows.
		// getCount here includes the footer, so this fires once the footer comes into view. A
		// false result hides the footer's progress bar and button.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getLastVisiblePosition() == view.getCount()- 1 && batchAdapter != null) {
					if(!presenter.loadNextPage(20)){
								removeFootView();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// The footer is added as not selectable and before setAdapter, as ListView on older
		// Android versions requires.
		footView = LayoutInflater.from(this).inflate(R.layout.more_button, null);
		progressBar = (ProgressBar) footView.findViewById(R.id.refresh_progress);
		progressBar.setVisibility(View.VISIBLE);
		moreButton = (Button) footView.findViewById(R.id.mb_more_Btn);
		listView.addFooterView(footView, null, false);
		listView.setAdapter(batchAdapter);
		// initView must run before setTopTitleInfo, which writes to the views that initView looks
		// up.
		initView();
		// materielType defaults to KEY_MATERIEL_TYPE_PLAN and is also copied into the static
		// BaseMaterielBatchAdapter.material_type. sourceType is passed on unchanged to the
		// start/pause screen.
		if(getIntent() != null){
			materielType = getIntent().getIntExtra("status", KEY_MATERIEL_TYPE_PLAN);
			BaseMaterielBatchAdapter.material_type = materielType;
			sourceType = getIntent().getIntExtra("KEY_MATERIEL_BATCH_FROM_SOURCE",KEY_MATERIEL_TYPE_NO);
		}
		// If the cache was filled before this screen opened, it is rendered now. Otherwise the
		// waiting dialog stays until setMaterielBacheCache reaches this instance through the
		// static reference.
		if(MaterielBatchCache.isLoaded){
			updateListView(MaterielBatchCache.getMaterielBacheCache());
		}else{
			showWaitingDialog();
		}
		setTopTitleInfo(0);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.start_pause_textview:
			launchBatchStartPauseActivity();
			break;

			case R.id.top_left_btn:
				// The target state is the inverse of the adapter's current all-selected state, so
				// one button alternates between select-all and clear.
				boolean isSelectedAllItem = false;
				if(batchAdapter != null) {
					isSelectedAllItem = !batchAdapter.isSelectedAllItem();
				}
			switchSelectedOrClear(isSelectedAllItem);
			break;
		case R.id.top_right_btn:
			exitActivity();
			break;
		}
	}

	/**
	 * The static reference is cleared first, so a cache update arriving during finish no longer
	 * drives this instance. Selections are cleared and the cache emptied before returning
	 * RESULT_OK.
	 */
	private void exitActivity() {
		baseMaterielBatchListActivity = null;
		if (batchAdapter != null) {
			batchAdapter.setSelectedAllOrClearItem(false);
		}
		MaterielBatchCache.clearCache();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only when it still points here, so a newer instance created
		// before this one is destroyed keeps receiving updates.
		if (baseMaterielBatchListActivity == this) {
			baseMaterielBatchListActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bound check skips the footer row, whose position equals the adapter count. After
		// toggling, the selected count is recomputed and the title and the select-all label are
		// refreshed.
		if (batchAdapter != null && position < batchAdapter.getCount()) {
			Object itemObject = batchAdapter.getItem(position);
			if(itemObject == null ) return;
			if(!(itemObject instanceof KeywordInfo)) return; 
			if (itemObject instanceof KeywordInfo) {
				batchAdapter.changeItemSelectedState(position);
				batchAdapter.changeSelectedCount();
				setTopTitleInfo(batchAdapter.getSelectedCount());
			}
			changeAllSelectedState();
		}
	}
	public int getListTotalSize(){
		int count = 0 ;
		if(batchAdapter != null){
			count = batchAdapter.getTotalCount();
		}
		return count;
	}
	public void updateCount(int size){
		if(batchAdapter != null){
			batchAdapter.updateCount(size);
		}
	}
	private void changeAllSelectedState() {
		if (batchAdapter != null) {
			boolean isSelectedAllOrCleareItem = batchAdapter.isSelectedAllItem();
			setInfoFoTopLeftBtn(isSelectedAllOrCleareItem);
		}
	}

	/**
	 * A null list is ignored. The footer is shown when the adapter's total exceeds the rows it
	 * currently shows, e.g. 45 total with 20 shown.
	 */
	public void updateListView(List<KeywordInfo> list) {
		if (list != null) {
			batchAdapter.setListData(list);
			if(batchAdapter.getTotalCount() > batchAdapter.getCount() ){
				showFootView();
			}
		}
	}

	private void launchBatchStartPauseActivity() {
		if (batchAdapter != null) {
			Intent intent = new Intent(this,
					BaseMaterielBatchStarPauseActivity.class);
			intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", batchAdapter.getSelectedCount());
			intent.putExtra("status", materielType);
			intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", sourceType);
			startActivityForResult(intent, ACTION_START_PAUSE_SETTING);
		}
	}
	
	/**
	 * The title format and materialNameStr depend on materielType. UNIT and KEYWORD have their own
	 * strings; any other value, including PLAN and NO, uses the plan format. Start/pause is
	 * enabled only for a count above zero.
	 */
	private void  setTopTitleInfo(int selectedCount){

		String sumTitle = String.format(getString(R.string.key_count_format_type), selectedCount);
		
		String keyCountStr = sumTitle;
		
		switch(materielType){
		case  KEY_MATERIEL_TYPE_UNIT:
			sumTitle = String.format(getString(R.string.unit_count_format_type), selectedCount);
			keyCountStr = sumTitle;
			materialNameStr = getString(R.string.batch_unit);
			break;
		case  KEY_MATERIEL_TYPE_KEYWORD:
			sumTitle = String.format(getString(R.string.key_count_format_type), selectedCount);
			keyCountStr = sumTitle;
			materialNameStr = getString(R.string.batch_keyword);
			break;
		default:
			sumTitle = String.format(getString(R.string.plan_count_format_type), selectedCount);
			keyCountStr = sumTitle;
			materialNameStr = getString(R.string.batch_plan);
			break;
		}
		topTitleTextView.setText(keyCountStr);
		if(selectedCount <= 0){
			startPausTextView.setEnabled(false);
			startPausTextView.setTextColor(getResources().getColor(R.color.color_gray));
		}else{
			startPausTextView.setEnabled(true);
			startPausTextView.setTextColor(getResources().getColor(R.color.color_black));
		}
	}
	
	

	protected void initView() {
		topLeftBtn = (Button) findViewById(R.id.top_left_btn);
		topRightBtn = (Button) findViewById(R.id.top_right_btn);
		topTitleTextView = (TextView) findViewById(R.id.top_title_textview);
		startPausTextView = (TextView) findViewById(R.id.start_pause_textview);
		matchPatterTextView = (TextView) findViewById(R.id.match_pattern_textview);
		modifyPriceTextView = (TextView) findViewById(R.id.modify_price_textview);
		topLeftBtn.setOnClickListener(this);
		topRightBtn.setOnClickListener(this);
		topLeftBtn.setText("");

		startPausTextView.setOnClickListener(this);
		matchPatterTextView.setOnClickListener(this);
		modifyPriceTextView.setOnClickListener(this);
		setInfoFoTopLeftBtn(false);
		materialNameStr = getString(R.string.batch_plan);
		
	}

	private void setInfoFoTopLeftBtn(boolean isSelectedAllOrCleareItem) {
		if (!isSelectedAllOrCleareItem) {
			topLeftBtn.setText(R.string.all_selected);
		} else {
			topLeftBtn.setText(R.string.all_unselected);
		}
	}

	/**
	 * Selecting all puts the adapter's getCount, not getTotalCount, into the title. For example,
	 * 20 shown rows give a count of 20.
	 */
	private void switchSelectedOrClear(boolean isSelectedAllOrCleareItem) {
		if (batchAdapter != null) {
			batchAdapter.setSelectedAllOrClearItem(isSelectedAllOrCleareItem);
			batchAdapter.notifyDataSetChanged();
			setInfoFoTopLeftBtn(isSelectedAllOrCleareItem);
			if (isSelectedAllOrCleareItem) {
				setTopTitleInfo(batchAdapter.getCount());
			} else {
				setTopTitleInfo( 0);
			}
		}
	}
	
	
	/**
	 * Hides the progress bar and the button but keeps the footer attached, so it still occupies a
	 * row.
	 */
	public void removeFootView() {
		if (listView != null && footView != null) {
			progressBar.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		}
	}
	
	public void showFootView() {
		if (listView != null && footView != null) {
			progressBar.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
		}
	}
}
