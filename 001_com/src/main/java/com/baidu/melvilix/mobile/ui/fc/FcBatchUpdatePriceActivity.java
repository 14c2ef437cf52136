/*
 * Drives a screen that applies one batch price or budget change to the items the caller selected.
 * onCreate reads the item count, item type and selected plans from the launching intent and builds
 * a BatchUpdateMaterialPricePresenter from them. The user picks one mode, either by tapping a row
 * or by focusing one of three edits, and onFocusChange and onClick record it in updateType and
 * currentEdit. The right title button checks the chosen mode and its entered value, then calls
 * presenter.applyUpdate. The presenter answers through onUpdateSuccess, which returns the counts
 * and content as the activity result and finishes.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.List;

import app.presenter2.BatchUpdateMaterialPricePresenter;

import app.presenter3.BatchUpdatePresenter;

public class FcBatchUpdatePriceActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        View.OnFocusChangeListener, BatchUpdatePresenter.UpdateCallback, IFcProduct {
    private static final String TAG = "BatchUpdateMaterialPriceActivity";
    /**
     * Stays 0 until initData runs and becomes -1 when the extra is absent; the count line is only
     * filled in when the value is above 0.
     */
    private int materialCount = 0;

    private ImageView setSamePriceCheckedSign, useUnitBidCheckedSign, unifiedRaisePriceCheckedSign,
            unifiedReducePriceCheckedSign, unlimitBudgetCheckedSign;
    private TextView setSamePriceLabel, useUnitBidLabel, useUnitBidHint, unifiedRaisePriceLabel,
            unifiedReducePriceLabel, unlimitBudgetLabel, materialCountText;
    private EditText setSamePriceEdit, unifiedRaisePriceEdit, unifiedReducePriceEdit;
    private RelativeLayout setSamePriceLayout, useUnitBidLayout, unifiedRaisePriceLayout, unifiedReducePriceLayout,
            unlimitBudgetLayout;

    private BatchUpdateMaterialPricePresenter presenter;


    /**
     * Null until a mode is picked; the right title button refuses to submit while it is null.
     */
    private BatchUpdatePresenter.UpdateType updateType;

    /**
     * The edit whose text is submitted; null for the unit-price and unlimited-budget modes, which
     * send 0 instead of a typed value.
     */
    private EditText currentEdit;
    /**
     * Read from the "status" extra; the switch in initView treats 1, 2 and 3 as plan, unit and
     * keyword and hides rows for any other value.
     */
    private int materielType;
    private String materialTypeName;
    private List<FcPlanInfo> fcPlanInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_update_material_price_layout);
        Intent intent = getIntent();
        // Views are only built when both the intent and its extras exist; otherwise the activity
        // finishes with no layout wiring.
        if (null != intent && null != intent.getExtras()) {
            initData(intent);
            initView();
            return;
        }
        // finish() does not end this method, so the log line after it still runs.
        finish();
        LogUtil.D(TAG, "intent is null, so finish!");

    }

    public static final int FROM_TYPE_BATCH_VIEW = 1;

    private int fromType = FROM_TYPE_BATCH_VIEW;

    private void initData(Intent intent) {
        materialCount = intent.getIntExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", -1);
        materielType = intent.getIntExtra("status", -1);
        fromType = intent.getIntExtra("KEY_FROM_TYPE", FROM_TYPE_BATCH_VIEW);
        // Unchecked cast of the serializable extra; it is null when the extra is absent and is
        // passed to the presenter unchanged.
        fcPlanInfos = (List<FcPlanInfo>) intent.getSerializableExtra("KEY_SELECTED_FCPLANS");
        // A missing or negative type finishes the screen and leaves presenter null, which the
        // delayed hint code in onFocusChange checks for.
        if (materielType < 0) {
            finish();
            LogUtil.D(TAG, "materielType is wrong, so finish!");
            return;
        }
        // The presenter receives this activity as its UpdateCallback, so results arrive in
        // onUpdateSuccess.
        presenter = new BatchUpdateMaterialPricePresenter(this, materielType, fcPlanInfos);
    }

    private void initView() {
        setTitle();
        materialCountText = (TextView) findViewById(R.id.meterial_count);

        setSamePriceLayout = (RelativeLayout) findViewById(R.id.set_same_price_layout);
        setSamePriceEdit = (EditText) findViewById(R.id.set_same_price_edit);
        setSamePriceLabel = (TextView) findViewById(R.id.set_same_price_text);
        setSamePriceCheckedSign = (ImageView) findViewById(R.id.set_same_price_checked_image);

        useUnitBidLayout = (RelativeLayout) findViewById(R.id.use_unit_bid_layout);
        useUnitBidLabel = (TextView) findViewById(R.id.use_unit_bid_label);
        useUnitBidHint = (TextView) findViewById(R.id.use_unit_bid_hint);
        useUnitBidCheckedSign = (ImageView) findViewById(R.id.use_unit_bid_checked_image);

        unifiedRaisePriceLayout = (RelativeLayout) findViewById(R.id.unified_raise_price_layout);
        unifiedRaisePriceEdit = (EditText) findViewById(R.id.unified_raise_price_edit);
        unifiedRaisePriceLabel = (TextView) findViewById(R.id.unified_raise_price_text);
        unifiedRaisePriceCheckedSign = (ImageView) findViewById(R.id.unified_raise_price_checked_image);

        unifiedReducePriceLayout = (RelativeLayout) findViewById(R.id.unified_reduce_price_layout);
        unifiedReducePriceEdit = (EditText) findViewById(R.id.unified_reduce_price_edit);
        unifiedReducePriceLabel = (TextView) findViewById(R.id.unified_reduce_price_text);
        unifiedReducePriceCheckedSign = (ImageView) findViewById(R.id.unified_reduce_price_checked_image);

        unlimitBudgetLayout = (RelativeLayout) findViewById(R.id.umlimit_budget_layout);
        unlimitBudgetLabel = (TextView) findViewById(R.id.umlimit_budget_text);
        unlimitBudgetCheckedSign = (ImageView) findViewById(R.id.umlimit_budget_checked_image);

        setSamePriceLayout.setOnClickListener(this);
        useUnitBidLayout.setOnClickListener(this);
        unifiedRaisePriceLayout.setOnClickListener(this);
        unifiedReducePriceLayout.setOnClickListener(this);
        unlimitBudgetLayout.setOnClickListener(this);

        setSamePriceEdit.setOnFocusChangeListener(this);
        unifiedRaisePriceEdit.setOnFocusChangeListener(this);
        unifiedReducePriceEdit.setOnFocusChangeListener(this);

        // currentEdit is still null here, so this only clears selection states and check marks.
        resetUI();
        switch (materielType) {
            case 3: // keyword
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_keyword);
                break;
            case 2: // unit
                useUnitBidLayout.setVisibility(View.GONE);
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_unit);
                break;
            case 1: // plan
                // For plans the same rows edit budgets, so this title replaces the bid title set
                // in setTitle and the labels are relabelled.
                setTitleText(getString(R.string.title_batch_update_budget));

                setSamePriceLabel.setText(getString(R.string.dayBudget));
                unifiedRaisePriceLabel
                        .setText(getString(R.string.unified_raise_budget));
                unifiedReducePriceLabel
                        .setText(getString(R.string.unified_reduce_budget));

                useUnitBidLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_plan);
                break;
            default:
                useUnitBidLayout.setVisibility(View.GONE);
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = "";
                break;
        }
        // Highlights the count inside the formatted text: a count of 12 gives numStr "12", length
        // 2, and the span covers those two characters at their first occurrence in base.
        if (materialCount > 0) {
            String base = getString(R.string.selected_keys_count, materialCount, materialTypeName);
            materialCountText.setText(base);
            String numStr = String.valueOf(materialCount);
            // 找出所选关键词数字的位置
            int length = numStr.length();
            int index = base.indexOf(numStr);
            SpannableStringBuilder style = new SpannableStringBuilder(base);
            style.setSpan(new ForegroundColorSpan(0xff4c96d3), index, index + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            materialCountText.setText(style);
        }
        // Focus goes to the hint view rather than to any edit.
        useUnitBidHint.requestFocus();
    }

    /**
     * Clears every selected state and check mark, and wipes the text and hint of the previously
     * active edit, so switching modes discards the old entry.
     */
    private void resetUI() {
        setSamePriceLabel.setSelected(false);
        useUnitBidLabel.setSelected(false);
        useUnitBidHint.setSelected(false);
        unifiedRaisePriceLabel.setSelected(false);
        unifiedReducePriceLabel.setSelected(false);
        unlimitBudgetLabel.setSelected(false);

        setSamePriceCheckedSign.setVisibility(View.GONE);
        useUnitBidCheckedSign.setVisibility(View.GONE);
        unifiedRaisePriceCheckedSign.setVisibility(View.GONE);
        unifiedReducePriceCheckedSign.setVisibility(View.GONE);
        unlimitBudgetCheckedSign.setVisibility(View.GONE);
        if (null != currentEdit) {
            currentEdit.setText("");
            currentEdit.setHint("");
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);

        setTitleText(R.string.title_batch_update_bid);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // showSoftInput gets currentEdit, so it relies on requestFocus having run onFocusChange
        // first; if this edit already had focus, no focus event fires and currentEdit is
        // unchanged.
        if (vId == R.id.set_same_price_layout) {
            setSamePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vId == R.id.unified_raise_price_layout) {
            unifiedRaisePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vId == R.id.unified_reduce_price_layout) {
            unifiedReducePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vId == R.id.use_unit_bid_layout) { // 单元价格
            resetUI();
            useUnitBidLabel.setSelected(true);
            useUnitBidHint.setSelected(true);
            useUnitBidCheckedSign.setVisibility(View.VISIBLE);
            useUnitBidHint.requestFocus();
            updateType = BatchUpdatePresenter.UpdateType.UPDATE_TYPE_USE_UNIT_PRICE;
            currentEdit = null;
            hideSoftInput(useUnitBidHint);
        } else if (vId == R.id.umlimit_budget_layout) { // 不限预算
            resetUI();
            unlimitBudgetLabel.setSelected(true);
            unlimitBudgetCheckedSign.setVisibility(View.VISIBLE);
            unlimitBudgetLabel.requestFocus();
            updateType = BatchUpdatePresenter.UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET;
            currentEdit = null;
            hideSoftInput(unlimitBudgetLabel);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // Nothing picked yet; the same prompt as for an empty value is shown.
        if (updateType == null) {
            ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_qingshurujine));
            return;
        }
        // Only the unit-price and unlimited-budget modes leave currentEdit null, and they send 0
        // as the value.
        if (null == currentEdit) { // 单元价格和不限预算不需要输入
            presenter.applyUpdate(updateType, 0);
        } else {
            String valueStr = currentEdit.getText().toString();
            if (TextUtils.isEmpty(valueStr)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_qingshurujine));
                return;
            }
            // Allows at most two digits after the last point: "1.234" has point 1 and 1+3=4 < 5,
            // so it is rejected, while "1.23" gives 4 < 4, false, and passes.
            int point = valueStr.lastIndexOf('.');
            if (point >= 0 && point + 2 + 1 < valueStr.length()) {
                ConstantFunctions.setToastMessage(this, getString(R.string.null_bid));
                return;
            }
            // Text that passes the digit check but is not a number, such as "1.2.3" (point 3, 6 <
            // 5 false), throws here and shows the invalid-bid toast.
            try {
                double updateValue = Double.parseDouble(valueStr);
                presenter.applyUpdate(updateType, updateValue);
            } catch (Exception e) {
                ConstantFunctions.setToastMessage(this, getString(R.string.null_bid));
            }
        }
        // Reached after applyUpdate or after a parse error; the earlier returns leave the keyboard
        // open for correction.
        if (currentEdit != null) {
            hideSoftInput(currentEdit);
        }
    }

    @Override
    public void onUpdateSuccess(int successItemCount, int failedItemCount, Object content) {
        Intent intent = new Intent();
        // With zero successes and zero failures the result intent carries no extras but is still
        // sent as RESULT_OK.
        if (successItemCount > 0 || failedItemCount > 0) {
            intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", successItemCount);
            intent.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", failedItemCount);
            // If content is not Serializable the cast throws and is caught, so the two counts are
            // still returned.
            try {
                intent.putExtra("KEY_SELECTED_FCPLANS", (Serializable) (List) content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; only the edit gaining focus changes the mode.
        if (!hasFocus) {
            return;
        }
        // Runs before currentEdit is reassigned, so resetUI blanks the edit that is losing its
        // role.
        resetUI();
        int vId = v.getId();
        if (vId == R.id.set_same_price_edit) {
            setSamePriceLabel.setSelected(true);
            setSamePriceCheckedSign.setVisibility(View.VISIBLE);
            updateType = BatchUpdatePresenter.UpdateType.UPDATE_TYPE_SET_SAME_PRICE;
            currentEdit = setSamePriceEdit;
        } else if (vId == R.id.unified_raise_price_edit) {
            unifiedRaisePriceLabel.setSelected(true);
            unifiedRaisePriceCheckedSign.setVisibility(View.VISIBLE);
            updateType = BatchUpdatePresenter.UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE;
            currentEdit = unifiedRaisePriceEdit;
        } else if (vId == R.id.unified_reduce_price_edit) {
            unifiedReducePriceLabel.setSelected(true);
            unifiedReducePriceCheckedSign.setVisibility(View.VISIBLE);
            updateType = BatchUpdatePresenter.UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE;
            currentEdit = unifiedReducePriceEdit;
            // 设置统一降价默认提示文字
            if (materielType != 1) {
                if (presenter != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String typeName = presenter.getTypeName();
                            if (!TextUtils.isEmpty(typeName)) {
                                unifiedReducePriceEdit.setHint(getString(R.string.batch_update_price_hint, typeName));
                            }
                        }
                    }, 100L);
                }
            }
        }
    }

}
