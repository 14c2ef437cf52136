/*
 * Shows an agent's company, contact name, phone and website, read from shared preferences.
 * initViews loads the stored values into text views and then styles the phone and website only
 * when they hold real text, meaning neither empty nor "--". Tapping the phone row opens a
 * confirmation dialog that places the call. The back-home button opens UmbrellaMainActivity and
 * closes this screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

/**
 * 
 * 功能描述：对接充值流程，无权限页
 * 
 */

public class PayWithoutPermissionView extends UmbrellaBaseActiviy implements View.OnClickListener {

    /**
     * Preference keys. loadSavedInfo reads them in this order and indexes the results 0 to 3, so
     * this order fixes which view each value fills.
     */
    private static final String KEY_COMPANY = "company";

    private static final String KEY_REALNAME = "realname";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_WEBSITE = "website";

    private static final int FIELD_COUNT = 4;

    private TextView agentNameText;

    private TextView contactsNameText;

    private TextView contactsPhoneText;

    private TextView agentNetText;

    private ImageView contactsPhoneButton;

    private RelativeLayout agentNetLayout;

    private RelativeLayout backHomeButton;

    private RelativeLayout contactsPhoneLayout;

    private SpannableString websiteSpan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.pay_without_permission_layout);
        initTitleBar();

        initViews();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    private void initTitleBar() {
        getTitleContext();
        setTitle(getString(R.string.pay_without_permission_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * @Description: 初始化界面控件
     */
    private void initViews() {
        agentNameText = (TextView) findViewById(R.id.agent_name_text);
        contactsNameText = (TextView) findViewById(R.id.contacts_name_text);
        contactsPhoneText = (TextView) findViewById(R.id.contacts_phone_text);
        agentNetText = (TextView) findViewById(R.id.agent_net_text);
        contactsPhoneButton = (ImageView) findViewById(R.id.contacts_phone_button);
        agentNetLayout = (RelativeLayout) findViewById(R.id.agent_net_layout);
        backHomeButton = (RelativeLayout) findViewById(R.id.backto_home_botton);
        backHomeButton.setOnClickListener(this);
        contactsPhoneLayout = (RelativeLayout) findViewById(R.id.connect_person_phone_layout);
        contactsPhoneLayout.setOnClickListener(this);

        // The stored values must be in the text views before the checks below, because those
        // checks read the views' text.
        loadSavedInfo();

        // A phone that is empty or "--" keeps the layout's default colour and icon. Otherwise it
        // is shown blue with the blue phone icon.
        if (!"".equals(contactsPhoneText.getText().toString().trim())
                && !"--".equals(contactsPhoneText.getText().toString().trim())) {
            contactsPhoneText.setTextColor(getResources().getColor(R.color.color_4C96D3));
            contactsPhoneButton.setBackgroundResource(R.drawable.phone_blue);
        }

        if (!"".equals(agentNetText.getText().toString().trim())
                && !"--".equals(agentNetText.getText().toString().trim())) {
            websiteSpan = new SpannableString(agentNetText.getText().toString().trim());
            if (agentNetText.getText().toString().trim().indexOf("http:") != -1
                    || agentNetText.getText().toString().trim().indexOf("https:") != -1) {
                websiteSpan.setSpan(
                        new URLSpan(agentNetText.getText().toString().trim()),
                        0,
                        agentNetText.getText().toString().trim().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                websiteSpan.setSpan(new URLSpan("http://"
                                + agentNetText.getText().toString().trim()), 0,
                        agentNetText.getText().toString().trim().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Both spans cover the whole trimmed text. LinkMovementMethod is what makes the
            // URLSpan respond to taps.
            websiteSpan
                    .setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.color_4C96D3)), 0, agentNetText
                            .getText().toString().trim().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agentNetText.setText(websiteSpan);
            agentNetText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View clickView) {
        int id = clickView.getId();
        if (R.id.connect_person_phone_layout == id) {
            // Repeats the empty and "--" check, so no dialog appears for a missing number.
            if (!"".equals(contactsPhoneText.getText().toString().trim())
                    && !"--".equals(contactsPhoneText.getText().toString()
                            .trim())) {
                showCallDialog(contactsNameText.getText().toString().trim(), contactsPhoneText
                        .getText().toString().trim());
            }

        } else if (R.id.backto_home_botton == id) {
            // Opens the main activity and finishes this one.
            Intent tabIntent = new Intent();
            tabIntent.setClass(this, UmbrellaMainActivity.class);
            startActivity(tabIntent);
            finish();

        }
    }

    private void loadSavedInfo() {
        String[] keys = {
                KEY_COMPANY,
                KEY_REALNAME,
                KEY_PHONE,
                KEY_WEBSITE
        };
        // A null entry leaves that view's layout text in place.
        String[] values = Utils.getSharedPreferencesArrayValue(getApplicationContext(), keys);
        if (null != values[0]) {
            agentNameText.setText(values[0]);
        }
        if (null != values[1]) {
            contactsNameText.setText(values[1]);
        }
        if (null != values[2]) {
            contactsPhoneText.setText(values[2]);
        }
        if (null != values[3]) {
            agentNetText.setText(values[3]);
        }
    }

    /**
     * Any exception while building the dialog is caught and printed, so a failure here does not
     * propagate out of this screen.
     */
    public void showCallDialog(String proxyMan, final String phone) {
        try {
            // show() runs before setContentView on the dialog's window, so the custom layout
            // replaces the content the dialog installs when first shown.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            TextView dialog_content_et = (TextView) window
                    .findViewById(R.id.update_confirm_content_et);
            TextView dialog_title_text = (TextView) window
                    .findViewById(R.id.update_confirm_title_text);
            dialog_title_text.setText(getString(R.string.confirmTitle));
            dialog_content_et.setText(phone);
            Button btnConfirm = (Button) window
                    .findViewById(R.id.update_confirm_btn);
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty phone skips the call but still dismisses the dialog.
                    // ACTION_CALL dials directly; if starting it throws, for example when call
                    // permission is not granted, a toast reports it instead.
                    if (phone != null && !phone.equals("")) {
                        Intent callIntent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                        try {
                            PayWithoutPermissionView.this.startActivity(callIntent);
                        } catch (Exception e) {
                            ConstantFunctions.setToastMessage(PayWithoutPermissionView.this,
                                    PayWithoutPermissionView.this.getString(
                                            R.string.phone_call_permisson_forbid));
                        }

                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            Button btnCancle = (Button) window
                    .findViewById(R.id.update_cancle_btn);
            btnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
