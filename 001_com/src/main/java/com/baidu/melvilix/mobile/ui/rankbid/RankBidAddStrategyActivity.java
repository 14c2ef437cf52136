/*
 * Creates a rank-bid strategy (a name, a target rank, a bid raise rate and a keyword set), or
 * edits one the screen has already created. On confirm, the screen first sends the strategy
 * through RankBidStrategyPresenter. When the add callback returns the created strategy, the screen
 * switches to edit mode and sends the selected keyword ids in a second request. signKeywords and
 * getKeywordIds share selectedKeywordList and successWord, so a retry resends only keywords the
 * server has not yet confirmed. Picker and keyword screens report back through onActivityResult,
 * which updates currentBean, selectedKeywordList and successWord.
 */
package com.baidu.melvilix.mobile.ui.rankbid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.AddStrategyRequest;
import com.baidu.melvilix.bean.AddStrategyResponse;
import com.baidu.melvilix.bean.AddStrategyWordRequest;
import com.baidu.melvilix.bean.AddStrategyWordResponse;
import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.bean.StrategyType;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.melvilix.mobile.ui.selectkeyword.PreviewSelectedKeywordActivity;
import com.baidu.melvilix.mobile.ui.selectkeyword.SelectKeywordActivity;
import com.baidu.melvilix.presenter.RankBidStrategyPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.bean.RankPreferBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Works in two modes that hasStrategy switches between: create mode before the server returns a
 * strategy, and edit mode afterwards, where confirm sends updates and adds keywords.
 */
public class RankBidAddStrategyActivity extends UmbrellaBaseActiviy implements
		View.OnClickListener, IFcProduct {
	private static final String TAG = "RankBidAddStrategyActivity";

	/**
	 * onActivityResult uses these request codes to tell apart the rank picker, the keyword chooser
	 * in create mode, and the strategy keyword list in edit mode.
	 */
	private static final int REQUEST_RANK_PREFER_CODE = 1;
	private static final int REQUEST_SELECT_KEYWORD_CODE = 2;
	private static final int REQUEST_SELECTED_KEYWORD_CODE = 3;

	private RankBidStrategyPresenter strategyPresenter;
	
	private EditText strategyName;
	private ImageView strategyNameDelBtn;
	private TextView keywords;
	private TextView rankPrefer;
	private View rankPreferRoot;
	private EditText bidPromoteRate;
	private ImageView bidPromoteRateDelBtn;
	/**
	 * Rank values from the rank_prefer resource, indexed by the position chosen in the picker;
	 * getTargetRank maps a picker id to one of these values.
	 */
	private int[] targetRankInt;
	// 记录当前选择的排名偏好
	private RankPreferBean currentBean;
	/**
	 * Strategy returned by the server; it stays null until the add or update callback assigns it.
	 */
	private StrategyType strategy = null;

	// 页面原始列表中已选关键词列表
	private ArrayList<SelectedKeyword> selectedKeywordList;
	
	/**
	 * Becomes true only in handleAddStrategyResponse, together with the assignment of strategy,
	 * and then selects the edit-mode branches.
	 */
	private boolean hasStrategy = false;

	/**
	 * Keywords the server has confirmed as part of the strategy; the code here only clears it or
	 * adds to it, and signKeywords uses it to mark the selected keywords that are already added.
	 */
	private ArrayList<StrategyWordType> successWord = new ArrayList<StrategyWordType>();
	
	/**
	 * Set once any keyword failure dialog has been shown, so later dialogs use the shorter text
	 * that omits the strategy name.
	 */
	private boolean hasTipStrategy = false;
	/**
	 * Inclusive bounds for the bid raise rate in validField; MIN_RATE_RANGE is also the fallback
	 * when the rate text cannot be parsed.
	 */
	private static final double MIN_RATE_RANGE = 1.01;
	private static final double MAX_RATE_RANGE = 10.0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rank_bid_add_strategy_layout);
		targetRankInt = getApplicationContext().getResources().getIntArray(
				R.array.rank_prefer);
		// The three callback fields are set by field initializers before onCreate runs, so the
		// presenter receives non-null callbacks.
		strategyPresenter = new RankBidStrategyPresenter(addStrategyCallback,
				updateStrategyCallback, addWordCallback);
		initView();
		setTitle();
	}

	private void setTitle() {
		setTitleText(R.string.rank_bid_add_strategy_title);
		setLeftButtonText(R.string.button_cancel);
		setRightButtonText(R.string.button_confirm);
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		// Once a strategy exists, the caller gets RESULT_OK even with no edits so it can refresh;
		// unsaved edits first bring up the exit dialog.
		if (hasStrategy) {
			if (isFieldChanged()) {
				exitHitDialog();
			} else {
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		} else {
			// Nothing was created on the server, so the caller is told the screen was cancelled.
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	
	/**
	 * Does not call super; it mirrors the title-bar cancel logic and finishes the activity itself.
	 */
	@Override 
	public void onBackPressed() {
		if (hasStrategy) {
			if (isFieldChanged()) {
				exitHitDialog();
			} else {
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onTitleBarRightButtonClick(View view) {
		super.onTitleBarRightButtonClick(view);

		if (!validField()) {
			return;
		}

		// The waiting dialog stays up until a callback hides it, or until the no-change branch
		// below hides it.
		showWaitingDialog();

		if (strategyPresenter == null) {
			return;
		}

		// Create mode: validField has already checked the name, a non-empty keyword list, a rank
		// preference and a rate within range, so the parse below succeeds.
		if (!hasStrategy) {
			StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string.rankbid_strategy_add));
			AddStrategyRequest request = new AddStrategyRequest();

			request.setStrategyName(strategyName.getText()
					.toString());

			double rate = MIN_RATE_RANGE;
			try {
				rate = Double.parseDouble(bidPromoteRate
						.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.bidrate = rate;

			if (currentBean != null) {
				request.setTargetRank(getTargetRank(currentBean.getId()));
			}

			// The reply goes to addStrategyCallback, which then sends the keywords; words are
			// never sent in the same step as the strategy.
			strategyPresenter.addStrategy(request);
		} else if(strategy != null){
			boolean isUpdate = false;

			// 更新策略名称、出价比例或策略对应的排名
			boolean isNameChanged = isFieldChanged();
			if (isNameChanged) {
				updateStrategy();
				isUpdate = true;
			}

			// 新增关键词
			if (successWord != null && successWord.size() == 0) {
				signKeywords();
				List<Long> pendingIds = getKeywordIds();
				if (pendingIds != null && pendingIds.size() > 0) {
					addStrategyWord();
					isUpdate = true;
				}
			}

			// 如果策略名称和排名以及关键词都未变化的话
			if (!isUpdate) {
				hideWaitingDialog();
				ConstantFunctions.setToastMessage(RankBidAddStrategyActivity.this, getString(R.string.rankbid_strategy_update_success, strategy.getStrategyName()));
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}

		}
	}

	/**
	 * 判断是否有修改
	 * @return true:策略有任何域修改
	 */
	private boolean isFieldChanged() {
		// Dereferences strategy, so it may only run in edit mode; for example, name "A", rate 1.5
		// and an unchanged rank with the text "1.50" give false, because the parsed double equals
		// 1.5.
		boolean isFieldChanged = false;
		String newName = strategyName.getText().toString();
		double newUpbidRate = MIN_RATE_RANGE;
		try {
			newUpbidRate = Double.parseDouble(bidPromoteRate
					.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int newTargetRank = 0;
		
		if(currentBean != null) {
			newTargetRank = getTargetRank(currentBean.getId());
		}
		
		if ((!strategy.getStrategyName().equals(newName))
				|| (newUpbidRate != strategy.bidrate)
				|| (newTargetRank != strategy.getTargetRank()) ) {
			
			isFieldChanged = true;
		}
		
		return isFieldChanged;
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: name, keywords
	 * (create mode only), rank preference, rate text, then rate range.
	 */
	private boolean validField() {
		boolean isValid = false;
		if (strategyName == null
				|| TextUtils.isEmpty(strategyName.getText())) {
			ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_name_error));
			return isValid;
		}
		
		if (!hasStrategy) {
			if (selectedKeywordList == null || selectedKeywordList.size() == 0) {
				ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_keyword_error));
				return isValid;
			}
		}

		if (currentBean == null) {
			ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_rankprefer_error));
			return isValid;
		}

		if (bidPromoteRate == null
				|| TextUtils.isEmpty(bidPromoteRate.getText())) {
			ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_bidrate_error));
			return isValid;
		}
		// A parse failure leaves rate at 0, which the range test below rejects.
		double rate = 0;
		try {
			rate = Double.parseDouble(bidPromoteRate.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, "1.01" and "10" pass, "1.005" is below the minimum, "10.5" is above the
		// maximum and "abc" becomes 0; all three fail.
		if (rate != 0 && !(rate < MIN_RATE_RANGE) && !(rate > MAX_RATE_RANGE)) {
			isValid = true;
		} else {
			ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_strategy_bidrate_help));
		}

		return isValid;
	}

	private void initView() {
		// 策略名称
		strategyName = (EditText) this
				.findViewById(R.id.strategy_name);
		strategyNameDelBtn = (ImageView) this
				.findViewById(R.id.strategy_name_del_btn);

		// 关键词个数
		keywords = (TextView) this
				.findViewById(R.id.strategy_keywords);

		// 目标排名
		rankPrefer = (TextView) this
				.findViewById(R.id.strategy_rank_prefer);
		rankPreferRoot = this
				.findViewById(R.id.strategy_rank_prefer_layout);
		rankPreferRoot.setOnClickListener(this);

		// 原始出价百分比
		bidPromoteRate = (EditText) this
				.findViewById(R.id.strategy_bid_promote_rate);
		bidPromoteRateDelBtn = (ImageView) this
				.findViewById(R.id.strategy_bid_promote_rate_del_btn);

		// The clear button appears when text is typed and hides again once the field becomes
		// empty.
		strategyName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					String policyName = s.toString();
					if (TextUtils.isEmpty(policyName)) {
						strategyNameDelBtn.setVisibility(View.INVISIBLE);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					strategyNameDelBtn.setVisibility(View.VISIBLE);
				}
			}

		});
		// Clearing the text also fires the watcher, but the button is hidden here explicitly as
		// well.
		strategyNameDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strategyName.setText("");
				strategyNameDelBtn.setVisibility(View.INVISIBLE);
			}
		});

		bidPromoteRate.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					String policyName = s.toString();
					if (TextUtils.isEmpty(policyName)) {
						bidPromoteRateDelBtn
								.setVisibility(View.INVISIBLE);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					bidPromoteRateDelBtn.setVisibility(View.VISIBLE);
				}
			}

		});
		bidPromoteRateDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bidPromoteRate.setText("");
				bidPromoteRateDelBtn.setVisibility(View.INVISIBLE);
			}
		});

		// 关键词列表
		View selectKeywordLayout = this
				.findViewById(R.id.select_keyword_layout);
		selectKeywordLayout.setOnClickListener(this);
	}

	/**
	 * Builds one RankPreferBean for each rank_prefer entry, with rankPrefer set to its position,
	 * and opens NumberPickerActivity; the choice comes back under "return_selected1".
	 */
	private void launchAbrutChangeActivity() {
		int[] mRankPreferArray = getResources().getIntArray(
				R.array.rank_prefer);

		// 展示的内容
		List<WheelData> listData = new ArrayList<WheelData>();
		for (int i = 0; i < mRankPreferArray.length; i++) {
			RankPreferBean data = new RankPreferBean();
			data.setRankPrefer(i);
			listData.add(data);
		}
		NumberPickerActivity.Data msg = new NumberPickerActivity.Data();
		msg.listData = listData;

		Intent intent = new Intent(this, NumberPickerActivity.class);
		// 默认值
		RankPreferBean defaultBean = currentBean;
		if (currentBean == null) {
			defaultBean = new RankPreferBean();
			defaultBean.setRankPrefer(0);
		}
		intent.putExtra("display_data1", msg);
		intent.putExtra("current_index1", defaultBean.getId());
		startActivityForResult(intent, REQUEST_RANK_PREFER_CODE);
	}

	// 响应控件的单击事件
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.strategy_rank_prefer_layout) {// 目标排名
			launchAbrutChangeActivity();
			if (hasStrategy) {
				StatWrapper.onEvent(RankBidAddStrategyActivity.this, getString(R.string.rankbid_edit_strategy_prefix) + getString(R.string.rankbid_strategy_edit_rankinterest));
			}
		} else if (viewId == R.id.select_keyword_layout) {// 关键词
			if (hasStrategy) {
				StatWrapper.onEvent(RankBidAddStrategyActivity.this, getString(R.string.rankbid_edit_strategy_prefix) + getString(R.string.rankbid_strategy_edit_keyword));
			}
			
			if (strategyName != null && bidPromoteRate != null) {
				hideSoftInput(strategyName);
				hideSoftInput(bidPromoteRate);
			}
			
			Intent intent = new Intent();
			if (hasStrategy) {
				// In edit mode the keyword list screen receives the strategy id, the selected
				// keywords and the confirmed words; signKeywords runs first so the flags reflect
				// what is already in the strategy.
				signKeywords();
				intent.setClass(this, RankBidSelectedKeywordActivity.class);
				if (strategy != null) {
					intent.putExtra("strategy_id", strategy.getStrategyId());
				}
				
				intent.putExtra("intent_keyword_list_selected", selectedKeywordList);
				intent.putExtra("strategy_keyword", successWord);
				startActivityForResult(intent, REQUEST_SELECTED_KEYWORD_CODE);
			} else {
				// In create mode an empty selection opens the keyword chooser in preview mode;
				// otherwise the current selection opens straight in the preview screen.
				if (selectedKeywordList == null || selectedKeywordList.isEmpty()) {// 无输入的关键字
					intent.setClass(this,
							SelectKeywordActivity.class);
					intent.putExtra(
							"key_select_keyword_is_to_preview",
							true);
				} else {// 有输入预览框的关键字
					intent.setClass(this,
							PreviewSelectedKeywordActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"intent_keyword_list_selected",
							selectedKeywordList);
					intent.putExtras(bundle);
				}
				startActivityForResult(intent, REQUEST_SELECT_KEYWORD_CODE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_RANK_PREFER_CODE && data != null) {
			Serializable se = data
					.getSerializableExtra("return_selected1");
			if (se != null && se instanceof RankPreferBean) {
				RankPreferBean dataBean = (RankPreferBean) se;
				// A picked bean is kept only with a non-negative id and a name, so getTargetRank
				// never receives a negative index from this path.
				if (dataBean.getId() >= 0
						&& !TextUtils.isEmpty(dataBean.getName())) {
					currentBean = dataBean;
					rankPrefer.setText(currentBean.getName());
				}
			}

		} else if (resultCode == RESULT_OK
				&& requestCode == REQUEST_SELECT_KEYWORD_CODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {

				Serializable se = bundle.getSerializable(
						"intent_keyword_list_selected");
				if (se != null && se instanceof ArrayList<?>) {
					try {
						@SuppressWarnings("unchecked")
						ArrayList<SelectedKeyword> keywordList = (ArrayList<SelectedKeyword>) se;
						// An empty or missing list leaves the earlier selection and its count
						// label unchanged.
						if (keywordList != null && !keywordList.isEmpty()) {
							selectedKeywordList = keywordList;
							keywords.setText(getString(R.string.rankbid_strategy_keyword_sel_format, Integer.valueOf(keywordList.size())));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == REQUEST_SELECTED_KEYWORD_CODE && data != null) {

			// The returned list replaces the confirmed words.
			Serializable se = data.getSerializableExtra(
					"strategy_keyword");
		
			if (se instanceof List<?>) {
				try {
					@SuppressWarnings("unchecked")
					List<StrategyWordType> selectedList = (List<StrategyWordType>) se;
					keywords.setText(getString(R.string.rankbid_strategy_keyword_sel_format, Integer.valueOf(selectedList.size())));
					successWord.clear();
					successWord.addAll(selectedList);
					// Clearing the selection means getKeywordIds returns null afterwards, so
					// confirm sends no keyword add from this state.
					selectedKeywordList.clear();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// Without a list in the result, the count label shows zero and both keyword lists
				// are emptied.
				keywords.setText(getString(R.string.rankbid_strategy_keyword_sel_format, Integer.valueOf(0)));
				successWord.clear();
				selectedKeywordList.clear();
			}
		}
	}
	
	/**
	 * Handles the reply to the create request.
	 */
	private NetCallBack<AddStrategyResponse> addStrategyCallback = new NetCallBack<AddStrategyResponse>() {

		@Override
		public void onReceivedData(AddStrategyResponse data) {
			handleAddStrategyResponse(data);
		}

		@Override
		public void onReceivedDataFailed(long resultCode) {
			LogUtil.D(TAG, "add Strategy error");
			hideWaitingDialog();
		}

		public void handleAddStrategyResponse(AddStrategyResponse response) {
			LogUtil.D(TAG, "add Strategy success");

			// An empty reply leaves the screen in create mode, so confirm will try the create
			// request again.
			if (response == null || response.getData() == null || response.getData().size() == 0) {
				hideWaitingDialog();
				return;
			}

			// Switches to edit mode before sending keywords, so back and confirm now go through
			// the edit branches.
			hasStrategy = true;
			setTitleText(R.string.rankbid_update_strategy);
			strategy = response.getData().get(0);
			// The waiting dialog stays up; addWordCallback hides it.
			addStrategyWord();
		}
	};

	/**
	 * Handles the reply to updateStrategy and shows a failure dialog when the call fails or the
	 * reply is empty.
	 */
	private NetCallBack<StrategyBaseResponse> updateStrategyCallback = new NetCallBack<StrategyBaseResponse>() {

		@Override
		public void onReceivedData(StrategyBaseResponse data) {
			handleUpdateStrategyResponse(data);
		}

		@Override
		public void onReceivedDataFailed(long resultCode) {
			LogUtil.D(TAG, "update Strategy error");
			hideWaitingDialog();
			updateStrategyFailure();
		}

		public void handleUpdateStrategyResponse(StrategyBaseResponse response) {
			LogUtil.D(TAG, "update Strategy success");
			hideWaitingDialog();

			if (response == null || response.getData() == null
					|| response.getData().size() <= 0) {
				updateStrategyFailure();
				return;
			}

			strategy = response.getData().get(0);
			if (strategy != null) {
				
				ConstantFunctions.setToastMessage(RankBidAddStrategyActivity.this, getString(R.string.rankbid_strategy_update_success, strategy.getStrategyName()));
			}

			// Closes the screen only when keywords are already confirmed; otherwise the screen
			// stays open for keyword handling.
			if (successWord != null && successWord.size() > 0) {
				if(strategyName != null && bidPromoteRate != null) {
					hideSoftInput(strategyName);
					hideSoftInput(bidPromoteRate);
				}
				
				setResult(RESULT_OK, new Intent());
				finish();
			}

		}
	};

	/**
	 * Handles the reply to addStrategyWord and decides whether every pending keyword was added.
	 */
	private NetCallBack<AddStrategyWordResponse> addWordCallback = new NetCallBack<AddStrategyWordResponse>() {

		@Override
		public void onReceivedData(AddStrategyWordResponse data) {
			handleAddStrategyWordResponse(data);
		}

		@Override
		public void onReceivedDataFailed(long resultCode) {
			hideWaitingDialog();
			addStrategyWordFailure();
		}

		public void handleAddStrategyWordResponse(
				AddStrategyWordResponse response) {
			hideWaitingDialog();
			if (response == null || response.getData() == null) {
				addStrategyWordFailure();
				return;
			}
			
			// Zero added words counts as a failure, which leads to the retry dialog.
			int successSize = response.getData().size();
			if (successSize == 0) {
				addStrategyWordFailure();
			} else {
				if (selectedKeywordList == null) {
					return;
				}
				
				// 添加关键词成功后，维护已经成功的关键词
				successWord.addAll(response.getData());

				// 全部添加成功
				if (successSize == selectedKeywordList.size()) {
					setResult(RESULT_OK, new Intent());
					finish();
				} else if (selectedKeywordList.size() > successSize) {
					// 部分添加成功
					if (keywords != null) {
						keywords.setText(getString(R.string.rankbid_strategy_keyword_sel_format, Integer.valueOf(successSize)));
					}
					
					addStrategyWordSomeFailure();
				}
			}
		}

	};

	/**
	 * Sends the edited name, rate and rank, and passes the strategy's PC and mobile max bids and
	 * its pause state as they are.
	 */
	private void updateStrategy() {
		// Repeats validation; in edit mode the keyword check is skipped because hasStrategy is
		// true.
		if (!validField()) {
			return;
		}

		if (strategyPresenter == null) {
			return;
		}

		double newUpbidRate = 1.0;
		try {
			newUpbidRate = Double.parseDouble(bidPromoteRate
					.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		int targetRank = 0;
		if (currentBean != null) {
			targetRank = getTargetRank(currentBean.getId());
		}
		
		// Logs a statistics event for each of the name and up-bid rate that differs from the
		// stored strategy.
		if (hasStrategy && strategy != null) {
			Editable item = strategyName.getText();
			if (item != null && !item.toString().equals(strategy.getStrategyName())) {
				StatWrapper.onEvent(RankBidAddStrategyActivity.this, getString(R.string.rankbid_edit_strategy_prefix) + getString(R.string.rank_bid_strategy_name_title));
			}
			
			if (strategy.getUpBidRate() != newUpbidRate) {
				StatWrapper.onEvent(RankBidAddStrategyActivity.this, getString(R.string.rankbid_edit_strategy_prefix) + getString(R.string.rankbid_strategy_edit_upbidrate));
			}
		}
		
		strategyPresenter.updateStrategy(
				strategy.getStrategyId(), strategyName
						.getText().toString(), newUpbidRate,
						strategy.getPcMaxBid(),
						strategy.getmMaxBid(),
						targetRank, strategy.getIsPause());
	}

	// 查找排名值对应的下标
	private int getRankIndex(int target) {
		for (int i = 0; i < targetRankInt.length; i++) {
			if (target == targetRankInt[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Maps a picker id to a rank value; an id past the end falls back to the first value, so with
	 * 3 entries an id of 5 returns targetRankInt[0].
	 */
	private int getTargetRank(int value) {
		if (value < targetRankInt.length) {
			return targetRankInt[value];
		}
		return targetRankInt[0];
	}

	/**
	 * Sends only keywords not yet confirmed; when nothing is pending, or there is no strategy or
	 * presenter, no request is sent.
	 */
	private void addStrategyWord() {
		// 新增关键词
		signKeywords();// 标志已经添加策略的关键词

		if (strategyPresenter == null || strategy == null) {
			return;
		}

		AddStrategyWordRequest request = new AddStrategyWordRequest();
		request.setStrategyId(strategy.getStrategyId());
		
		List<Long> keywords = getKeywordIds();
		if (keywords == null || keywords.size() == 0) {
			return;
		}
		
		request.setIds(keywords);
		strategyPresenter.addStrategyWord(request);
	}

	/**
	 * Shown when the update fails; it only informs and has one acknowledge button.
	 */
	private void updateStrategyFailure() {
		UmbrellaDialogParameter param = new UmbrellaDialogParameter();
		param.title = getString(R.string.suggestion);
		param.content = getString(R.string.update_failed);
		param.setMidButton(getString(R.string.pay_know), null);
		UmbrellaDialogManager.showDialog(param);
	}

	/**
	 * Answering yes discards unsaved edits and still returns RESULT_OK, because the strategy
	 * already exists on the server.
	 */
	private void exitHitDialog() {
		UmbrellaDialogParameter param = new UmbrellaDialogParameter();
		param.title = getString(R.string.suggestion);
		param.content = getString(R.string.rankbid_strategy_update_cancel);
		param.setLeftButton(getString(R.string.no), null);
		param.setRightButton(getString(R.string.yes),
				new UmbrellaDialogOnClickListener() {

					@Override
					public void onClick(int which, Object data) {
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					}
				});
		UmbrellaDialogManager.showDialog(param);
	}

	/**
	 * The first message names the strategy, which was created while its words failed; later
	 * failures show the shorter text.
	 */
	private void addStrategyWordFailure() {
		final UmbrellaDialogParameter param = new UmbrellaDialogParameter();
		param.title = getString(R.string.suggestion);

		if (strategy != null) {
			if (hasTipStrategy) {
				param.content = getString(R.string.rankbid_strategy_allworderror);
			} else {
				param.content = getString(
						R.string.rankbid_strategy_success_word_error,
						strategy.getStrategyName());
			}
		}
		hasTipStrategy = true;

		param.setLeftButton(
				getString(R.string.pay_know), null);

		param.setRightButton(
				getString(R.string.rankbid_keyword_resubmit),
				new UmbrellaDialogOnClickListener() {

					@Override
					public void onClick(int which, Object data) {
						// Retries with the same pending keywords; addStrategyWord calls
						// signKeywords first, so confirmed words are skipped.
						showWaitingDialog();
						addStrategyWord();
					}
				});
		UmbrellaDialogManager.showDialog(param);
	}

	/**
	 * For example, 5 selected and 3 confirmed gives a message with 3 succeeded and 2 failed; the
	 * counts are 0 when the lists are null.
	 */
	private void addStrategyWordSomeFailure() {
		final UmbrellaDialogParameter param = new UmbrellaDialogParameter();
		param.title = getString(R.string.suggestion);

		int keywordTotalCount = selectedKeywordList == null ? 0 : selectedKeywordList
				.size();
		int keywordSucessCount = successWord == null ? 0 : successWord.size();
		if (hasTipStrategy) {
			param.content = getString(
					R.string.rankbid_strategy_someworderror,
					keywordSucessCount, (keywordTotalCount - keywordSucessCount));
		} else if (strategy != null) {
			param.content = getString(
					R.string.rankbid_strategy_success_someword_error,
					strategy.getStrategyName(), keywordSucessCount,
					(keywordTotalCount - keywordSucessCount));
		}
		hasTipStrategy = true;
		param.setMidButton(getString(R.string.pay_know), null);

		param.setRightButton(
				getString(R.string.rankbid_strategy_submit_again),
				new UmbrellaDialogOnClickListener() {

					@Override
					public void onClick(int which, Object data) {
						// Resubmitting opens the strategy keyword list, and its result comes back
						// under REQUEST_SELECTED_KEYWORD_CODE.
						signKeywords();
						Intent intent = new Intent(RankBidAddStrategyActivity.this, RankBidSelectedKeywordActivity.class);
						if (strategy != null) {
							intent.putExtra("strategy_id", strategy.getStrategyId());
						}
						
						intent.putExtra("intent_keyword_list_selected", selectedKeywordList);
						intent.putExtra("strategy_keyword", successWord);
						startActivityForResult(intent, REQUEST_SELECTED_KEYWORD_CODE);
					}
				});

		UmbrellaDialogManager.showDialog(param);
	}

	// 获取关键词id列表
	private List<Long> getKeywordIds() {
		List<Long> ids = null;
		
		// 排除已经在关键词列表中的
		if (selectedKeywordList == null || selectedKeywordList.size() == 0) {
			return ids;
		}
		
		ids = new ArrayList<Long>();

		for (int i = 0; i < selectedKeywordList.size(); i++) {
			SelectedKeyword selected = selectedKeywordList.get(i);
			if (selected != null && !selected.isSelected()) {
				ids.add(selected.getKeywordId());
			}
		}

		return ids;
	}
	
	// 标记关键词是否已成功加入策略
	private void signKeywords(){
		if (selectedKeywordList == null || selectedKeywordList.size() == 0) {
			return;
		}

		List<Long> ids = new ArrayList<Long>();
		if (successWord != null) {
			for (int i = 0; i < successWord.size(); i++) {
				StrategyWordType wordType = successWord.get(i);
				if (wordType != null) {
					ids.add(wordType.getWordInfoId());
				}
			}
		}

		for (int i = 0; i < selectedKeywordList.size(); i++) {
			SelectedKeyword selected = selectedKeywordList.get(i);
			if (selected == null) {
				continue;
			}
			
			if (ids.contains(selected.getKeywordId())) {
				selected.setSelected(true);
			} else {
				selected.setSelected(false);
			}
		}
	
	}
}
