/*
 * Edits the bid of a conversion-targeted package in one of two modes, chosen by the
 * KEY_OCPC_BID_EDIT_MODE extra. In edit mode it changes the deep conversion bid, which must fall
 * between 0.01 and 9999. Otherwise it changes the target conversion bid: the user either types a
 * custom bid or picks the data accumulation stage bid, and that choice is hidden when
 * adoptNoThreshold is 1. readIntentExtras copies the intent's map into an FcOCPCInfo and must run
 * before initView, which reads ocpcInfo and editMode to fill and arrange the views. Each text
 * change runs validateBidInput, which sets the border, the tips and the confirm button. submitBid
 * sends the value through PackageBidPresenter, whose callbacks close the screen with the updated
 * item or show a toast.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcUpdateOcpcBidRequest;
import com.baidu.melvilix.bean.FcUpdateOcpcBidResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.presenter3.PackageBidPresenter;

import app.util2.FcListFilterUtils;

public class FcUpdateOCPCBidActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, PackageBidPresenter.PackageBidCallback {

    /**
     * Key for the serialized Map of package data on the way in, and for the first updated item of
     * the response on the way out.
     */
    public static final String KEY_DATA_OCPC_INFO = "data_ocpc_info";
    /**
     * Read as a boolean from the incoming intent, but written back as an int (1 or 0) in the
     * result.
     */
    public static final String KEY_OCPC_BID_EDIT_MODE = "ocpc_bid_edit_mode";

    public LinearLayout rootLayout;
    public LinearLayout customBidBg;
    /**
     * Its visibility also decides whether errorTip is shown, so the range error only appears while
     * the custom option is selected.
     */
    public ImageView customBidCheck;
    public LinearLayout cumulativeBidBg;
    public ImageView cumulativeBidCheck;
    public LinearLayout bidEditBg;
    public MoneyEditText bidEdit;
    public LinearLayout bidEditShape;
    public LinearLayout tipBg;
    public TextView errorTip;
    public TextView warningTip;
    public LinearLayout modeSelect;
    public TextView confirmBtn;
    public TextView cumulativeBidText;
    public TextView bidTitle;
    public TextView modeTitle;

    public PackageBidPresenter ocpcBidPresenter;

    public FcOCPCInfo ocpcInfo;

    /**
     * True when editing the deep conversion bid; false when editing the target conversion bid.
     */
    public boolean editMode = false;

    /**
     * 是否为自定义出价模式
     */
    public boolean customMode;
    /**
     * 为1时默认使用数据积累阶段的转化出价
     */
    public int adoptOcpcBid;
    /**
     * 为1时隐藏数据积累阶段出价选项
     */
    public int adoptNoThreshold;

    /**
     * Original bid as text, the baseline for the change warning; in edit mode it holds the deep
     * bid instead.
     */
    public String currentBid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initView();

        // Created after the views are set up; it is only used from submitBid, after the user
        // confirms.
        ocpcBidPresenter = new PackageBidPresenter(this);
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, ocpcInfo stays null and editMode stays false, so initView skips
        // prefilling.
        if (intent != null) {
            Map map = (Map) intent.getSerializableExtra(KEY_DATA_OCPC_INFO);
            ocpcInfo = new FcOCPCInfo();
            ocpcInfo.putAll(map);
            editMode = intent.getBooleanExtra(KEY_OCPC_BID_EDIT_MODE, false);
        }
    }

    public final void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_bg_layout);
        customBidBg = (LinearLayout) findViewById(R.id.ocpc_bid_type_custom_bg);
        customBidCheck = (ImageView) findViewById(R.id.ocpc_bid_type_custom);
        cumulativeBidBg = (LinearLayout) findViewById(R.id.ocpc_bid_type_cumulative_bg);
        cumulativeBidText = (TextView) findViewById(R.id.ocpc_bid_type_cumulative_tv);
        cumulativeBidCheck = (ImageView) findViewById(R.id.ocpc_bid_type_cumulative);
        bidTitle = (TextView) findViewById(R.id.ocpc_bid_title);
        bidEditBg = (LinearLayout) findViewById(R.id.ocpc_bid_edit_text_background);
        bidEdit = (MoneyEditText) findViewById(R.id.ocpc_bid_edit_text);
        bidEditShape = (LinearLayout) findViewById(R.id.ocpc_bid_edit_text_shape_layout);
        tipBg = (LinearLayout) findViewById(R.id.ocpc_bid_tip_bg);
        errorTip = (TextView) findViewById(R.id.ocpc_bid_error_tip);
        warningTip = (TextView) findViewById(R.id.ocpc_bid_warning_tip);
        modeTitle = (TextView) findViewById(R.id.ocpc_bid_mode_title);
        modeSelect = (LinearLayout) findViewById(R.id.ocpc_bid_mode_select);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);

        // Applies the money input setup from EditTextUtil to the bid field before any text is set.
        EditTextUtil.setMoneyType(bidEdit);

        if (ocpcInfo != null) {
            Object ocpcBid = ocpcInfo.getDisplayItemValue("ocpcBid");
            if (ocpcBid != null) {
                // Formatted with Locale.US so the decimal mark is always '.', which Double.valueOf
                // parses later; for example 12.5 becomes "12.50". The text watcher is attached
                // further down, so this prefill does not run validation.
                bidEdit.setText(String.format(Locale.US, "%.2f", Double.valueOf(String.valueOf(ocpcBid))));
                // Keeps the raw value rather than the two-decimal text as the baseline for the
                // warning.
                currentBid = String.valueOf(ocpcBid);
            }
        }

        ((LinearLayout) findViewById(R.id.content_bg_layout_1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.content_bg_layout_2)).setOnClickListener(this);

        rootLayout.setOnClickListener(this);
        customBidBg.setOnClickListener(this);
        cumulativeBidBg.setOnClickListener(this);
        bidEditBg.setOnClickListener(this);
        bidEdit.setOnClickListener(this);
        bidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateBidInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmBtn.setOnClickListener(this);

        // Edit mode hides the mode choice and replaces both the prefilled text and currentBid with
        // the deep bid; this setText runs validation, because the watcher is already attached.
        if (editMode) {
            modeTitle.setVisibility(View.GONE);
            modeSelect.setVisibility(View.GONE);
            bidTitle.setText("深度转化出价（元/转化）");
            setBlueTitle("修改深度转化出价");

            if (ocpcInfo != null) {
                bidEdit.setText(ocpcInfo.ocpcDeepBid());
                currentBid = ocpcInfo.ocpcDeepBid();
            }

            // Matches the 0.01 to 9999 range that validateBidInput enforces in edit mode.
            errorTip.setText("出价范围0.01~9999");
        } else {
            // Defaults used when ocpcInfo or its values are missing: the accumulation option is
            // hidden and it is not preselected.
            adoptNoThreshold = 1;
            adoptOcpcBid = 0;

            double suggestCpa = 0;
            if (ocpcInfo != null) {
                Object adoptNoThresholdObj = ocpcInfo.getDisplayItemValue("adoptNoThreshold");
                if (adoptNoThresholdObj != null) {
                    // Values arrive as untyped objects, so each is turned into a string and
                    // parsed; a non-numeric value throws NumberFormatException.
                    adoptNoThreshold = Integer.valueOf(String.valueOf(adoptNoThresholdObj));
                }
                Object adoptOcpcBidObj = ocpcInfo.getObject("adoptOcpcBid");
                if (adoptOcpcBidObj != null) {
                    adoptOcpcBid = Integer.valueOf(String.valueOf(adoptOcpcBidObj));
                }
                Object suggestCpaObj = ocpcInfo.getObject("suggestCpa");
                if (suggestCpaObj != null) {
                    suggestCpa = Double.valueOf(String.valueOf(suggestCpaObj));
                }
            }

            // Hiding the accumulation option leaves custom input as the only choice, so customMode
            // is forced to true.
            if (adoptNoThreshold == 1) {
                cumulativeBidBg.setVisibility(View.GONE);
                customMode = true;
            } else {
                // The base text is 13 characters, so the 13dp span covers exactly the appended
                // suggestion; for example suggestCpa 3.456 appends "(3.46元)". With suggestCpa at
                // or below 0, nothing is appended and no span is set.
                String title = "使用数据积累阶段的转化出价" + (suggestCpa > 0 ? "("
                        + String.format("%.2f", suggestCpa) + "元)" : "");
                //第13个字之后的部分用13dp字号显示
                if (title.length() > 13) {
                    SpannableString spannableString = new SpannableString(title);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                    spannableString.setSpan(absoluteSizeSpan, 13, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cumulativeBidText.setText(spannableString);
                } else {
                    cumulativeBidText.setText(title);
                }

                // adoptOcpcBid 1 preselects the accumulation bid; any other value preselects
                // custom input. Both calls update the confirm button.
                if (adoptOcpcBid == 1) {
                    setCustomBidMode(false);
                } else {
                    setCustomBidMode(true);
                }
            }
        }

        // Starts with no focus and no keyboard, so the screen does not open straight into typing.
        clearBidFocus(bidEdit);
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_update_ocpc_bid;
    }

    @Override
    public String getTitleString() {
        return "修改目标转化出价";
    }


    /**
     * Checks the typed bid against its range and updates the border, the tips and the confirm
     * button to match.
     */
    public final void validateBidInput() {
        String userinputBid = bidEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(userinputBid)) {
            double bid = 0;
            try {
                // Text that cannot be parsed leaves bid at 0, which is then checked against the
                // range like any other value.
                bid = Double.valueOf(userinputBid);
            } catch (Exception e) {

            }

            // Target mode accepts 0 to 9999; edit mode raises the lower limit to 0.01, so "0"
            // passes only in target mode.
            double minBid = 0;
            if (editMode) {
                minBid = 0.01;
            }

            if (bid >= minBid && bid <= 9999) {
                bidEditShape.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_normal);
                errorTip.setVisibility(View.GONE);

                confirmBtn.setEnabled(true);

                // Only a valid bid gets a change warning; the early return keeps confirm enabled.
                updateWarningHint(userinputBid);
                return;
            } else {
                bidEditShape.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_error);
                // The error tip is shown only while the custom option's check mark is visible.
                errorTip.setVisibility(customBidCheck.getVisibility());
                warningTip.setVisibility(View.GONE);
            }
        } else {
            // Empty input is not flagged as an error, but confirm stays disabled.
            bidEditShape.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_normal);
            errorTip.setVisibility(View.GONE);
            warningTip.setVisibility(View.GONE);
        }
        confirmBtn.setEnabled(false);
    }

    public final void updateWarningHint(String userinputBid) {
        if (editMode) {
            //深度转化出价不显示出价变化提示
            if (warningTip == null) {
                return;
            }
            warningTip.setVisibility(View.GONE);
        } else {
            // Key "1" in the map carries an upward change rate and key "2" a downward one; an
            // empty map hides the tip, and a map with neither key leaves it as it was.
            Map<String, String> values = FcListFilterUtils.getChangeRateMap(String.valueOf(currentBid), userinputBid);
            if (values.size() == 0) {
                if (warningTip == null) {
                    return;
                }
                warningTip.setVisibility(View.GONE);
            } else {
                if (values.get("1") != null) {
                    if (warningTip == null) {
                        return;
                    }
                    warningTip.setVisibility(View.VISIBLE);
                    warningTip.setText(getString(R.string.bid_update_grow_warning_hint, values.get("1"), currentBid));
                } else if (values.get("2") != null) {
                    if (warningTip == null) {
                        return;
                    }
                    warningTip.setVisibility(View.VISIBLE);
                    warningTip.setText(getString(R.string.bid_update_down_warning_hint, values.get("2"), currentBid));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the bid field open the keyboard and return early, so the focus cleared at the
        // end does not undo it.
        if (id == R.id.ocpc_bid_edit_text_background || id == R.id.ocpc_bid_edit_text) {
            showBidInput(bidEdit);
            return;
        }

        if (id == R.id.ocpc_bid_type_cumulative_bg) {
            setCustomBidMode(false);
        } else if (id == R.id.ocpc_bid_type_custom_bg) {
            setCustomBidMode(true);
        } else if (id == R.id.confirm_btn) {
            submitBid();
        }

        //其它地方点击时，都清除出价输入框焦点
        clearBidFocus(bidEdit);
    }

    /**
     * Records the chosen mode in customMode, which submitBid reads, and switches which option and
     * input views are shown.
     */
    public final void setCustomBidMode(boolean isCustomMode) {
        customMode = isCustomMode;
        if (isCustomMode) {
            customBidCheck.setVisibility(View.VISIBLE);
            cumulativeBidCheck.setVisibility(View.GONE);

            bidTitle.setVisibility(View.VISIBLE);
            bidEditShape.setVisibility(View.VISIBLE);
            tipBg.setVisibility(View.VISIBLE);

            // Runs validation again so the confirm button matches the text kept from before the
            // switch.
            validateBidInput();
        } else {
            customBidCheck.setVisibility(View.GONE);
            cumulativeBidCheck.setVisibility(View.VISIBLE);

            bidTitle.setVisibility(View.GONE);
            bidEditShape.setVisibility(View.GONE);
            tipBg.setVisibility(View.GONE);
            errorTip.setVisibility(View.GONE);
            warningTip.setVisibility(View.GONE);
            // The accumulation bid needs no input, so confirm is enabled whatever the text field
            // holds.
            confirmBtn.setEnabled(true);
        }
    }

    /**
     * The field is made focusable in touch mode before requestFocus, because focus is only granted
     * to a focusable view; clearBidFocus hides the cursor, so it is turned back on here.
     */
    public final void showBidInput(MoneyEditText t) {
        t.setCursorVisible(true);
        t.setFocusable(true);
        t.setFocusableInTouchMode(true);
        t.requestFocus();
        t.findFocus();

        showSoftInput(t);
        t.setCursorVisible(true);
    }

    public final void clearBidFocus(MoneyEditText t) {
        t.clearFocus();
        t.setCursorVisible(false);
        hideSoftInput(t);
    }

    public final void submitBid() {
        FcUpdateOcpcBidRequest request = new FcUpdateOcpcBidRequest();
        request.targetPackageId = ocpcInfo.targetPackageId();
        // The stored ocpcBid is sent only for the accumulation option in target mode; in custom or
        // edit mode the bid comes from the typed text.
        double bid = (editMode || customMode) ? 0 : Double.valueOf(String.valueOf(ocpcInfo.getDisplayItemValue("ocpcBid")));
        showWaitingDialog("更新中...");

        if(editMode){
            //深度转化出价
            Utils.statEvent2(this, "fc_ocpc_深度转化出价");
            // The deep bid is parsed from the field's current text; confirm is enabled only after
            // validateBidInput has accepted it.
            double deepCpa = Double.valueOf(String.valueOf(bidEdit.getText()));
            ocpcBidPresenter.updateDeepCpa(ocpcInfo.targetPackageId(), deepCpa);

        }else{
            Utils.statEvent2(this, "fc_ocpc_目标转化出价");
            // Sent as 1 for the accumulation option and 0 for a custom bid, together with the
            // matching bid.
            int adoptNoTHreshold = 1;
            if (customMode) {
                bid = Double.valueOf(String.valueOf(bidEdit.getText()));
                adoptNoTHreshold = 0;
            }

            ocpcBidPresenter.updateBid(ocpcInfo.targetPackageId(), bid, adoptNoTHreshold);
        }
    }


    @Override
    public void onUpdateSuccess(FcUpdateOcpcBidResponse dstModel) {
        hideWaitingDialog();
        // The success toast always shows, but the screen closes only when the response holds a
        // non-null first item.
        ToastUtil.showToast(this, "更新出价成功！");

        if (dstModel != null && EmptyUtils.notEmpty(dstModel.data) && (dstModel.data.get(0) != null)) {
            Intent intent = new Intent();
            intent.putExtra(KEY_DATA_OCPC_INFO, dstModel.data.get(0));
            // Stored as an int, so the caller must read it with getIntExtra rather than
            // getBooleanExtra.
            intent.putExtra(KEY_OCPC_BID_EDIT_MODE, editMode ? 1 : 0);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public void onUpdateError(ResHeader resHeader) {
        hideWaitingDialog();

        // Only the first failure is checked; a null header or an empty failure list falls through
        // to the generic toast.
        List<Failure> failures = resHeader != null ? resHeader.getFailures() : null;
        if ((failures != null) && (failures.size() > 0)) {
            long code = failures.get(0).getCode();
            // For these three codes the server's own message is shown, through the application
            // context from DataManager, instead of the generic failure text.
            if (code == 90980006126L || code == 9011047L || code == 90180006126L) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), failures.get(0).getMessage());
                return;
            }
        }

        ToastUtil.showToast(this, "更新出价失败！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
