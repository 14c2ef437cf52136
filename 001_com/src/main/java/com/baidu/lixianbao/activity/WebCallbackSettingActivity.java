/*
 * Lets the user enter the web-callback number and saves it in shared preferences under
 * web_callback_number, prefilling the field with any stored value. initData must run before
 * initView, because the button label and enabled state depend on fromCallDetails and
 * callbackNumber. When start_from_type is call_details_activity, confirming also opens
 * SubmitCallActivity with the phone number, call id and new callback number.
 */
package com.baidu.lixianbao.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

/**
 * @Description: 网页回拨号码设置界面
 */
public class WebCallbackSettingActivity extends UmbrellaBaseActiviy implements View.OnClickListener{
    private static final String TAG = "WebCallbackSettingActivity";
    private EditTextWithDelBt numberInput;
    private CustomButton confirmButton;
    /**
     * Phone number passed on to SubmitCallActivity; when opened from call details it is replaced
     * by the phone_number extra, which may be null.
     */
    private String phoneNumber = "";
    private long callId;
    /**
     * Stored number read in initData; null means nothing stored, which leaves the confirm button
     * disabled.
     */
    private String callbackNumber = null;
    /**
     * True only when start_from_type equals call_details_activity; switches the button label to
     * confirm-and-dial and makes onClick start SubmitCallActivity.
     */
    private boolean fromCallDetails = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lxb_web_callback_setting_layout);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        initData();
        initView();
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish so it replaces the default closing
        // animation, pairing with the slide-in from onCreate.
        super.finish();
        LogUtil.D(TAG, "finish");
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_confirm) {
                String number = numberInput.mEditText.getText().toString();
                // Empty input keeps the screen open and only shows a toast; the stored number is
                // left unchanged.
                if(TextUtils.isEmpty(number)) {
                    ConstantFunctions.setToastMessage(WebCallbackSettingActivity.this, this.getResources().getString(R.string.lxb_web_please_input_number));
                    return;
                }
                LogUtil.D(TAG, "web_callback, number:"+number);

                // Saved before any navigation so the next visit prefills this value.
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "web_callback_number", number);
                callbackNumber = number;
                // Only in call-details mode is the call submitted next, carrying the freshly
                // entered callback number.
                if(fromCallDetails) {
                    Intent intent = new Intent(WebCallbackSettingActivity.this, SubmitCallActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("callback_number", callbackNumber);
                    intent.putExtra("call_id", callId);
                    startActivity(intent);
                }

                StatWrapper.onEvent(this, getString(R.string.lxb_statistic_set_phone_number_id),
                        getString(R.string.mobile_statistics_click_label_default), 1);

                // Runs in both modes, so this screen does not stay beneath SubmitCallActivity.
                finish();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            String startType = intent.getStringExtra("start_from_type");
            if(startType != null) {
                // Any other start type, a missing one or a missing intent leaves fromCallDetails
                // false and phoneNumber and callId at their defaults ("" and 0).
                if(startType.equals("call_details_activity")) {

                    LogUtil.D(TAG, "initData, startType:"+startType);

                    phoneNumber = intent.getStringExtra("phone_number");

                    callId = intent.getLongExtra("call_id", 0);

                    fromCallDetails = true;
                } else {
                    fromCallDetails = false;
                }
            } else {
                fromCallDetails = false;
            }

        } else {
            fromCallDetails = false;
        }
        callbackNumber = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "web_callback_number");
    }

    private void setTitle() {
        this.getTitleContext();
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        this.setTitleText(R.string.web_callback_phone_number);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // The back arrow closes the screen without saving the typed number.
        finish();
    }

    private void initView() {
        Resources res = getResources();
        // 设置标题
        setTitle();

        confirmButton = (CustomButton) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        if(fromCallDetails) {
            confirmButton.setText(res.getString(R.string.lxb_setting_confirm_and_dial));
        } else {
            confirmButton.setText(res.getString(R.string.lxb_setting_confirm));
        }


        numberInput = (EditTextWithDelBt) findViewById(R.id.phone_number_set);
        numberInput.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberInput.mEditText.setTextColor(res.getColor(R.color.color1));
        // getDimension already returns pixels, so the size is applied as px to avoid scaling it a
        // second time.
        numberInput.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.font_size3));
        numberInput.mEditText.setHint(res.getString(R.string.lxb_please_input_callback_number));
        numberInput.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Confirm stays enabled while the field has text and is disabled once it is
                // cleared.
                if((s != null && s.length() != 0) || confirmButton == null) {
                    if(confirmButton != null) {
                        confirmButton.setEnabled(true);
                    }
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the keyboard open so the number can be typed straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The watcher is already attached, so setText also runs onTextChanged; the cursor moves to
        // the end, e.g. to index 11 for a stored 11-digit number.
        if(callbackNumber != null) {
            numberInput.mEditText.setText(callbackNumber);
            numberInput.mEditText.setSelection(callbackNumber.length());
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }
}
