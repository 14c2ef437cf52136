/*
 * Builds a feed header toolbar from an inflated layout: filter and sort blocks, batch and search
 * buttons, and a search row with an editor plus delete, ok, cancel and batch views. After
 * inflation, onFinishInflate looks up the child views, puts filter and sort into the collapsed
 * look, and sends clicks to onClick. onClick forwards four of those clicks to a
 * HeadToolBarListener set through setHeadToolBarListener. Toolbar clicks and editor send or enter
 * share one markTime, which throttles them to one per 800 ms. Callers set the filter and sort look
 * through filterPanelStatus and sortPanelStatus and can enable or hide buttons; each of these does
 * nothing until the views have been found.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.ArrayList;

public class FeedHeadToolBar extends LinearLayout implements View.OnClickListener {

	private static final int ACTION_CLICK_FILTER = 1;
	private static final int ACTION_CLICK_SORT = 2;
	private static final int ACTION_CLICK_BATCH = 3;
	private static final int ACTION_CLICK_SEARCH = 4;
	private static final int ACTION_CLICK_FILTER_OK = 5;
	private static final int ACTION_CLICK_SEARCHING_BACK = 6;
	private static final int ACTION_CLICK_SEARCHING_CANCEL = 7;
	private static final int ACTION_CLICK_SEARCHING_OK = 8;
	
	/**
	 * Text colour for collapsed filter and sort labels; BLUE_COLOR marks an expanded panel in
	 * filterPanelStatus and sortPanelStatus.
	 */
	private static final int BLACK_COLOR = Color.rgb(51, 51, 51);
	private static final int WHITE_COLOR = Color.rgb(255, 255, 255);
	private static final int GRAY_COLOR = Color.rgb(177, 177, 177);	
	private static final int BLUE_COLOR = Color.rgb(0, 174, 255);
	
	/**
	 * Receives the forwarded clicks; while it is null, onClick returns right after the
	 * delete-button case, so other clicks are dropped and markTime is not touched.
	 */
	private HeadToolBarListener listener;
	private Context context;
	
	private ArrayList<Boolean> planFilterRecord = new ArrayList<Boolean>();
	private ArrayList<Boolean> unitFilterRecord = new ArrayList<Boolean>();
	private ArrayList<Boolean> keywordFilterRecord = new ArrayList<Boolean>();
	private ArrayList<Boolean> creativeFilterRecord = new ArrayList<Boolean>();

	private RelativeLayout filterBtn, sortBtn;
	private TextView batchBtn, sortText, filterText, searchBatchBtn, searchQuitBtn;
	private ImageView searchBtn, searchOKBtn, sortArrow, filterArrow, searchDelBtn;
	private ImageView sortIndicator, filterIndicator;
	private EditText searchEditor;
	private LinearLayout headLayout, searchLayout;

	// 关闭双击
	private long markTime = 0;

	public FeedHeadToolBar(Context context) {
		super(context);
		this.context = context;
	}

	public FeedHeadToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FeedHeadToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public interface HeadToolBarListener {

		public void onFilterClick(FeedHeadToolBar ftb);

		public void onSortClick(FeedHeadToolBar ftb);

		public void onBatchClick(FeedHeadToolBar ftb);

		public void onSearchClick(FeedHeadToolBar ftb);

	}
	
	/**
	 * Puts both filter and sort into the collapsed look: black text, down arrow and shrunk
	 * indicator, with filterFill choosing the filled or outline filter icon. If any of the six
	 * views is still null it returns with no change.
	 */
	private void shrinkUpHighLight(boolean filterFill) {
		if (filterText == null || filterArrow == null || filterIndicator == null || sortText == null || 
				sortArrow == null || sortIndicator == null) {
			return;
		}
		
		filterText.setTextColor(BLACK_COLOR);
		filterArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
		if (filterFill) {
			filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_shrinkup);
		} else {
			filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_shrinkup);
		}		
		
		sortText.setTextColor(BLACK_COLOR);
		sortArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
		sortIndicator.setImageResource(R.drawable.head_toolbar_sort_shrinkup);
	}
	
	/**
	 * 过滤panel状态，需要设置其filterIndicator和filterArrow状态并显示filterText内容
	 * 
	 * @param show true表示需要设置为展开状态，false反之
	 * @param filterFill 过滤选项是否被选中过
	 */
	public void filterPanelStatus(boolean show, boolean filterFill) {
		// These views are set only in onFinishInflate, so a call made before inflation finishes
		// changes nothing.
		if (filterText == null || filterArrow == null || filterIndicator == null) {
			return;
		}
		
		if (show) {
			filterText.setTextColor(BLUE_COLOR);
			filterArrow.setImageResource(R.drawable.top_bar_arrow_up);
			if (filterFill) {
				filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_spread);
			} else {
				filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_spread);
			}
		} else {
			filterText.setTextColor(BLACK_COLOR);
			filterArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
			if (filterFill) {
				filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_shrinkup);
			} else {
				filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_shrinkup);
			}	
		}
	}

	/**
	 * 批量操作按钮不可见
	 */
	public void hideBatchBtn() {
		if (batchBtn == null) {
			return;
		}
		
		// INVISIBLE keeps the button's layout space, so neighbouring views do not shift, and
		// disabling it as well stops the hidden view from taking clicks.
		batchBtn.setVisibility(View.INVISIBLE);
		batchBtn.setEnabled(false);
		batchBtn.setClickable(false);
	}

	/**
	 * 搜索按钮不可见
	 */
	public void hideSearchBtn() {
		if (searchBtn == null) {
			return;
		}
		
		searchBtn.setVisibility(View.INVISIBLE);
		searchBtn.setEnabled(false);
		searchBtn.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		
		// The delete button is handled before the listener and throttle checks, so clearing works
		// with no listener and is never throttled; setText("") also fires the watcher, which hides
		// this button again.
		if (v.getId() == R.id.del_btn) {
			searchEditor.setText("");
			return;
		}
		
		if (listener == null) {
			return;
		}
		
		// Throttle example: with markTime at 1000, a click at 1500 (500 ms later) is dropped and
		// leaves markTime unchanged, while a click at 1900 (900 ms later) passes and sets markTime
		// to 1900.
		if (System.currentTimeMillis() - markTime < 800){
			return;
		}
		
		markTime = System.currentTimeMillis();

		int id = v.getId();
		// Only these four ids reach the listener. Clicks on the other search-row views registered in
		// onFinishInflate match none of them, but they still reset markTime.
		if (id == R.id.filterblock) {
			listener.onFilterClick(this);
		} else if (id == R.id.sortblock) {
			listener.onSortClick(this);
		} else if (id == R.id.batchbtn) {
			listener.onBatchClick(this);
		} else if (id == R.id.searchbtn) {
			listener.onSearchClick(this);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Each of these ids must exist among the inflated children, because the setOnClickListener
		// calls below dereference the clickable views and would throw NullPointerException on a
		// missing one.
		headLayout = (LinearLayout) findViewById(R.id.headtoolbar);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		filterBtn = (RelativeLayout) findViewById(R.id.filterblock);
		sortBtn = (RelativeLayout) findViewById(R.id.sortblock);
		batchBtn = (TextView) findViewById(R.id.batchbtn);
		searchBtn = (ImageView) findViewById(R.id.searchbtn);
		filterArrow = (ImageView) findViewById(R.id.filter_arrow);
		sortArrow = (ImageView) findViewById(R.id.sort_arrow);
		filterIndicator = (ImageView) findViewById(R.id.filter_indicator);
		sortIndicator = (ImageView) findViewById(R.id.sort_indicator);
		filterText = (TextView) findViewById(R.id.filter);
		sortText = (TextView) findViewById(R.id.sort);
		searchEditor = (EditText) findViewById(R.id.search_edit);
		searchOKBtn = (ImageView) findViewById(R.id.search_ok);
		searchDelBtn = (ImageView) findViewById(R.id.del_btn);
		searchQuitBtn = (TextView) findViewById(R.id.search_cancel);
		searchBatchBtn = (TextView) findViewById(R.id.search_batchbtn);
		
		// 初始化toolbar上二三级过滤显示，收缩状态
		shrinkUpHighLight(false);
		
		// add listener
		filterBtn.setOnClickListener(this);
		sortBtn.setOnClickListener(this);
		batchBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		searchDelBtn.setOnClickListener(this);
		searchOKBtn.setOnClickListener(this);
		searchQuitBtn.setOnClickListener(this);
		searchBatchBtn.setOnClickListener(this);
		// Taps on the editor itself also go through onClick, so they reset the shared throttle
		// time even though no listener method matches.
		searchEditor.setOnClickListener(this);
		
		searchEditor.addTextChangedListener(watcher);
		searchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Matches an IME send action or an Enter key event; event can be null for IME
				// actions, hence the null check. Both branches return true and consume the event,
				// and the only effect is to move markTime when outside the 800 ms window, which
				// also throttles toolbar clicks that follow.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
					if (System.currentTimeMillis() - markTime < 800) {
							return true;
					} else {
						markTime = System.currentTimeMillis();
						return true;
					}					                    
				}
				return false;
			}
		});
	}
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			if (searchEditor == null || searchDelBtn == null) {
				return;
			}
			
			// The delete button is visible only while the editor holds text, so typing shows it
			// and clearing the field hides it.
			if(TextUtils.isEmpty(searchEditor.getText().toString())) {
				searchDelBtn.setVisibility(View.INVISIBLE);
			} else {
				searchDelBtn.setVisibility(View.VISIBLE);
			}
		}
	};	
	
	/**
	 * 设置批量操作按钮是否可用
	 * @param enable true表示可用，false表示不可用
	 */
	public void setBatchBtnEnable(boolean enable) {
		if (batchBtn == null) {
			return;
		}
		// Unlike hideBatchBtn this leaves visibility alone, so passing true restores a button
		// disabled here but not one hidden by hideBatchBtn.
		batchBtn.setEnabled(enable);
		batchBtn.setClickable(enable);
	}

	/**
	 * 设置过滤按钮是否可用
	 * @param enable true表示可用，false表示不可用
	 */
	public void setFilterBtnEnable(boolean enable) {
		if (filterBtn == null) {
			return;
		}
		// Enabled and clickable are always set together, as in the other setters.
		filterBtn.setEnabled(enable);
		filterBtn.setClickable(enable);
	}

	/**
	 * 设置搜索按钮是否可用
	 * @param enable true表示可用，false表示不可用
	 */
	public void setSearchBtnEnable(boolean enable) {
		if (searchBtn == null) {
			return;
		}
		searchBtn.setEnabled(enable);
		searchBtn.setClickable(enable);
	}

	/**
	 * 设置搜索输入提示信息
	 * @param hintTxt 提示文案
	 */
	public void setSearchHint(String hintTxt) {
		if (searchEditor == null) {
			return;
		}
		// The hint is shown only while the editor is empty.
		searchEditor.setHint(hintTxt);
	}

	/**
	 * 设置排序选项panel是否可用
	 * @param enable true表示可用，false表示不可用
	 */
	public void setSortBtnEnable(boolean enable) {
		if (sortBtn == null) {
			return;
		}
		sortBtn.setEnabled(enable);
		sortBtn.setClickable(enable);
	}

	/**
	 * 排序panel状态，需要设置其sortIndicator和sortArrow状态并显示当前选中的排序字段
	 * @param show true表示需要设置为展开状态，false反之
	 * @param sortStr 排序字段显示内容
	 * @param ascend 排序方式为false表示为降序，true反之
	 */
	public void sortPanelStatus(boolean show, String sortStr, boolean ascend) {
		if (sortText == null || sortArrow == null || sortIndicator == null) {
			return;
		}
		
		// The label text is updated even when show is false, so collapsing the panel also
		// refreshes the shown sort field.
		sortText.setText(sortStr);
		
		if (!show) {
			sortText.setTextColor(BLACK_COLOR);
			sortArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
			// ascend chooses between the two collapsed indicator drawables here, and between the
			// two expanded ones in the other branch.
			sortIndicator.setImageResource(ascend ? R.drawable.head_toolbar_sort_shrinkup : R.drawable.head_toolbar_sort_shrinkup_up);
		} else {
			sortText.setTextColor(BLUE_COLOR);
			sortArrow.setImageResource(R.drawable.top_bar_arrow_up);
			sortIndicator.setImageResource(ascend ? R.drawable.head_toolbar_sort_spread : R.drawable.head_toolbar_sort_spread_up);
		}
	}

	/**
	 * 设置HeadToolBar监听器
	 * @param listener HeadToolBarListener监听器
	 */
	public void setHeadToolBarListener(HeadToolBarListener listener) {
		// Replaces any earlier listener; passing null stops forwarding of filter, sort, batch and
		// search clicks.
		this.listener = listener;
	}
}
