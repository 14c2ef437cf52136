/*
 * Runs the form for creating a new adgroup: the user types a name and a bid and picks a target
 * plan through ChoicePlanActivity. That pick returns the plan's name, id, bid preference and
 * device. Confirm checks the fields, parses the bid, shows a loading dialog and hands an
 * AdgroupType to AddAdgroupPresenter. This activity is the NetCallBack<AddAdgroupResponse>, so the
 * reply comes back to onReceivedData, which finishes with RESULT_OK only when every returned
 * adgroup has a real id. The back key and the title-bar back button both go through readyToCancle,
 * which asks for confirmation only when some field holds text.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.presenter.AddAdgroupPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

public class NewAdgroupView extends UmbrellaBaseActiviy implements View.OnClickListener,
        View.OnFocusChangeListener, NetCallBack<AddAdgroupResponse>, IFcProduct {
    private EditTextWithDelBt mAdgroupName;
    private EditTextWithDelBt mAdgroupPrice;
    private TextView mRmbTx;

    private Button mConfirmBtn;
    private LinearLayout mTargetPlanLayout;
    private TextView mTargetPlan;

    /**
     * Holds the chosen plan's id, set only in onActivityResult, and stays null until a plan is
     * picked; isValid requires the plan text that is set alongside it.
     */
    private Long campaignId;
    /**
     * Ties the startActivityForResult call in onClick to the branch in onActivityResult.
     */
    private static final int PLAN_REQUEST_CODE = 0;
    /**
     * Extra key under which the current campaignId, possibly null, is passed to
     * ChoicePlanActivity.
     */
    public static final String DEF_PLAN = "default_plan";
    // 1:计算机出价、2：移动出价
    private int bidPrefer;
    private TextView unitBidPrice;

    private AddAdgroupPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_adgroup_layout);
        setTitle();
        presenter = new AddAdgroupPresenter(this);
        initView();
    }

    private void initView(){
        mRmbTx = (TextView) this.findViewById(R.id.rmb_tx);
        
        mTargetPlan = (TextView) this.findViewById(R.id.new_adgroup_target_plan);
        
        mTargetPlanLayout = (LinearLayout) this.findViewById(R.id.target_plan_layout);
        mTargetPlanLayout.setOnClickListener(this);
        
        mConfirmBtn = (Button) this.findViewById(R.id.new_adgroup_button_confirm);
        mConfirmBtn.setOnClickListener(this);
        
        mAdgroupName = (EditTextWithDelBt) this.findViewById(R.id.new_adgroup_name);
        mAdgroupPrice = (EditTextWithDelBt) this.findViewById(R.id.new_adgroup_price);
        // The focus listener only shows or hides the RMB label next to the price.
        mAdgroupPrice.mEditText.setOnFocusChangeListener(this);
        // Keys are limited to digits and '.', but more than one dot can still be typed, e.g.
        // "1.2.3", so onClick still catches NumberFormatException.
        mAdgroupPrice.mEditText.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
            }

            @Override
            public int getInputType() {
                // The match is exact and case-sensitive, so only the string "samsung" asks for a
                // plain text keyboard; getAcceptedChars still filters what is typed.
                String manufacturer = android.os.Build.MANUFACTURER;
                if (manufacturer != null && manufacturer.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            }
        });
        
        unitBidPrice = (TextView) findViewById(R.id.unit_bid_price);
    }
    
    /** Verify the validation of data user input */
    private boolean isValid() {
        // Checks run in order name, price, plan, and the first failure shows one toast and stops;
        // text that is only whitespace counts as empty.
        if (mAdgroupName.mEditText.getText().toString().trim().equals("")) {
            setToastMessage("单元名称不能为空");
            return false;
        }

        if (mAdgroupPrice.mEditText.getText().toString().trim().equals("")) {
            setToastMessage("请填写单元出价");
            return false;
        }

        if (mTargetPlan.getText().toString().trim().equals("")) {
            setToastMessage("请选择目标计划");
            return false;
        }

        return true;
    }
    
    /** Prompt user whether there is information untracked during back or cancel process */
    private void readyToCancle() {
        try {
            // Closes at once only when all three fields are blank; any filled field leads to the
            // confirmation dialog.
            if (mAdgroupPrice.mEditText.getText().toString().trim().equals("")
                    && mTargetPlan.getText().toString().trim().equals("")
                    && mAdgroupName.mEditText.getText().toString().trim().equals("")) {
                finish();
                hideSoftInput(mAdgroupPrice.mEditText);
                hideSoftInput(mAdgroupName.mEditText);
            } else {
                // The dialog is shown first and its window content is then replaced with the
                // custom layout, so both buttons are looked up through that window.
                final AlertDialog alertDialog = new AlertDialog.Builder(NewAdgroupView.this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.update_confirm_dialog);

                TextView updateInfo = (TextView) window
                        .findViewById(R.id.update_confirm_content_et);
                String msg = getString(R.string.new_adgroup_exist_hint);
                updateInfo.setText(msg);

                Button reconfirm = (Button) window.findViewById(R.id.update_confirm_btn);
                reconfirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog before finishing so it is not left attached to a
                        // closing activity.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        finish();
                        hideSoftInput(mAdgroupPrice.mEditText);
                        hideSoftInput(mAdgroupName.mEditText);
                    }
                });

                Button cancle = (Button) window.findViewById(R.id.update_cancle_btn);
                // Cancel only closes the dialog, so the form and its input stay as they were.
                cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Set the title bar */
    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.new_adgroup_title_text);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled plan pick leaves the earlier plan, id and label untouched; data is used
        // without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == PLAN_REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                mTargetPlan.setText(bundle.getString("campaign_name"));
                // Bundle.getLong and getInt return 0 for a missing key, so an absent id becomes 0,
                // not null.
                campaignId = bundle.getLong("campaign_id");
                bidPrefer = bundle.getInt("campaign_bid_prefer");
                
                // The key is spelled "campagin_device" and must match what the plan chooser puts
                // in.
                int campaignDevice = bundle.getInt("campagin_device");
                
                // Picks the bid label: bidPrefer 1 with device 1 shows the generic price label,
                // and bidPrefer 1 with any other device shows the computer bid label. bidPrefer 2
                // shows the mobile label, and any other value keeps the current label.
                if (bidPrefer == 1 && campaignDevice != 1) {
                    unitBidPrice.setText(getString(R.string.unit_computer_bid));
                } else if (bidPrefer == 2) {
                    unitBidPrice.setText(getString(R.string.unit_mobile_bid));
                } else if (bidPrefer == 1 && campaignDevice == 1) {
                    unitBidPrice.setText(getString(R.string.new_adgroup_price));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_adgroup_button_confirm:
                if (isValid()) {
                    double price = 0;
                    try {
                        // Parses the untrimmed text; a value like "." passes isValid but fails
                        // here and shows the toast.
                        price = Double.parseDouble(mAdgroupPrice.mEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        setToastMessage("出价必须为数字");
                        return;
                    }
                    
                    // The loading dialog is hidden again in onReceivedData or
                    // onReceivedDataFailed.
                    loadingProgress(this);
                    AdgroupType adgroupType = new AdgroupType();
                    adgroupType.campaignId = campaignId;
                    // Sends the trimmed name, matching the trimmed check in isValid.
                    adgroupType.adgroupName = mAdgroupName.mEditText.getText().toString().trim();
                    adgroupType.maxPrice = price;
                    presenter.addAdgroup(adgroupType, "192", 82);
                    hideSoftInput(mAdgroupPrice.mEditText);
                    hideSoftInput(mAdgroupName.mEditText);
                }
                break;
            case R.id.target_plan_layout:
                hideSoftInput(mAdgroupPrice.mEditText);
                hideSoftInput(mAdgroupName.mEditText);
                Intent choicePlan = new Intent();
                // Passes the current campaignId, which is null before the first pick.
                choicePlan.putExtra(DEF_PLAN, campaignId);
                choicePlan.setClass(NewAdgroupView.this, ChoicePlanActivity.class);
                startActivityForResult(choicePlan, PLAN_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reads the price field's own focus rather than hasFocus; this listener is registered only
        // on that field.
        if (mAdgroupPrice.mEditText.isFocused()) {
            mRmbTx.setVisibility(View.VISIBLE);
        } else {
            mRmbTx.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReceivedData(AddAdgroupResponse res) {
        // Hides the dialog before any check, so it closes on every path, including failures.
        hideWaitingDialog();
        
        if (res == null) {
            setToastMessage(getString(R.string.add_unit_failed));
            return;
        }
        
        AdgroupType[] adGroups = res.data;
        if (adGroups == null) {
            setToastMessage(getString(R.string.add_unit_failed));
            return;
        }
        
        // One adgroup with a null or 0 id fails the whole add: for ids [5, 0] the failure toast
        // appears and the screen stays open. An empty array passes the loop and counts as success.
        for (AdgroupType adgroup : adGroups) {
            Long adgroupId = adgroup.adgroupId;
            if (adgroupId == null || adgroupId == 0) {
                setToastMessage(getString(R.string.add_unit_failed));
                return;
            }
        }
        // On success the plan is updated for the new unit before RESULT_OK is set and the activity
        // finishes.
        MaterialsManager.updatePlanForAddUnit(campaignId);
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onReceivedDataFailed(long date) {
        // Only hides the dialog, leaving the form open so the user can retry.
        hideWaitingDialog();
    }
    
	@Override
	public void onError(int what, ResHeader resHeader) {
		super.onError(what, resHeader);
	}

    @Override
    public void onDestroy() {
        // Asks for the soft keyboard to be hidden before the window goes away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            readyToCancle();
            // Returning true consumes the back key, so the activity closes only through
            // readyToCancle.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        readyToCancle();
    }
}
