/*
 * Shows the user's agent contact details and lets them call the contact or open the agent's site.
 * The company, contact name, phone and website are read from shared preferences into text views.
 * The phone and site are styled as active only when they hold real values. Tapping the phone row
 * opens a confirm dialog that dials directly when CALL_PHONE is held. Otherwise it requests the
 * permission through a PermissionUtil requester that is kept in a field, because
 * onRequestPermissionsResult forwards the system's answer to it. Other taps return to the main
 * activity, go back, or open CallbackCenterActivity.
 */
package com.baidu.umbrella.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

public class PayWithoutPermissionView extends UmbrellaBaseActiviy implements View.OnClickListener {


    private TextView agentNameText;
    private TextView agentNetText;
    private TextView contactsNameText;
    private TextView contactsPhoneText;
    private ImageView contactsPhoneImage;
    private RelativeLayout netLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout backToHomePage;


    /**
     * Set only when a call needs the permission; it stays null until then, and
     * onRequestPermissionsResult relies on that.
     */
    private PermissionUtil.Requester callRequester;

    private SpannableString netSpan;
    private final String AGENT_COMPANY = "company";
    private final String AGENT_REALNAME = "realname";
    private final String AGENT_PHONE = "phone";
    private final String AGENT_WEBSITE = "website";
    private final int AGENT_ARRAY_COUNT = 4;


    private void getAgentInfo() {
        // The key order fixes the indexes read below: 0 company, 1 contact name, 2 phone, 3
        // website.
        String[] KEY = new String[AGENT_ARRAY_COUNT];
        KEY[0] = AGENT_COMPANY;
        KEY[1] = AGENT_REALNAME;
        KEY[2] = AGENT_PHONE;
        KEY[3] = AGENT_WEBSITE;
        String[] agents = Utils.getSharedPreferencesArrayValue(getApplicationContext(), KEY);
        // A null entry leaves that view with its layout text, which the checks in initView treat
        // as empty or "--".
        if (agents[0] != null) {
            agentNameText.setText(agents[0]);
        }
        if (agents[1] != null) {
            contactsNameText.setText(agents[1]);
        }
        if (agents[2] != null) {
            contactsPhoneText.setText(agents[2]);
        }
        if (agents[3] != null) {
            agentNetText.setText(agents[3]);
        }
    }

    private void initView() {
        agentNameText = (TextView) findViewById(R.id.agent_name_text);
        contactsNameText = (TextView) findViewById(R.id.contacts_name_text);
        contactsPhoneText = (TextView) findViewById(R.id.contacts_phone_text);
        agentNetText = (TextView) findViewById(R.id.agent_net_text);
        contactsPhoneImage = (ImageView) findViewById(R.id.contacts_phone_button);
        netLayout = (RelativeLayout) findViewById(R.id.agent_net_layout);
        backToHomePage = (RelativeLayout) findViewById(R.id.backto_home_botton);
        backToHomePage.setOnClickListener(this);

        phoneLayout = (RelativeLayout) findViewById(R.id.connect_person_phone_layout);
        phoneLayout.setOnClickListener(this);

        // Must run after the views are looked up and before the checks below, which read the text
        // it sets.
        getAgentInfo();
        // Text that is empty or "--" counts as no phone number, so the number and icon keep their
        // inactive look.
        if (!"".equals(contactsPhoneText.getText().toString().trim()) && !"--".equals(contactsPhoneText.getText().toString().trim())) {
            contactsPhoneText.setTextColor(getResources().getColor(R.color.color_4C96D3));
            contactsPhoneImage.setBackgroundResource(R.drawable.phone_blue);
        }
        if (!"".equals(agentNetText.getText().toString().trim()) && !"--".equals(agentNetText.getText().toString().trim())) {
            netSpan = new SpannableString(agentNetText.getText().toString().trim());
            if (agentNetText.getText().toString().trim().indexOf("http:") != -1
                    || agentNetText.getText().toString().trim().indexOf("https:") != -1) {
                netSpan.setSpan(new URLSpan(agentNetText.getText().toString().trim()), 0, agentNetText.getText().toString().trim().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                netSpan.setSpan(new URLSpan("http://" + agentNetText.getText().toString().trim()), 0, agentNetText.getText().toString().trim().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            netSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4C96D3)), 0, agentNetText.getText().toString().trim().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agentNetText.setText(netSpan);
            // Without LinkMovementMethod the URLSpan is drawn but a tap would not open the link.
            agentNetText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setTitle() {
        this.hideActionBar();
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_view_title)).setText(getString(R.string.pay_without_permission_title));
        TextView myOpreationTextView= (TextView) findViewById(R.id.top_view_right_btn);
        myOpreationTextView.setOnClickListener(this);
        myOpreationTextView.setVisibility(View.GONE);
        // Records which callback-SMS source led here: 2 and 1 map to different events, and other
        // values record nothing.
        if (DataManager.getInstance().isLoginByCallbackSms && DataManager.getInstance().sceneTypeByCallbackSms == 1) {
            if (DataManager.getInstance().sendFromByCallbackSms == 2) {
                Utils.statEvent(this, getString(R.string.callback_charge_auto));
            } else if (DataManager.getInstance().sendFromByCallbackSms == 1) {
                Utils.statEvent(this, getString(R.string.callback_charge_cs));
            }
            myOpreationTextView.setVisibility(View.VISIBLE);
        }
        myOpreationTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the confirm dialog by replacing the shown dialog window's content with a custom
     * layout. Any exception while setting it up is printed and the dialog may stay partly built.
     */
    public void call(String contactsName, final String phoneNumber) {
        try {
            final AlertDialog confirmDialog = (new AlertDialog.Builder(this)).create();
            confirmDialog.show();
            Window window = confirmDialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            TextView contentText = (TextView) window.findViewById(R.id.update_confirm_content_et);
            TextView title = (TextView) window.findViewById(R.id.update_confirm_title_text);
            title.setText(getString(R.string.confirmTitle));
            contentText.setText(phoneNumber);
            Button btnLeft = (Button) window.findViewById(R.id.update_confirm_btn);

            btnLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With an empty or null number, confirm only dismisses the dialog.
                    if(phoneNumber != null && !phoneNumber.equals("")) {
                        if (PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.CALL_PHONE)) {
                            Utils.callPhone(getBaseContext(), phoneNumber);
                        } else {
                            // The requester is kept so onRequestPermissionsResult can pass it the
                            // result for request code 103. On grant it dials; if any permission is
                            // denied it shows a toast.
                            callRequester = PermissionUtil.with(PayWithoutPermissionView.this)
                                    .request(Manifest.permission.CALL_PHONE)
                                    .onAllGranted(new Func.Func1() {
                                        @Override
                                        public void call() {
                                            Utils.callPhone(getBaseContext(), phoneNumber);
                                        }
                                    })
                                    .onItemDenied(new Func.Func3() {
                                        @Override
                                        public void call(List<String> deniedItem) {
                                            ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                                        }
                                    })
                                    .apply(103);
                        }
                    }
                    // The dialog is dismissed right away, so a permission prompt or call appears
                    // without it.
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                }
            });
            Button btnCancle = (Button) window.findViewById(R.id.update_cancle_btn);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.connect_person_phone_layout) {
            // The same empty-or-"--" rule as initView, so tapping the row without a real number
            // does nothing.
            if (!"".equals(contactsPhoneText.getText().toString().trim()) && !"--".equals(contactsPhoneText.getText().toString().trim())) {
                call(contactsNameText.getText().toString().trim(), contactsPhoneText.getText().toString().trim());
            }
        } else if (id == R.id.backto_home_botton) {
            intent = new Intent();
            intent.setClass(this, UmbrellaMainActivity.class);
            // Tells UmbrellaMainActivity this launch is a return from here; finish() then removes
            // this screen from the back stack.
            intent.putExtra("back_umbrella", true);
            startActivity(intent);
            finish();
        } else if (id == R.id.top_view_back) {
            onBackPressed();
        } else if (id == R.id.top_view_right_btn) {
            intent = new Intent(this, CallbackCenterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        // requestWindowFeature must come before setContentView; setTitle and initView come after
        // it because they look up views in that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pay_without_permission_layout);
        setTitle();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null means no call permission was ever requested here, so there is nothing to forward.
        if (callRequester == null) {
            return;
        }
        callRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
