/*
 * Shows a bank-collecting account's details and lets the user open the service or change its
 * password. initViews builds a BankCollectingPresenter on this view, then loadBankInfo fills uid,
 * pwd, status and regions from cached info. Status 0 shows the confirm button; status 1 lists
 * supported regions. Confirm hands uid and pwd to the presenter, and failures come back through
 * onError. The password row opens UpdateBankCollectingPwdView for a result, and the returned
 * password replaces pwd, so a later confirm sends the new one.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.view.PaymentView;
import com.baidu.fengchao.presenter.BankCollectingPresenter;
import com.baidu.mainuilib.R;

import java.util.List;

/**
 * <p/>
 * bank collecting detail view
 */
public class BankCollectingDetailView extends UmbrellaBaseActiviy implements OnClickListener, PaymentView {

    /**
     * request code of update pwd view
     */
    public static int updatePwdRequestCode = 0;
    /**
     * presenter
     */
    private BankCollectingPresenter presenter;

    /**
     * the bank collecting uid
     */
    private String uid = "";
    /**
     * the password
     */
    private String pwd = "";
    /**
     * the status of bank collecting
     */
    private int status = -1;

    /**
     * Set when the confirm dialog opens and cleared by its cancel listener;
     * onTitleBarRightButtonClick checks it so repeated taps do not stack dialogs.
     */
    private boolean dialogShowing = false;
    /**
     * the bottom confirm button
     */
    private Button confirmButton;

    /***********************
     * views of top
     ********************************************/
    private TextView payForNameText;
    private TextView uidText;
    private TextView pwdText;
    /**
     * Tapping this row opens the password editor.
     */
    private RelativeLayout pwdContent;

    /***********************
     * views of middle
     *******************************************/
    private TextView titleText;
    private LinearLayout supportedList;
    /**
     * supportedContent is the container shown or hidden by status, while supportedList receives
     * one inflated row per region.
     */
    private LinearLayout supportedContent;
    /**
     * supported regions
     */
    private String[] supportedRegions;
    /**
     * layout inflater
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bank_collecting_detail);
        setupTitleBar();
        initViews();
    }

    /**
     * set up title bar
     */
    private void setupTitleBar() {
        getTitleContext();
        setTitle(R.string.unionpay_bank_collecting);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.bank_collecting_produce_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // Returns RESULT_OK with no data, the same result onKeyDown gives for the hardware back
        // key.
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        if (!dialogShowing) {
            showConfirmDialog();
        }
    }

    /**
     * init all views
     */
    public void initViews() {
        // This inflater builds the region rows in loadBankInfo, so it must exist before
        // loadBankInfo runs.
        inflater = LayoutInflater.from(getApplicationContext());
        presenter = new BankCollectingPresenter(this);

        titleText = (TextView) findViewById(R.id.pay_for_title);

        confirmButton = (Button) findViewById(R.id.bottom_confirm);
        confirmButton.setOnClickListener(this);

        /**init top part**/
        payForNameText = (TextView) findViewById(R.id.pay_for_name);
        uidText = (TextView) findViewById(R.id.bank_collecting_uid);
        pwdText = (TextView) findViewById(R.id.bank_collecting_pwd);

        pwdContent = (RelativeLayout) findViewById(R.id.bank_collecting_pwd_content);
        pwdContent.setOnClickListener(this);

        /**init middle part**/
        supportedContent = (LinearLayout) findViewById(R.id.bank_collecting_supported_content);
        supportedList = (LinearLayout) findViewById(R.id.bank_collecting_supported);

        // loadBankInfo reads shared preferences, not intent extras; the intent check only decides
        // whether the screen loads at all.
        if (getIntent() == null) {
            finish();
        } else {
            loadBankInfo();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.bottom_confirm) {
            // Sends the current fields. They are empty until loadBankInfo fills them and include
            // any password returned by the update screen. The middle argument is passed as null.
            presenter.openBankCollecting(uid, null, pwd);
        } else if (id == R.id.bank_collecting_pwd_content) {
            intent = new Intent();
            // pass pwd key to others
            intent.putExtra("KEY_BANK_COLLECTING_STATUS", status);
            intent.putExtra("KEY_BANK_COLLECTING_PWD", pwd);
            intent.putExtra("KEY_BANK_COLLECTING_UID", uid);
            intent.setClass(this, UpdateBankCollectingPwdView.class);
            startActivityForResult(intent, updatePwdRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass before data is read. The new password is read under a different
        // key from the one sent.
        if (resultCode == Activity.RESULT_OK && requestCode == updatePwdRequestCode) {
            pwd = data.getStringExtra("KEY_BANK_COLLECTING_PWD_UPDATING");
            pwdText.setText(pwd);
        }
    }

    /**
     * show confirm dialog
     */
    private void showConfirmDialog() {
        // The flag is set before the dialog is built, so a second tap during setup is ignored.
        dialogShowing = true;
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.unionpay_bank_collecting);
        parameter.content = getString(R.string.bank_collecting_dialog_content);
        parameter.setLeftButton(getString(R.string.commit), null);
        parameter.setOnCancelListener(new UmbrellaDialogOnCancelListener() {
            @Override
            public void onCancel(Object object) {
                dialogShowing = false;
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, parameter);
    }

    @Override
    public void onError(int statuCode, ResHeader errorHeader) {
        // Only the first failure's code is examined. An empty list leaves -1, and the error then
        // goes to the base class handling.
        List<Failure> failures = errorHeader.getFailures();
        int errorCode = -1;
        if (0 < failures.size()) {
            Failure failure = failures.get(0);
            errorCode = failure.getCode();
        }
        if (errorCode != -1) {
            switch (errorCode) {
                // These four codes share one failure toast, and the screen stays open.
                case 92010003:
                case 92010004:
                case 92010005:
                case 92010006:
                    ConstantFunctions.setToastMessage(getApplicationContext()
                            , getApplicationContext().getString(R.string.errorcode_bank_collection_failed));
                    break;

                // This code closes the app through DataManager, starts LoginView from the
                // application context and finishes this screen.
                case 8206:
                    DataManager.getInstance().closeApp();
                    Intent intentToLogin = new Intent();
                    intentToLogin.setClass(getApplicationContext(), LoginView.class);
                    startActivity(intentToLogin);
                    finish();
                    break;

                default:
                    // Any other code gets the same base handling as an empty failure list.
                    super.onError(statuCode, errorHeader);
                    break;
            }
        } else {
            super.onError(statuCode, errorHeader);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from the back key and error handling, gets the stay and
        // slide-to-bottom animation pair.
        overridePendingTransition(R.anim.stay,
                R.anim.push_out_to_bottom);
    }

    /**
     * load the account's bank info
     */
    @Override
    public void loadBankInfo() {

        // The stored ucid chooses which cached info to load. When no info is found, the fields
        // keep their defaults ("", "", -1) and no view is toggled.
        String ucid = Utils.getSharedPreferencesValue(this, "ucid_key");
        BankCollectingInfo bankInfo = Utils.getBankInfoFromUid(ucid, getApplicationContext());

        if (bankInfo != null) {
            uid = bankInfo.getUid2();
            pwd = bankInfo.getPwd();
            status = bankInfo.getStatus();
            supportedRegions = bankInfo.getSupArea();

            payForNameText.setText(Utils.getSharedPreferencesValue(this,
                    "account_key"));
            uidText.setText(uid);
            pwdText.setText(pwd);

            /**initial view based on status**/
            switch (status) {
                // not opened
                case 0:
                    confirmButton.setVisibility(View.VISIBLE);
                    supportedContent.setVisibility(View.GONE);

                    setTitle(R.string.unionpay_bank_collecting);
                    titleText.setText(R.string.open_bank_collecting);
                    break;

                // opened
                case 1:
                    // init the supported region list
                    if (supportedRegions != null) {
                        // For example, three regions give three rows, and only the third hides its
                        // divider line.
                        for (int i = 0; i < supportedRegions.length; i++) {
                            View listItem =
                                    inflater.inflate(R.layout.bank_collection_region_list_item, null);
                            TextView region = (TextView) listItem.findViewById(R.id.region);
                            region.setText(supportedRegions[i]);

                            if (i == supportedRegions.length - 1) {
                                listItem.findViewById(R.id.intel_line).setVisibility(View.GONE);
                            }

                            supportedList.addView(listItem);
                        }
                    }

                    confirmButton.setVisibility(View.GONE);
                    supportedContent.setVisibility(View.VISIBLE);

                    // The opened title is the service name with the opened suffix appended.
                    setTitle(getString(R.string.unionpay_bank_collecting)
                            + getString(R.string.bank_collecting_opened));
                    titleText.setText(R.string.bank_collecting_payfor);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK and finishes. False is returned for every key, so none is
        // reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, null);
            finish();
        }
        return false;
    }
}
