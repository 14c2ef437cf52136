/*
 * Lets the user choose one match pattern from a list for a batch of keywords and submits it
 * through KeywordUpdatePresenter. onCreate fills a single-choice list from a string array with no
 * row selected and shows the number of selected keywords, with the number coloured. The right
 * title button sends the selected position. The presenter then answers through onSuccess with
 * success and failure counts, which exitActivity returns, or through setMatchPatternValue, which
 * returns the chosen patterns. loadingProgress and resetState show and dismiss the shared progress
 * dialog.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.MatchPatternView;

import java.util.HashMap;

import app.presenter3.KeywordUpdatePresenter;

/**
 * 批量修改匹配模式
 */
public class KeyChoiceMatchPatternView extends UmbrellaBaseActiviy implements MatchPatternView,IFcProduct{

	private final static String TAG = "ChoiceMatchPatternView";
	/**返回结果中匹配模式的键*/
	public static final String UPDATE_MATCH_PATTERN = "updae_match_pattern";
	/**返回结果中短语形式的键*/
	public static final String UPDATE_PHRASE_PATTERN = "updae_phrase_pattern";
	/** 批量修改关键字ID */
	private Long keywordId = -1L;
	/** 当前选择的匹配模式Id */
	private int matchPatternId = -1;
	/** 进入该界面后所选的短语形式ID */
	private int phrasePatternId = -1;
	/**
	 * Its rows are the match pattern choices, and the selected row position is what gets
	 * submitted.
	 */
	private CornerListView mProvinceListView;
	private TextView hintInfoTextView;
	private CornerListViewAdapter adapter;
	
	private KeywordUpdatePresenter mChoiceMatchPatternPresenter;
	
	/**成功修改的个数*/
	private int successUpdateItemCount = 0;
	/**修改不成功的个数*/
	private int failedUpdateItemCount = 0;
	
	/**
	 * Reads the launch extras, each defaulting to -1 when absent.
	 */
	private void accept(){
		Intent intent = getIntent();
		matchPatternId = intent.getIntExtra("match_pattern", -1);
		phrasePatternId = intent.getIntExtra("phrase_pattern", -1);
		keywordId = intent.getLongExtra("keyword_id", -1);
		
		LogUtil.I(TAG, "keyword_match_pattern_ID===="
				+ matchPatternId);
		
		
	}
	 @Override
		public void finish() {
			super.finish();
			overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
		}
	/**
	 * Clears the presenter's batch items first; the count extras are added only when at least one
	 * count is nonzero, so with both at 0 the result is RESULT_OK with an empty intent, and with
	 * false no result is set.
	 */
	private void exitActivity(boolean isSuccessExit){
		// 当前页退出时，清空批量关键字信息数据源
		if(mChoiceMatchPatternPresenter != null){
			mChoiceMatchPatternPresenter.clearItems();
		}
		
		if (isSuccessExit) {
			// 返回关键字修改情况
			Intent intent = new Intent();
			if (failedUpdateItemCount > 0 || successUpdateItemCount > 0) {
				intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 
						successUpdateItemCount);
				intent.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", 
						failedUpdateItemCount);
			}
			setResult(RESULT_OK,intent);
		}
		finish();
	}
	private void setTitle() {
		getTitleContext();
		setLeftButtonText(R.string.no);
		setRightButtonText(R.string.complete);
		setTitleText(R.string.update_keyword_match_pattern);
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.key_choice_match_pattern_layout);
		setTitle();
		mChoiceMatchPatternPresenter = new KeywordUpdatePresenter(this);
		mProvinceListView = (CornerListView) this
				.findViewById(R.id.pay_choose_province_list_view);
		hintInfoTextView = (TextView) findViewById(R.id.hint_info_textView);
		accept();
		String[] adapterArray = this.getResources().getStringArray(
				R.array.keyword_match_types_new);
		// Passing -1 leaves every row unselected, so the user must pick one before submitting.
		adapter = new CornerListViewAdapter(this, adapterArray,-1);
		mProvinceListView.setAdapter(adapter);
		mProvinceListView.setEnabled(true);
		mProvinceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Taps only move the selection; nothing is sent until the right title
						// button is pressed.
						if(adapter.getSelectedPosition()==position)return;
						adapter.setSelectedPosition(position);
					}
				});
		// 显示选中的关键字个数
		if(getIntent() != null){
			 // For example, num 12 gives numString "12" of length 2, and the first "12" in the
			 // formatted message is coloured across those two characters.
			 int num = getIntent().getIntExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", 0);
			 String numString = String.valueOf(num);
			 int numStringLen = numString.length();
			 String numMsg = String.format(getString(R.string.selected_keys_count), num,getString(R.string.batch_keyword));
			 
			 int index = numMsg.indexOf(numString);
			 
			 SpannableStringBuilder builder = new SpannableStringBuilder(numMsg); 
			 ForegroundColorSpan fgs = new ForegroundColorSpan(-11757869);
			 builder.setSpan(fgs, index, index + numStringLen,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			 hintInfoTextView.setText(builder);
		}
		
	}
	@Override
	public void onSuccess(int requsetBusinessKey, Object object) {
		 
		// Objects that are not a HashMap are ignored and the screen stays; the counts are read
		// under the same keys that exitActivity writes back.
		if(object instanceof HashMap){
			HashMap resultMap = (HashMap) object;
			successUpdateItemCount = (Integer) resultMap.get("KEY_SUCCESS_UPDATE_ITEM_CONUT");
			failedUpdateItemCount = (Integer) resultMap.get("KEY_FAILED_UPDATE_ITEM_COUNT");
			
			exitActivity(true);
		}
	}
	@Override
	public void onTitleBarRightButtonClick(View v) {
		super.onTitleBarRightButtonClick(v);
		if (adapter != null) {
			int selectedPosition = adapter.getSelectedPosition();
			// A negative position means no row was chosen, so a toast is shown and no request is
			// made.
			if(selectedPosition < 0){
				ConstantFunctions.setToastMessage(this, getString(R.string.batch_choice_matchpattern));
			}else{
				sumit(selectedPosition);
			}
			
		}
	}
	
	/**
	 * 退出当前界面
	 */
	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		finish();
	}
	@Override
	public void loadingProgress() {
		// Stores the dialog in the inherited mProgressDialog so that resetState can dismiss it.
		mProgressDialog = loadingProgress(this);
	}
	@Override
	public void resetState() {
		// Skipped while finishing; a failure to dismiss is only printed.
		if (!isFinishing()) {
			try{
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Presenter callback that returns the chosen patterns under the public keys, without update
	 * counts.
	 */
	@Override
	public void setMatchPatternValue(int matchPattern, int phrasePattern) {
		Intent updatePatternIntent = new Intent();
		updatePatternIntent.putExtra(UPDATE_MATCH_PATTERN, matchPattern);
		updatePatternIntent.putExtra(UPDATE_PHRASE_PATTERN, phrasePattern);
		setResult(RESULT_OK, updatePatternIntent);
		LogUtil.I(TAG,"matchPattern = "+matchPattern+", phrasePattern = "+ phrasePattern);
		finish();
	}

	/**
	 * 提交数据
	 */
	private void sumit(int choosePosition){
		// The list position is passed as is.
		mChoiceMatchPatternPresenter.applyMatchPattern(choosePosition);
		 
	}
}
