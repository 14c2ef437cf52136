/*
 * Shows the account's name, status, credit level, company and website, using the account info
 * cached in HomePageDataManager when it is present. onCreate creates an AccountInfoPresent with
 * this activity as callback before initViews, so a request started there can report back. With no
 * cache, initViews shows the waiting dialog and asks the presenter to load. onAccountInfoLoaded
 * then fills the screen from the manager's cache and closes the dialog, while
 * onAccountInfoLoadedFailed only closes it. showAccountStatus and showCreditLevel map numeric
 * codes to text, backgrounds, icons and progress visibility.
 */
package com.baidu.melvilix.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.main.AccountMainFragment;

import app.presenter.AccountInfoPresent;

public class AccountDetailActivity extends UmbrellaBaseActiviy implements AccountInfoPresent.AccountInfoCallback {

    private ImageView accountPhoto;
    private TextView accountName;
    private RelativeLayout creditLevelProgressLayout;
    private ProgressBar creditLevelProgressBar;
    private TextView creditLevelValue;
    private View accountStatusBg;
    private TextView accountStatus;
    private TextView companyName;
    private TextView websiteName;
    private TextView website;

    private AccountInfo accountInfo;

    private AccountInfoPresent presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountInfoPresent(this);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.account_detail_layout);
        initTitleBar();
        accountPhoto = (ImageView) findViewById(R.id.account_detail_photo);
        accountName = (TextView) findViewById(R.id.my_account_name);
        creditLevelProgressLayout = (RelativeLayout) findViewById(R.id.credit_level_progress_bar_layout);
        creditLevelProgressBar = (ProgressBar) findViewById(R.id.credit_level_progress_bar_blue);
        creditLevelValue = (TextView) findViewById(R.id.credit_level_value);
        accountStatusBg = findViewById(R.id.my_account_status_bg);
        accountStatus = (TextView) findViewById(R.id.my_account_status);
        companyName = (TextView) findViewById(R.id.account_detail_company);
        websiteName = (TextView) findViewById(R.id.account_detail_website_name);
        website = (TextView) findViewById(R.id.account_detail_website);

        accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        // The name comes from Utils.getUserName rather than from accountInfo, so it is filled even
        // while the load is pending.
        accountName.setText(Utils.getUserName(DataManager.getInstance().getContext().getApplicationContext()));

        // With no cached info, status, level, company and website stay empty until onAccountInfoLoaded
        // or onAccountInfoLoadedFailed runs.
        if (null == accountInfo) {
            showWaitingDialog();
            presenter.requestAccountInfo("263");
        } else {
            showAccountStatus(accountInfo.getUstatus());
            showCreditLevel(accountInfo.getScore(), accountInfo.getLevel());
            companyName.setText(accountInfo.getCompanyName());
            websiteName.setText(accountInfo.getWebsiteName());
            website.setText(accountInfo.getWebsiteURL());
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }

    private void initTitleBar() {
        getTitleContext();
        setTitle(getString(R.string.main_account));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * 显示账户状态
     */
    private void showAccountStatus(int ustatus) {
        // The abnormal background is the default, and only codes 2 (normal) and 6 (verify) replace
        // it. For example, ustatus 3 keeps the abnormal background with the account_zero text, and
        // an unlisted code such as 5 falls to the default text with the same background.
        accountStatusBg.setBackgroundResource(R.drawable.my_account_status_round_corner_shape_abnormal);

        switch (ustatus) {
        case 1:
            accountStatus.setText(getText(R.string.no_effect));
            break;
        case 2:
            accountStatusBg.setBackgroundResource(R.drawable.my_account_status_round_corner_shape_normal);
            accountStatus.setText(getText(R.string.normal_effect));
            break;
        case 3:
            accountStatus.setText(getText(R.string.account_zero));
            break;
        case 4:
            accountStatus.setText(getText(R.string.rejected));
            break;
        case 6:
            accountStatusBg.setBackgroundResource(R.drawable.my_account_status_round_corner_shape_verify);
            accountStatus.setText(getText(R.string.auditing));
            break;
        case 7:
            accountStatus.setText(getText(R.string.disabled));
            break;
        case 11:
            accountStatus.setText(getText(R.string.budget_insufficient));
            break;

        default:
            // 未获取到账户状态
            accountStatus.setText(getText(R.string.account_status_not_acquired));
            break;
        }
    }

    /**
     * 显示账户的等级
     * @param score
     * @param level
     */
    private void showCreditLevel(int score, int level) {
        // Progress views start hidden on each call and are shown again only for levels other than
        // 0, so a repeated call never leaves them visible from an earlier level.
        creditLevelProgressLayout.setVisibility(View.GONE);
        creditLevelProgressBar.setVisibility(View.GONE);
        // A negative score leaves the progress and value text as they were. A score at or above
        // MAX_CREDIT_PROGRESS fills the bar, but the text still shows the raw score.
        if (score >= 0) {
            if (score >= AccountMainFragment.MAX_CREDIT_PROGRESS) {
                // 分数超过上限时进度条取上限
                creditLevelProgressBar.setProgress(AccountMainFragment.MAX_CREDIT_PROGRESS);
            } else {
                creditLevelProgressBar.setProgress(score);
            }
            creditLevelValue.setText(String.valueOf(score));
            creditLevelValue.setTextColor(getResources().getColor(R.color.color_4FC1FF));
        }
        switch (level) {
        // Level 0 overrides any score text written above. With score 80 and level 0, the text
        // first becomes "80" and is then replaced by the no-data string in gray, while the
        // progress stays hidden.
        case 0:
            accountName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_nolevel, 0);
            creditLevelValue.setText(R.string.no_data_wu);
            creditLevelValue.setTextColor(getResources().getColor(R.color.color_3A3D3F));
            break;
        case 1:
            creditLevelProgressLayout.setVisibility(View.VISIBLE);
            creditLevelProgressBar.setVisibility(View.VISIBLE);
            accountName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_level_1, 0);
            break;
        case 2:
            creditLevelProgressLayout.setVisibility(View.VISIBLE);
            creditLevelProgressBar.setVisibility(View.VISIBLE);
            accountName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_level_2, 0);
            break;
        case 3:
            creditLevelProgressLayout.setVisibility(View.VISIBLE);
            creditLevelProgressBar.setVisibility(View.VISIBLE);
            accountName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_level_3, 0);
            break;
        // Levels outside 0 to 3 show the progress but leave the drawable beside the name
        // unchanged.
        default:
            creditLevelProgressLayout.setVisibility(View.VISIBLE);
            creditLevelProgressBar.setVisibility(View.VISIBLE);
            break;

        }

    }

    @Override
    public void onAccountInfoLoaded(AccountInfo accInfo) {
        // Reads the account info again from HomePageDataManager instead of using accInfo, so this
        // relies on the manager holding info at this point, since accountInfo is used without a
        // null check.
        accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        showAccountStatus(accountInfo.getUstatus());
        showCreditLevel(accountInfo.getScore(), accountInfo.getLevel());
        companyName.setText(accountInfo.getCompanyName());
        websiteName.setText(accountInfo.getWebsiteName());
        website.setText(accountInfo.getWebsiteURL());
        hideWaitingDialog();
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        // Only the dialog closes; status, level, company and website stay empty, and no retry is
        // made here.
        hideWaitingDialog();
    }

}
