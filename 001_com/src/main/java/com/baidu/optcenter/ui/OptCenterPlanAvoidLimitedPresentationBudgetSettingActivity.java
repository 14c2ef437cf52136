/*
 * Lets the user set a daily budget for one or several campaigns passed in as advice items: either
 * no limit, sent as 0, or a custom amount. onCreate reads the item list and batch flag from the
 * launching intent, then fills in the title, the prefilled amount and the starting mode. Tapping
 * OK validates the input and builds one batch request that gives every campaign the same budget,
 * then hands it to the presenter. The presenter reports back through onUpdateSuccess or
 * onUpdateError. On full or partial success the items are updated in place and returned to the
 * caller with setResult, and the screen then finishes.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.presenter3.CampaignPlanUpdatePresent;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCAdviceDetailResponse.AdviceInfo;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OptCenterPlanAvoidLimitedPresentationBudgetSettingActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, CampaignPlanUpdatePresent.UpdateCallback {

    public static final int REQUEST_CODE = 0x01;

    public TextView mTitle;

    public TextView mNoLimitedBudget;

    public View mCustomBudget;

    public View mCustomBudgetSubLayout;

    public EditText mInput;

    public View mClear;

    public View mOK;

    public CampaignPlanUpdatePresent mPresent;

    /**
     * Advice items from the intent. They are edited in place, and failed campaigns are removed,
     * before the list is returned as the result extra.
     */
    public ArrayList<AdviceInfo> mItems;
    /**
     * Budget from the last OK tap; 0 means no limit. applyBudgetWithFailures reuses it because an
     * error response carries no budgets.
     */
    public double mDoubleBudget;
    /**
     * Item count at launch, kept separately because mItems can shrink. It stays 0 when no items
     * were passed.
     */
    public int mCount;
    public boolean mIsBatch;

    @Override
    public String getTitleString() {
        return "设置计划预算";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_avoid_limited_presentation_budget_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle = (TextView) findViewById(R.id.title);

        mNoLimitedBudget = (TextView) findViewById(R.id.no_limited_budget);
        mNoLimitedBudget.setOnClickListener(this);

        mCustomBudget = findViewById(R.id.custom_budget);
        mCustomBudget.setOnClickListener(this);

        mCustomBudgetSubLayout = findViewById(R.id.custom_budget_sub_layout);

        mInput = (EditText) findViewById(R.id.input);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text. The watcher fires only on
                // text changes, all of which happen after mClear is assigned below, including the
                // prefill in onCreate.
                mClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClear = findViewById(R.id.clear);
        mClear.setOnClickListener(this);

        mOK = findViewById(R.id.ok);
        mOK.setOnClickListener(this);

        mPresent = new CampaignPlanUpdatePresent(this);

        if (getIntent() != null) {
            mItems = (ArrayList<AdviceInfo>) getIntent().getSerializableExtra("key_opt_center_advice_info_list");
            mIsBatch = getIntent().getBooleanExtra("key_opt_center_from_batch", false);

            if (mItems != null && mItems.size() > 0) {
                if (mIsBatch) {
                    // Batch titles name only the first campaign plus the total count, and batch
                    // mode starts with no limit selected.
                    mTitle.setText(String.format(Locale.getDefault(), "%s等%d个计划", mItems.get(0).campaignName, mItems.size()));
                    selectBudgetMode(R.id.no_limited_budget);
                } else {
                    mTitle.setText(String.format(Locale.getDefault(), "推广计划：%s", mItems.get(0).campaignName));

                    // A budget of exactly 0 counts as no limit. For example, 0.0 leaves the field
                    // empty and selects no limit, while 120.5 prefills the formatted amount and
                    // selects custom.
                    boolean isBudgetNoLimited = Double.compare(mItems.get(0).budget, 0) == 0;

                    if (!isBudgetNoLimited) {
                        mInput.setText(NumberFormatUtils.getFormatMoney(mItems.get(0).budget));
                    }

                    selectBudgetMode(isBudgetNoLimited ? R.id.no_limited_budget : R.id.custom_budget);
                }

                mCount = mItems.size();
            }
        }

        // The batch title is set even when no items arrived.
        if (mIsBatch) {
            setBlueTitle("批量修改计划预算");
        }
    }

    /**
     * Keeps the two options mutually selected. onClick later reads these selected states to decide
     * which budget to send.
     */
    public final void selectBudgetMode(int id) {
        mNoLimitedBudget.setSelected(id == R.id.no_limited_budget);
        mCustomBudget.setSelected(id == R.id.custom_budget);
        mCustomBudgetSubLayout.setVisibility(id == R.id.custom_budget ? View.VISIBLE : View.GONE);

        if (id == R.id.custom_budget) {
            mInput.requestFocus();
            // The keyboard opens 500 ms after focus is requested rather than at once.
            mInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(mInput);
                }
            }, 500);
        } else {
            hideSoftInput(mInput);
        }
    }

    /**
     * Returns true when the input must not be submitted. Empty text gets its own toast; otherwise
     * ConstantFunctions.isBudgetLegal judges the trimmed text, and a result of -1 means illegal.
     */
    public final boolean isBudgetInvalid() {
        if (TextUtils.isEmpty(mInput.getText().toString())) {
            ToastUtil.showToast(this, "为了保证您的推广效果，预算不能低于50元");
            return true;
        }

        return ConstantFunctions.isBudgetLegal(this, mInput.getText().toString().trim(), 0) == -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the default back handling runs.
        hideSoftInput(mInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_limited_budget || v.getId() == R.id.custom_budget) {
            selectBudgetMode(v.getId());
        } else if (v.getId() == R.id.clear) {
            mInput.setText("");
        } else if (v.getId() == R.id.ok) {
            if (mItems == null) {
                return;
            }

            // The amount is validated only in custom mode; a no-limit submission skips the check.
            if (mCustomBudget.isSelected() && isBudgetInvalid()) {
                return;
            }

            hideSoftInput(mInput);
            showWaitingDialog("预算修改中");

            // Reset so the value from an earlier submission is not carried over.
            mDoubleBudget = 0d;

            if (mNoLimitedBudget.isSelected()) {
                Utils.statEvent2(v.getContext(), mIsBatch ? "FC_优化中心_批量修改_不限预算_点击确定_提升计划预算以恢复展现" : "FC_优化中心_单个修改_不限预算_点击确定_提升计划预算以恢复展现");

                mDoubleBudget = 0d;
            } else {
                Utils.statEvent2(v.getContext(), mIsBatch ? "FC_优化中心_批量修改_自定义预算_点击确定_提升计划预算以恢复展现" : "FC_优化中心_单个修改_自定义预算_点击确定_提升计划预算以恢复展现");

                try {
                    // If parsing throws, the budget stays 0, the same value a no-limit choice
                    // sends.
                    mDoubleBudget = Double.parseDouble(mInput.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            FcPlanUpdateBatchRequest request = new FcPlanUpdateBatchRequest();

            List<FcUpdatePlanRequest> list = new ArrayList<>();

            // One entry per item, all with the same budget. For example, three items and 200 give
            // three entries of 200.
            for (AdviceInfo item : mItems) {
                FcUpdatePlanRequest requestModel = new FcUpdatePlanRequest();
                requestModel.campaignId = item.campaignId;
                requestModel.budget = mDoubleBudget;
                list.add(requestModel);
            }

            request.campaignModels = list;

            request.setOptCenterTag();

            // The outcome arrives through the UpdateCallback methods below.
            mPresent.updatePlans(request);
        }
    }

    @Override
    public void onUpdateSuccess(FcPlanListResponse response) {
        hideWaitingDialog();

        // A null or empty list is treated as failure, and the screen stays open for a retry.
        if (response == null || response.isEmptyList()) {
            Toast.makeText(getApplicationContext(), "预算修改失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // In batch mode the success count comes from the response list size, not mCount.
        ToastUtil.showToast(this, mIsBatch ? String.format(Locale.getDefault(), "%d个计划预算修改成功", response.getList().size()) : "预算修改成功！");

        applyUpdatedBudgets(response.getList());
    }

    @Override
    public void onUpdateError(ResHeader resHeader) {
        hideWaitingDialog();

        // Status 1 with fewer failures than submitted items means partial success. For example,
        // with mCount 5 and 2 failures the toast reads 3 succeeded and 2 failed. When every item
        // failed, control falls through to the next branch.
        if (resHeader != null && resHeader.getStatus() == 1 && resHeader.getFailures().size() != mCount) {
            int f = resHeader.getFailures().size();
            int s = mCount - f;

            ToastUtil.showToast(this, String.format(Locale.getDefault(), "%d个计划预算修改成功, %d个计划预算修改失败", s, f));

            applyBudgetWithFailures(resHeader.getFailures());
        } else if (resHeader != null && resHeader.getFailures().size() > 0) {
            try {
                Failure failure = resHeader.getFailures().get(0);
                if (failure.getCode() == 90980006126L
                        || failure.getCode() == 9011047L
                        || failure.getCode() == 90180006126L) {
                    ToastUtil.showToast(
                            this,
                            failure.getMessage()
                    );
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Drops each item whose campaignId, as a string, matches a failure id ignoring case. It gives
     * the remaining items the submitted budget and returns them as the result.
     */
    public final void applyBudgetWithFailures(List<Failure> failures) {
        if (mItems == null) {
            return;
        }

        Iterator<AdviceInfo> itemIterator = mItems.iterator();

        while (itemIterator.hasNext()) {
            AdviceInfo item = itemIterator.next();

            for (Failure failure : failures) {
                if (failure == null || item == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(failure.id) && failure.id.equalsIgnoreCase(String.valueOf(item.campaignId))) {
                    itemIterator.remove();
                }
            }
        }

        // The locally submitted budget is used because the error response has no per-plan values.
        for (AdviceInfo info : mItems) {
            info.budget = mDoubleBudget;
        }

        Intent intent = new Intent();

        intent.putExtra("key_opt_center_plan_items", mItems);

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Copies the server's budget onto the item with the same campaignId, stopping at the first
     * match. Items missing from the response keep their old budget.
     */
    public final void applyUpdatedBudgets(List<FcPlanInfo> infos) {
        for (FcPlanInfo info : infos) {
            for (AdviceInfo adviceInfo : mItems) {
                if (info == null || adviceInfo == null)
                    continue;

                if (info.campaignId == adviceInfo.campaignId) {
                    adviceInfo.budget = info.budget;
                    break;
                }
            }
        }

        Intent intent = new Intent();

        // Same result key as the partial-success path, so the caller handles both outcomes alike.
        intent.putExtra("key_opt_center_plan_items", mItems);

        setResult(RESULT_OK, intent);

        finish();
    }
}
