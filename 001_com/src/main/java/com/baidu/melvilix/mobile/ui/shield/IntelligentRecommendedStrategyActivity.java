/*
 * Shows a list of recommended strategies that the user can toggle one by one or select and clear
 * all at once, then apply add-protect or ignore to. The presenter owns the list and the actions.
 * The activity hands that list to the adapter and reacts to the RecommendedStrategyView callbacks,
 * which refresh rows, flip the select-all label and enable or disable the two action texts.
 * onCreate must inflate the views first, create the presenter before the adapter that reads its
 * list, and call initData only after the listeners are set. Leaving by the back key or the
 * titlebar arrow returns the current list size as the "recomNum" extra.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.RecommendedStrategyAdapter;
import com.baidu.melvilix.iview.RecommendedStrategyView;
import com.baidu.melvilix.presenter.RecommendedStrategyPresenter;
import com.baidu.fengchaolib.R;

public class IntelligentRecommendedStrategyActivity extends UmbrellaBaseActiviy implements IFcProduct, RecommendedStrategyView {

    private ListView mRecommendedStrategyList;
    private TextView mAllSelected;
    private LinearLayout mStrategyAddProtect;
    private LinearLayout mStrategyIgnore;
    private LinearLayout mStrategyAllSelectOrUnSelect;
    private TextView mIgnoreTv;
    private TextView mShieldTv;
    private RecommendedStrategyPresenter mPresenter;
    private RecommendedStrategyAdapter mAdapter;
    /**
     * Tracks the last select-all or clear-all callback and decides what the next tap on the toggle
     * does; starting false means the first tap calls selectAll.
     */
    private boolean mSelectedAll = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mPresenter = new RecommendedStrategyPresenter(this);
        // The adapter is given whatever getStrategyList returns at this moment, which is why the
        // presenter must already exist.
        mAdapter = new RecommendedStrategyAdapter(this, mPresenter.getStrategyList());
        mRecommendedStrategyList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setOnClick();
        // Runs last so any callback it triggers finds mAdapter set and the click listeners
        // attached.
        mPresenter.initData();
    }

    private void initView() {
        setContentView(R.layout.activity_intelligent_recommended_strategy);
        mAllSelected = (TextView) findViewById(R.id.strategy_all_select);
        mStrategyAddProtect = (LinearLayout) findViewById(R.id.strategy_add_protect);
        mStrategyIgnore = (LinearLayout) findViewById(R.id.strategy_ignore);
        mRecommendedStrategyList = (ListView) findViewById(R.id.recommended_strategy_list);
        mStrategyAllSelectOrUnSelect = (LinearLayout) findViewById(R.id.strategy_all_select_or_unselect);
        mIgnoreTv = (TextView) findViewById(R.id.strategy_ignore_tv);
        mShieldTv = (TextView) findViewById(R.id.strategy_shield_tv);
        setTitle();
        // Both action texts start disabled, and only textEnableTrue turns them on.
        mIgnoreTv.setEnabled(false);
        mShieldTv.setEnabled(false);
    }

    /**
     * 设置toolbar
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.shield_strategy_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        setResult();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the activity; repeated events from a held key return
        // false, as does every other key, without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult();
            finish();
            return true;
        }
        return false;
    }

    //返回到前页面传参
    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("recomNum", mPresenter.getStrategyList().size());
        setResult(Activity.RESULT_OK, intent);
    }

    private void setOnClick() {
        mRecommendedStrategyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.toggleItem(position);
            }
        });
        mStrategyAllSelectOrUnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedAll) {
                    mPresenter.unselectAll();
                } else {
                    mPresenter.selectAll();
                }
                // The same event name is logged for both directions of the toggle.
                StatWrapper.onEvent(IntelligentRecommendedStrategyActivity.this,getString(R.string.shield_strategy_all_select));
            }
        });
        mStrategyAddProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null or empty list the tap does nothing, and no stat event is sent.
                if (mPresenter.getStrategyList() == null || mPresenter.getStrategyList().size() == 0) {
                    return;
                }
                mPresenter.addProtect();
                StatWrapper.onEvent(IntelligentRecommendedStrategyActivity.this,getString(R.string.shield_strategy_add_protect_click));
            }
        });
        mStrategyIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter.getStrategyList() == null || mPresenter.getStrategyList().size() == 0) {
                    return;
                }
                mPresenter.ignore();
                StatWrapper.onEvent(IntelligentRecommendedStrategyActivity.this,getString(R.string.shield_high_risk_ignore_click));
            }
        });
    }

    @Override
    public void showStrategyConflictDialog() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.strategy_dialog_title);
        parameter.content = getString(R.string.shield_strategy_conflicted);
        parameter.setLeftButton(getString(R.string.strategy_dialog_ok), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object obj) {
                // Only the left button confirms; the right button has no listener, so cancelling
                // calls nothing on the presenter.
                mPresenter.confirmStrategyConflict();
            }
        });
        parameter.setRightButton(getString(R.string.strategy_dialog_cancel), null);
        UmbrellaDialogManager.showDialogInActivity(IntelligentRecommendedStrategyActivity.this, parameter);

    }

    @Override
    public void notifyData() {
        // mAdapter is null until onCreate reaches the adapter step, so a callback fired from the
        // presenter constructor would otherwise fail.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectedAllItem() {
        // The label names the next action: once everything is selected, it offers to unselect all.
        mSelectedAll = true;
        mAllSelected.setText(getString(R.string.all_unselected));
    }

    @Override
    public void disSelectedAllItem() {
        mSelectedAll = false;
        mAllSelected.setText(getString(R.string.all_selected));
    }

    @Override
    public void textEnableFalse() {
        mIgnoreTv.setEnabled(false);
        mShieldTv.setEnabled(false);
    }

    @Override
    public void textEnableTrue() {
        mIgnoreTv.setEnabled(true);
        mShieldTv.setEnabled(true);
    }

}
