/*
 * Shows the self-service consultant's phone number from the cached account info and places a call
 * when it is tapped. onCreate reads the AccountInfo from HomePageDataManager once, and initView
 * fills the field. A missing account or consultant leaves the field without a click listener.
 * call() sends numbers containing "/" to a chooser activity and substitutes a fixed call-center
 * number when the number is empty. Otherwise it dials once CALL_PHONE is granted, requesting the
 * permission first if needed. onRequestPermissionsResult forwards the answer to the stored
 * requester.
 */
package com.baidu.umbrella.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.Contact;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

public class AccountCustomServiceActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Extra key under which the raw, possibly slash-separated number is passed to the chooser
     * activity.
     */
    public static final String TELEPHONE_EXTRA = "telephone_extra";
    /**
     * Dialed instead when the consultant number is empty or null.
     */
    private static final String CALL_CENTER_TELEPHONE = "400-000-0000";
    private TextView consultantPhoneTextView;
    private String consultantCellphone;
    private AccountInfo accountInfo;

    /**
     * Kept so onRequestPermissionsResult can forward the system's answer; it stays null until a
     * permission request has been made.
     */
    private PermissionUtil.Requester requester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns before setting any text or listener when the account info or the consultant is
     * missing, so the layout's own text stays and taps do nothing.
     */
    private void initView() {
        setContentView(R.layout.custom_service_layout);
        setTitle();
        consultantPhoneTextView = findViewById(R.id.market_consultant_phone);
        if (accountInfo == null) {
            return;
        }
        Contact selfServiceConsultant = accountInfo.getSelfServiceConsultant();
        if (selfServiceConsultant == null) {
            return;
        }
        consultantCellphone = selfServiceConsultant.getCellphone();
        setTextToTextView(consultantCellphone, consultantPhoneTextView);
        consultantPhoneTextView.setOnClickListener(this);
    }

    /**
     * A null or empty number shows the no-data string and turns clicking off; any other value is
     * shown as is and clicking is turned on.
     */
    private void setTextToTextView(String string, TextView textView) {
        if (string == null || "".equals(string)) {
            textView.setText(getString(R.string.no_data_str));
            textView.setClickable(false);
        } else {
            textView.setText(string);
            textView.setClickable(true);
        }
    }

    private void setTitle() {
        getTitleContext();
        setTitle("营销顾问");
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }


    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.market_consultant_phone) {
            call(consultantCellphone);
        }
    }

    /**
     * Both stat events are logged before any branch. Example: "a/b" goes to the chooser activity,
     * "" becomes CALL_CENTER_TELEPHONE and is dialed, and "123" is dialed directly.
     */
    private void call(String telephone) {
        StatWrapper.onEvent(AccountCustomServiceActivity.this, getString(R.string.account_service_prefix) + getString(R.string.account_call));
        StatWrapper.onEvent(AccountCustomServiceActivity.this, getString(R.string.click_cell_phone_id),
                getString(R.string.click_cell_phone_label), 1);
        // several numbers separated by "/" are offered in a chooser dialog
        if (!TextUtils.isEmpty(telephone) && telephone.contains("/")) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.zenvedor.activity.CallCenterDialogActivity");
            intent.putExtra(TELEPHONE_EXTRA, telephone);
            PluginManager.getInstance().startActivity(intent);
        } else {
            if (TextUtils.isEmpty(telephone)) {
                telephone = CALL_CENTER_TELEPHONE;
            }
            // Copied into a final local so the permission callbacks can use it.
            final String phoneNumber = telephone;
            if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                Utils.callPhone(getBaseContext(), phoneNumber);
            } else {
                requester = PermissionUtil.with(this).request(Manifest.permission.CALL_PHONE)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                Utils.callPhone(getBaseContext(), phoneNumber);
                            }
                        }).onItemDenied(new Func.Func3() {
                            @Override
                            public void call(List<String> notPermissionList) {
                                ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                            }
                        }).apply(103);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before any request was made here are ignored.
        if (requester == null) {
            return;
        }
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // The title bar's left button closes the screen.
        finish();
    }
}
