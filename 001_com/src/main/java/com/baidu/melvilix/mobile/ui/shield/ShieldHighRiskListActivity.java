/*
 * Lists high-risk visitors for the user to toggle, select or clear all, then ignore or shield. The
 * presenter owns the visitor list and the actions. The activity feeds that list to the adapter and
 * answers the HighRiskVisitorView callbacks, which refresh rows, flip the select-all label and
 * enable or disable the ignore and shield texts. Both action buttons call handleSelectedVisitors
 * with a type constant and have no empty-list check of their own. Leaving by the back key or the
 * titlebar arrow returns the remaining list size as "highRiskNum".
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.HighRiskVisitorAdapter;
import com.baidu.melvilix.iview.HighRiskVisitorView;
import com.baidu.melvilix.presenter.HighRiskVisitorPresenter;
import com.baidu.fengchaolib.R;

public class ShieldHighRiskListActivity extends UmbrellaBaseActiviy implements IFcProduct, HighRiskVisitorView {

    private ListView mListView;
    private TextView mAllSelected;
    private TextView mIgnore;
    private TextView mShield;
    private HighRiskVisitorPresenter mHighRiskVisitorsPresenter;
    private HighRiskVisitorAdapter mAdapter;
    /**
     * Mirrors the last select-all or clear-all callback; it is false at start, so the first tap on
     * the label selects all.
     */
    private boolean mSelectedAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView calls setContentView, since Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created before initView and the adapter, since the adapter reads its visitor list.
        mHighRiskVisitorsPresenter = new HighRiskVisitorPresenter(this);
        initView();
        mAdapter = new HighRiskVisitorAdapter(this, mHighRiskVisitorsPresenter.getHighRiskVisitorList());
        mListView.setAdapter(mAdapter);
        setOnClick();
        // Called after the adapter and listeners are in place so that resulting callbacks can
        // refresh the list.
        mHighRiskVisitorsPresenter.initData();
    }

    private void initView() {
        setContentView(R.layout.activity_shield_high_risk_visitors);
        mAllSelected = (TextView) findViewById(R.id.shield_high_risk_visitors_all_select);
        mIgnore = (TextView) findViewById(R.id.shield_high_risk_visitors_ignore);
        mShield = (TextView) findViewById(R.id.shield_high_risk_visitors_shield);
        mListView = (ListView) findViewById(R.id.shield_high_risk_visitors_list);
        mIgnore.setEnabled(false);
        mShield.setEnabled(false);
        getTitleContext();
        setTitleText(getString(R.string.fc_shield_high_risk_visitors));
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
        // Only the first back press finishes the activity; held-key repeats and all other keys
        // return false without reaching super.onKeyDown.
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
        // The size is read at exit, so a list of 4 visitors gives highRiskNum = 4; this assumes
        // the list is non-null.
        intent.putExtra("highRiskNum", mHighRiskVisitorsPresenter.getHighRiskVisitorList().size());
        setResult(Activity.RESULT_OK,intent);
    }


    private void setOnClick() {
        mAllSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedAll) {
                    mHighRiskVisitorsPresenter.unselectAll();
                } else {
                    mHighRiskVisitorsPresenter.selectAll();
                }
                StatWrapper.onEvent(ShieldHighRiskListActivity.this,getString(R.string.shield_high_risk_all_select));
            }
        });
        mIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same presenter entry point serves both buttons; only the type constant
                // differs.
                mHighRiskVisitorsPresenter.handleSelectedVisitors(HighRiskVisitorPresenter.TYPE_IGNORE);
                StatWrapper.onEvent(ShieldHighRiskListActivity.this,getString(R.string.shield_high_risk_ignore_click));
            }
        });
        mShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHighRiskVisitorsPresenter.handleSelectedVisitors(HighRiskVisitorPresenter.TYPE_SHIELD);
                StatWrapper.onEvent(ShieldHighRiskListActivity.this,getString(R.string.shield_high_risk_shield_click));
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHighRiskVisitorsPresenter.toggleItem(position);
            }
        });
    }
    @Override
    public void notifyData() {
        // mAdapter is assigned after the presenter is built and after initView, so a callback
        // arriving earlier would find it null.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectedAllItem() {
        mSelectedAll = true;
        // The label shows the next action, so after all items are selected it offers to unselect
        // all.
        mAllSelected.setText(getString(R.string.all_unselected));
    }

    @Override
    public void disSelectedAllItem() {
        mSelectedAll = false;
        mAllSelected.setText(getString(R.string.all_selected));
    }

    @Override
    public void textEnableFalse() {
        mIgnore.setEnabled(false);
        mShield.setEnabled(false);
    }

    @Override
    public void textEnableTrue() {
        mIgnore.setEnabled(true);
        mShield.setEnabled(true);
    }

}
