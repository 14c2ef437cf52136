/*
 * Lets the user pick one way to change the bid or budget of a batch of selected materials, then
 * hands that choice to a presenter. The intent extras decide which presenter is built and which
 * option rows are shown. Tapping a row or focusing its input makes that option current:
 * onFocusChange or onClick stores the chosen UpdateType and the EditText whose text will be sent.
 * The right title button checks that text and calls applyUpdate. The presenter, given this
 * activity as its callback, reports back through onUpdateSuccess, which returns the counts to the
 * caller with RESULT_OK and closes the screen.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.graphics.Color;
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
import com.baidu.fengchaolib.R;

import app.presenter3.BatchUpdatePresenter;
import app.presenter3.BatchUpdatePresenter.UpdateCallback;
import app.presenter3.BatchUpdatePresenter.UpdateType;
import app.presenter3.KeywordPriceUpdatePresenter;
import app.presenter3.BatchUpdatePricePresenter;

public class BatchUpdateMaterialPriceActivity extends UmbrellaBaseActiviy implements View.OnClickListener, View.OnFocusChangeListener,
        UpdateCallback, IFcProduct {
    /**
     * Values of the KEY_FROM_TYPE extra; only FROM_TYPE_LIVE_PROMOTION selects
     * KeywordPriceUpdatePresenter, and every other value, including a missing extra, gets
     * BatchUpdatePricePresenter.
     */
    public static final int FROM_TYPE_BATCH_VIEW = 1;
    public static final int FROM_TYPE_LIVE_PROMOTION = 2;
    private static final String TAG = "BatchUpdateMaterialPriceActivity";
    private RelativeLayout setSamePriceLayout;
    private RelativeLayout useUnitBidLayout;
    private RelativeLayout unifiedRaisePriceLayout;
    private RelativeLayout unifiedReducePriceLayout;
    private RelativeLayout unlimitBudgetLayout;
    private EditText setSamePriceEdit;
    private EditText unifiedRaisePriceEdit;
    private EditText unifiedReducePriceEdit;
    private TextView setSamePriceLabel;
    private TextView useUnitBidLabel;
    private TextView useUnitBidHint;
    private TextView unifiedRaisePriceLabel;
    private TextView unifiedReducePriceLabel;
    private TextView unlimitBudgetLabel;
    private TextView materialCountText;
    private ImageView setSamePriceCheckedSign;
    private ImageView useUnitBidCheckedSign;
    private ImageView unifiedRaisePriceCheckedSign;
    private ImageView unifiedReducePriceCheckedSign;
    private ImageView unlimitBudgetCheckedSign;
    /**
     * Option the user chose; it stays null until a row or input is picked, and the right button
     * will not submit while it is null.
     */
    private UpdateType updateType;
    /**
     * Number of selected materials passed by the caller; it is -1 when the extra is missing, and
     * the count sentence is only filled in when this is above zero.
     */
    private int materialCount = 0;
    /**
     * Kind of material from the "status" extra: 1 switches the wording to budgets, 2 and 3 each
     * hide different rows, and any other non-negative value hides both the unit-bid and
     * unlimited-budget rows.
     */
    private int materielType;
    private int fromType = FROM_TYPE_BATCH_VIEW;
    /**
     * Field whose text is submitted; it is null for the unit-bid and unlimited-budget options,
     * which send 0 as the value.
     */
    private EditText currentEdit;
    private BatchUpdatePresenter presenter;
    private String materialTypeName;

    /**
     * Sets up the title bar with no/yes buttons; initView later replaces the title text when the
     * material type is 1.
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.title_batch_update_bid);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The three input rows only move focus here and let onFocusChange do the selecting, so
        // requestFocus must run before showSoftInput reads currentEdit.
        if (vid == R.id.set_same_price_layout) {
            setSamePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vid == R.id.unified_raise_price_layout) {
            unifiedRaisePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vid == R.id.unified_reduce_price_layout) {
            unifiedReducePriceEdit.requestFocus();
            showSoftInput(currentEdit);
        } else if (vid == R.id.use_unit_bid_layout) {
            // The two rows without an input select themselves here. resetUI first clears the field
            // used last, and currentEdit is then set to null so that submitting sends no typed
            // value.
            resetUI();
            useUnitBidLabel.setSelected(true);
            useUnitBidHint.setSelected(true);
            useUnitBidCheckedSign.setVisibility(View.VISIBLE);
            // Focus moves to a text view rather than an input, so no EditText stays focused while
            // the keyboard is hidden.
            useUnitBidHint.requestFocus();

            updateType = UpdateType.UPDATE_TYPE_USE_UNIT_PRICE;
            currentEdit = null;
            hideSoftInput(useUnitBidHint);
        } else if (vid == R.id.umlimit_budget_layout) {
            resetUI();
            unlimitBudgetLabel.setSelected(true);
            unlimitBudgetCheckedSign.setVisibility(View.VISIBLE);
            unlimitBudgetLabel.requestFocus();

            updateType = UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET;
            currentEdit = null;
            hideSoftInput(unlimitBudgetLabel);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_update_material_price_layout);
        Intent intent = getIntent();
        // Without extras there is nothing to configure, so the screen closes at once.
        if (intent != null && intent.getExtras() != null) {
            initData(intent);
            initView();
        } else {
            finish();
            LogUtil.D(TAG, "intent is null, so finish!");
        }
    }

    private void initData(Intent intent) {
        // A missing count gives -1, and a missing KEY_FROM_TYPE falls back to the batch-view
        // presenter.
        materialCount = intent.getIntExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", -1);
        materielType = intent.getIntExtra("status", -1);
        fromType = intent.getIntExtra("KEY_FROM_TYPE", FROM_TYPE_BATCH_VIEW);
        // A negative type, including a missing "status" extra, finishes the screen before any
        // presenter is built.
        if (materielType < 0) {
            finish();
            LogUtil.D(TAG, "materielType is wrong, so finish!");
            return;
        }
        if (fromType != FROM_TYPE_LIVE_PROMOTION) {
            presenter = new BatchUpdatePricePresenter(this, materielType);
        } else {
            presenter = new KeywordPriceUpdatePresenter(this, materielType);
        }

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

        // Starts with nothing marked; currentEdit is still null here, so no field text is cleared.
        resetUI();

        // Example: type 2 keeps the same-price, raise and reduce rows and hides the other two,
        // while type 1 relabels the rows for daily budget and keeps the unlimited-budget row.
        switch (materielType) {
            case 1:
                setTitleText(getString(R.string.title_batch_update_budget));
                setSamePriceLabel.setText(getString(R.string.dayBudget));
                unifiedRaisePriceLabel.setText(getString(R.string.unified_raise_budget));
                unifiedReducePriceLabel.setText(getString(R.string.unified_reduce_budget));
                useUnitBidLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_plan);
                break;
            case 2:
                useUnitBidLayout.setVisibility(View.GONE);
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_unit);
                break;
            case 3:
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = getString(R.string.batch_keyword);
                break;
            default:
                useUnitBidLayout.setVisibility(View.GONE);
                unlimitBudgetLayout.setVisibility(View.GONE);
                materialTypeName = "";
                break;

        }

        // The first occurrence of the count in the formatted sentence is coloured blue; for a
        // count of 12, indexOf("12") finds the start and the span covers two characters.
        if (materialCount > 0) {
            String keyCountString = getString(R.string.selected_keys_count, materialCount, materialTypeName);
            materialCountText.setText(keyCountString);

            String countString = String.valueOf(materialCount);
            int countLength = countString.length();
            int start = keyCountString.indexOf(countString);

            SpannableStringBuilder builder = new SpannableStringBuilder(keyCountString);
            ForegroundColorSpan darkBlueSpan = new ForegroundColorSpan(Color.rgb(76, 150, 211));
            builder.setSpan(darkBlueSpan, start, start + countLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            materialCountText.setText(builder);

        }

        // Focus is requested for the hint text rather than any input, so onFocusChange does not
        // preselect an option on start.
        useUnitBidHint.requestFocus();

    }

    /**
     * Clears every row's selected look and check mark. It must run before currentEdit is
     * reassigned, because it empties the text and hint of the field chosen last, so an amount
     * typed for one option is not carried over to another.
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

        if (currentEdit != null) {
            currentEdit.setText("");
            currentEdit.setHint("");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; the selection only moves when some field gains focus.
        if (!hasFocus) {
            return;
        }
        resetUI();
        int fid = v.getId();
        if (fid == R.id.set_same_price_edit) {
            setSamePriceLabel.setSelected(true);
            setSamePriceCheckedSign.setVisibility(View.VISIBLE);

            updateType = UpdateType.UPDATE_TYPE_SET_SAME_PRICE;
            currentEdit = setSamePriceEdit;
        } else if (fid == R.id.unified_raise_price_edit) {
            unifiedRaisePriceLabel.setSelected(true);
            unifiedRaisePriceCheckedSign.setVisibility(View.VISIBLE);
            updateType = UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE;
            currentEdit = unifiedRaisePriceEdit;
        } else if (fid == R.id.unified_reduce_price_edit) {
            unifiedReducePriceLabel.setSelected(true);
            unifiedReducePriceCheckedSign.setVisibility(View.VISIBLE);
            updateType = UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE;
            currentEdit = unifiedReducePriceEdit;
            // Budgets (type 1) get no hint. For other types, a hint naming the presenter's type
            // name is set 100 ms later through a Handler on the current thread's looper, and only
            // if that name is not empty.
            if (materielType != 1 && presenter != null) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String hintString = presenter.getTypeName();
                        if (!TextUtils.isEmpty(hintString)) {
                            unifiedReducePriceEdit.setHint(getString(R.string.batch_update_price_hint, hintString));
                        }
                    }

                }, 100);

            }
        }

    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // With nothing chosen, the user is asked for an amount and the screen stays open.
        if (updateType == null) {
            ConstantFunctions.setToastMessage(BatchUpdateMaterialPriceActivity.this, getString(R.string.kuai_qian_qingshurujine));
            return;
        } else {
            if (currentEdit == null) {
                // The no-input options submit 0 straight away, with no parsing.
                presenter.applyUpdate(updateType, 0);
            } else {
                String input = currentEdit.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    ConstantFunctions.setToastMessage(BatchUpdateMaterialPriceActivity.this, getString(R.string.kuai_qian_qingshurujine));
                    return;
                }

                // at most two digits after the decimal point
                int dotIndex = input.lastIndexOf('.');
                if (dotIndex >= 0) {
                    // Example: "1.234" has its dot at index 1, and 1+3 < 5, so it is rejected;
                    // "1.23" gives 4 < 4, which is false, so it passes. Input without a dot skips
                    // this check.
                    if (dotIndex + 2 + 1 < input.length()) {
                        ConstantFunctions.setToastMessage(BatchUpdateMaterialPriceActivity.this, getString(R.string.null_bid));
                        return;
                    }
                }
                double value = 0f;
                // A parse failure, or any exception thrown by applyUpdate, shows the invalid-bid
                // toast instead of submitting.
                try {
                    value = Double.parseDouble(input);
                    presenter.applyUpdate(updateType, value);
                } catch (Exception e) {
                    ConstantFunctions.setToastMessage(BatchUpdateMaterialPriceActivity.this, getString(R.string.null_bid));
                }
            }

        }

        // Only reached after an attempt gets past the checks above; the early returns leave the
        // keyboard as it is.
        if (currentEdit != null) {
            hideSoftInput(currentEdit);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // While the presenter's isSupported() returns true, the left button only shows the loading
        // toast and the screen stays open.
        if (presenter != null && presenter.isSupported()) {
            ConstantFunctions.setToastMessage(BatchUpdateMaterialPriceActivity.this, getString(R.string.batch_update_price_isloading));
            return;
        }
        finish();
    }

    @Override
    public void onUpdateSuccess(int successSize, int failSize, Object param) {
        Intent intent = new Intent();
        // Counts are attached only when at least one item was processed. A caller that reads these
        // keys with a default of 0, as CreativeBatchListActivity does, sees zeros in both cases.
        if (successSize > 0 || failSize > 0) {
            intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", successSize);
            intent.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", failSize);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

}
