/*
 * Confirms a batch start or pause for the materials selected on the batch list page. initView
 * reads the selected count, material status and source from the intent, and shows a hint with the
 * count highlighted. The start and pause buttons go through batchStartOrPause to a
 * MaterielBatchPausePresenter. The presenter answers in onSuccess with a map of success and
 * failure counts, which are returned to the list page as a result. Back or the left title button
 * leave without a result.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.HashMap;

/**
 * 多条物料选项批量启动/暂停 处理activity
 */ 
public class BaseMaterielBatchStarPauseActivity extends UmbrellaBaseActiviy implements
		View.OnClickListener,
		IBaseView,
		IFcProduct {

	private Button startBtn;
	private Button pauseBtn;
	private TextView hintInfoTextView;
	private TextView topTitleTextView;
	private ImageView topRightSplitLineImageView;

	private MaterielBatchPausePresenter baseMaterielBatchStarPausePresenter;

	// 保存从Selections列表页传过来的状态
	private int state = BaseMaterielBatchListActivity.STATUS_PLAN;
	/**
	 * Read from the intent in initView and passed to the presenter under the same key.
	 */
	private int sourceType = 0;

	// 保存批量修改计划字段最终成功更新的条数
	private int successUpdateItemCount = 0;

	// 保存批量修改计划字段最终失败更新的条数
	private int failedUpdateItemCount = 0;

	// 修改计划字段是start操作还是pause操作
	private boolean isPause = false;

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        
        if (resId == R.id.start_btn) {
        	batchStartOrPause(false);
        } else if (resId == R.id.pause_btn) {
        	batchStartOrPause(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exitActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理点击标题栏返回按钮
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);

        exitActivity();
    }

    /**
     * 通过presenter执行批量启动或暂停
     * @param isPause true为暂停，false为启动
     */
    private void batchStartOrPause(boolean isPause) {
    	// The waiting dialog is shown first. The presenter is created on the first click and
    	// reused after that, so it keeps the state and source it was given then.
    	showWaitingDialog();
    	if (baseMaterielBatchStarPausePresenter == null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("status", state);
			params.put("KEY_MATERIEL_BATCH_FROM_SOURCE", sourceType);
			baseMaterielBatchStarPausePresenter = new MaterielBatchPausePresenter(BaseMaterielBatchStarPauseActivity.this,
					params);
    	}
    	String mStatus;
    	// The stat label depends on the material kind; any unknown state counts as a plan.
    	switch (state) {
		case BaseMaterielBatchListActivity.STATUS_CREATIVE:
			mStatus = getString(R.string.materiel_batch_creative_start_pause);
			break;
		case BaseMaterielBatchListActivity.STATUS_KEYWORD:
			mStatus = getString(R.string.materiel_batch_keyword_start_pause);
			break;
		case BaseMaterielBatchListActivity.STATUS_UNIT:
			mStatus = getString(R.string.materiel_batch_unit_start_pause);
			break;
		case BaseMaterielBatchListActivity.STATUS_PLAN:
		default:
			mStatus = getString(R.string.materiel_batch_plan_start_pause);
			break;
		}

		StatWrapper.onEvent(getApplicationContext(), getString(R.string.keyword_order_by_cost_click_id), mStatus, 1);
    	// true pauses and false starts; the outcome arrives later through onSuccess.
    	baseMaterielBatchStarPausePresenter.batchPause(isPause);
    }
    
    /**
     * 统一退出页面
     */
    private void exitActivity() {
    	// Leaves without setResult, so the list page gets RESULT_CANCELED and skips its refresh
    	// and toast.
    	exitActivity(false);
    }

    private void initView() {
        setTitle();
        startBtn = (Button) findViewById(R.id.start_btn);
        pauseBtn = (Button) findViewById(R.id.pause_btn);
        hintInfoTextView = (TextView) findViewById(R.id.hint_info_textView);

        startBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);

        // 读取选中条数、状态和来源
        Intent intent = getIntent();
        if (intent != null) {
            int itemCount = intent.getIntExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", 0);
            // A missing "status" falls back to 1, which is STATUS_PLAN.
            state = intent.getIntExtra("status", 1);
            sourceType = intent.getIntExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 0);

            String info = null;
            switch (state) {
			case BaseMaterielBatchListActivity.STATUS_CREATIVE:
				info = String.format(getString(R.string.selected_keys_count),
						itemCount, getString(R.string.batch_creative));
				break;
			case BaseMaterielBatchListActivity.STATUS_KEYWORD:
				info = String.format(getString(R.string.selected_keys_count),
						itemCount, getString(R.string.batch_keyword));
				break;
			case BaseMaterielBatchListActivity.STATUS_PLAN:
				info = String.format(getString(R.string.selected_keys_count),
						itemCount, getString(R.string.batch_plan));
				break;
			case BaseMaterielBatchListActivity.STATUS_UNIT:
				info = String.format(getString(R.string.selected_keys_count),
						itemCount, getString(R.string.batch_unit));
				break;
			default:
				break;
			}
           
            // 用前景色标出提示文字中的数字
            SpannableStringBuilder style = null;
            // Colors the first place in the hint where the count's digits appear. Example:
            // itemCount 25 gives "25", a length of 2 and a span starting at that text's index; if
            // the same digits appear earlier in the text, that earlier spot is colored instead.
            int keyCountLen = 1;
            String tempKeyAccountStr = String.valueOf(itemCount);
            if (null != tempKeyAccountStr) {
                keyCountLen = tempKeyAccountStr.length();
            }
            int keyColorIndex = info.indexOf(tempKeyAccountStr);
            style = new SpannableStringBuilder(info);
            style.setSpan(new ForegroundColorSpan(
                    -11757869), keyColorIndex, keyColorIndex
                    + keyCountLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            hintInfoTextView.setText(style);

        }
	}

	private void setTitle() {
		getTitleContext();

		setLeftButtonText(R.string.no);
		setTitleText(R.string.batch_start_pause);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_materielbatch_for_start_pause);
		initView();
	}

	@Override
	public void onSuccess(int requestCode, Object response) {
		// A null or non-map response is ignored and the page stays open. The three values are cast
		// straight from the map under the keys the list page reads.
		HashMap resultMap;
		
		if (response != null && response instanceof HashMap) {
			resultMap = (HashMap) response;
			successUpdateItemCount = (Integer) resultMap.get("KEY_SUCCESS_UPDATE_ITEM_CONUT");
			failedUpdateItemCount = (Integer) resultMap.get("KEY_FAILED_UPDATE_ITEM_COUNT");
			isPause = (Boolean) resultMap.get("KEY_IS_PAUSE");
			exitActivity(true);
		}
	}

	/**
	 * The presenter is always reset. On success, counts are added only if at least one is above
	 * zero; with 0 and 0 the page returns RESULT_OK with no extras, so the list page reads zeros
	 * and shows no toast.
	 */
	private void exitActivity(boolean success) {
		if (null != baseMaterielBatchStarPausePresenter) {
    		baseMaterielBatchStarPausePresenter.reset();
    	}
    	if (success) {
    		Intent i = new Intent();
    		if (failedUpdateItemCount > 0 || successUpdateItemCount > 0) {
    			i.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", successUpdateItemCount);
        		i.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", failedUpdateItemCount);
        		i.putExtra("KEY_IS_PAUSE", isPause);
    		}
    		setResult(RESULT_OK, i);
    	}
        finish();
    }
	
	@Override
	public void onError(int responseCode, ResHeader resHeader) {
		// Errors are passed to the base class unchanged.
		super.onError(responseCode, resHeader);
	}

	@Override
	public void onIOException(int ioExceptionCode, long t) {
		// IO exceptions are passed to the base class unchanged.
		super.onIOException(ioExceptionCode, t);
	}
}
