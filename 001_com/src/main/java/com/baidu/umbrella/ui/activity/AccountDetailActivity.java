/*
 * Shows the signed-in account's details: the user name, a status label chosen from a numeric code,
 * a V-status label, the company, the website, and the first contact's phone and position. onCreate
 * creates the presenter before initView runs, because initView asks the presenter to fetch account
 * info when HomePageDataManager has none cached. In that case a waiting dialog stays up until one
 * of the two presenter callbacks hides it. The loaded info is kept in accountInfo. updateView
 * renders it, and onClick checks it before opening YearReviewActivity from either status arrow.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.Contact;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.mainuilib.R;

import app.presenter.AccountInfoPresent;

public class AccountDetailActivity extends UmbrellaWhiteBaseActivity implements AccountInfoPresent.AccountInfoCallback,
    View.OnClickListener {

    private TextView userNameText;
    private TextView userUstatusText;
    private TextView userVstatusText;
    private TextView companyNameText;
    private TextView websiteNameText;
    private TextView websiteText;
    private TextView linkmanPhoneText;
    private TextView linkmanPositionText;
    private ImageView uStatusArrow;
    private ImageView vStatusArrow;

    /**
     * Cached account snapshot, null until HomePageDataManager has data; onClick does nothing while
     * it is null.
     */
    private AccountInfo accountInfo;
    private AccountInfoPresent presenter;

    private void initView() {
        userNameText = findViewById(R.id.account_name_text);
        userUstatusText = findViewById(R.id.account_u_status_text);
        userVstatusText = findViewById(R.id.account_v_status_text);
        companyNameText = findViewById(R.id.company_name_text);
        websiteNameText = findViewById(R.id.website_name_text);
        websiteText = findViewById(R.id.website_text);
        linkmanPhoneText = findViewById(R.id.linkman_phone_text);
        linkmanPositionText = findViewById(R.id.linkman_position_text);
        uStatusArrow = findViewById(R.id.account_u_status_arrow);
        vStatusArrow = findViewById(R.id.account_v_status_arrow);

        uStatusArrow.setOnClickListener(this);
        vStatusArrow.setOnClickListener(this);

        // The name comes from the application context, not from accountInfo, so it shows even
        // while the account fetch is pending or after it fails.
        accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        userNameText.setText(Utils.getUserName(DataManager.getInstance().getContext().getApplicationContext()));
        if (accountInfo == null) {
            showWaitingDialog();
            // Needs presenter to be assigned already, which onCreate does before calling initView.
            // The dialog shown just above is hidden by onAccountInfoLoaded or
            // onAccountInfoLoadedFailed.
            presenter.requestAccountInfo("263");
        } else {
            updateView(accountInfo);
        }
    }

    /**
     * Maps the ustatus code to one of seven string resources. Any code not listed, including 0,
     * falls through to account_status_not_acquired; for example, a code of 11 shows
     * budget_insufficient and 5 shows the not-acquired text.
     */
    private void setUserStatus(int userStatus) {
        switch (userStatus) {
            case 2:
                userUstatusText.setText(getText(R.string.normal_effect));
                break;
            case 1:
                userUstatusText.setText(getText(R.string.no_effect));
                break;
            case 3:
                userUstatusText.setText(getText(R.string.account_zero));
                break;
            case 7:
                userUstatusText.setText(getText(R.string.disabled));
                break;
            case 4:
                userUstatusText.setText(getText(R.string.rejected));
                break;
            case 6:
                userUstatusText.setText(getText(R.string.auditing));
                break;
            case 11:
                userUstatusText.setText(getText(R.string.budget_insufficient));
                break;
            default:
                userUstatusText.setText(getText(R.string.account_status_not_acquired));
        }
    }

    private void updateView(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        setUserStatus(accountInfo.getUstatus());
        // Only a vstatus of exactly 0 gets the first label; every other value, negatives included,
        // gets the second.
        userVstatusText.setText((accountInfo.getVstatus() == 0) ? "未加V" : "已加V");
        // This matches onClick, which also refuses to navigate when getIsLa is true; the arrows
        // are never made visible again here, so otherwise they keep the layout's visibility.
        if (accountInfo.getIsLa()) {
            vStatusArrow.setVisibility(View.INVISIBLE);
            uStatusArrow.setVisibility(View.INVISIBLE);
        }
        companyNameText.setText(getDisplayText(accountInfo.getCompanyName()));
        websiteNameText.setText(getDisplayText(accountInfo.getWebsiteName()));
        websiteText.setText(getDisplayText(accountInfo.getWebsiteURL()));

        // Only the first contact is shown; a null array, an empty array or a null first entry all
        // leave linkman null and lead to the no-data text below.
        Contact linkman = null;
        if (accountInfo.getLinkman() != null && accountInfo.getLinkman().length > 0
            && accountInfo.getLinkman()[0] != null) {
            linkman = accountInfo.getLinkman()[0];
        }
        // Both numbers set gives phone A and cellphone B as "A/B"; only one set shows just that
        // one; neither set, or no contact, shows no_data_str.
        if (linkman == null || (TextUtils.isEmpty(linkman.getPhone())
            && TextUtils.isEmpty(linkman.getCellphone()))) {
            linkmanPhoneText.setText(getResources().getString(R.string.no_data_str));
        } else if (!TextUtils.isEmpty(linkman.getPhone()) && !TextUtils.isEmpty(linkman.getCellphone())) {
            linkmanPhoneText.setText(linkman.getPhone() + "/" + linkman.getCellphone());
        } else if (!TextUtils.isEmpty(linkman.getPhone())) {
            linkmanPhoneText.setText(linkman.getPhone());
        } else {
            linkmanPhoneText.setText(linkman.getCellphone());
        }
        if (linkman == null || TextUtils.isEmpty(linkman.getPosition())) {
            linkmanPositionText.setText(getResources().getString(R.string.no_data_str));
        } else {
            linkmanPositionText.setText(linkman.getPosition());
        }
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo account) {
        // Ignores the callback argument and re-reads HomePageDataManager. If that still holds
        // null, updateView returns early and the dialog is hidden anyway.
        accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        updateView(accountInfo);
        hideWaitingDialog();
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        // Only dismisses the dialog; accountInfo stays null, so the status and contact views keep
        // what initView left and the arrows do nothing.
        hideWaitingDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.account_v_status_arrow == id || R.id.account_u_status_arrow == id) {
            if (accountInfo != null && !accountInfo.getIsLa()) {
                startActivity(new Intent(this, YearReviewActivity.class));
            }
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, which may call presenter.requestAccountInfo.
        presenter = new AccountInfoPresent(this);
        initView();
        hideActionBar();
    }

    /**
     * Treats both null and "" as missing and substitutes the same no_data_str resource used for
     * the contact fields.
     */
    private String getDisplayText(String src) {
        if (TextUtils.isEmpty(src)) {
            return getResources().getString(R.string.no_data_str);
        } else {
            return src;
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.account_detail_layout;
    }

    @Override
    public String getTitleString() {
        return "账户信息";
    }
}
