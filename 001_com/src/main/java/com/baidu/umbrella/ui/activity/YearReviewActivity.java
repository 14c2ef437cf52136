/*
 * Shows a year-review screen whose recharge label and two tappable rows depend on a
 * YearReviewResponse. The response comes from the launching intent or, when none is there, from a
 * fetch through YearReviewPresenter, which answers through the NetCallBack methods here. Each
 * arrival or failure hides the waiting dialog and re-renders. Each tap opens WebActivity with the
 * matching section's action URL when the response permits it, and otherwise shows a notice dialog.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.presenter.AccountInfoPresent;
import app.presenter.YearReviewPresenter;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.YearReviewResponse;

public class YearReviewActivity extends UmbrellaWhiteBaseActivity implements AccountInfoPresent.AccountInfoCallback,
        NetCallBack<YearReviewResponse> {
    @BindView(R.id.year_review_commit_info)
    public TextView commitInfoV;

    @BindView(R.id.year_review_recharge_info)
    public TextView rechargeInfoV;

    /**
     * Created only on the fetch path in initData; it stays null when the intent supplied a
     * response, so refreshData must not run in that case.
     */
    private YearReviewPresenter yearReviewPresenter;
    /**
     * Holds the intent-supplied response or the last one from onReceivedData, and may be null
     * until data arrives; every reader passes it through the static canRecharge or canCommit check
     * first.
     */
    private YearReviewResponse yearReviewResponse;

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            yearReviewResponse = getIntent().getExtras().getParcelable("key_year_review_bean");
        }
        // A caller-supplied response skips the network fetch entirely.
        if (yearReviewResponse != null) {
            return;
        }
        yearReviewPresenter = new YearReviewPresenter(this);
        refreshData();
    }

    private void refreshData() {
        yearReviewPresenter.fetchEntryInfo();
        // The dialog is closed by onReceivedData, onReceivedDataFailed or either account-info
        // callback.
        showWaitingDialog();
    }

    private void setViewData() {
        if (YearReviewResponse.canRecharge(yearReviewResponse)) {
            rechargeInfoV.setText(getString(R.string.year_review_recharge_info));
        } else {
            rechargeInfoV.setText("");
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Binding must come before setViewData, which writes to rechargeInfoV.
        ButterKnife.bind(this);
        initData();
        // On the fetch path this runs while the response is still null; onReceivedData renders
        // again once it arrives.
        setViewData();
    }

    @Override
    public int getContentResId() {
        return R.layout.year_review_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.certification_year_review);
    }

    /**
     * The account-info callbacks only close the waiting dialog; the AccountInfo value is not used.
     */
    @Override
    public void onAccountInfoLoaded(AccountInfo info) {
        hideWaitingDialog();
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        hideWaitingDialog();
    }

    @Override
    public void onReceivedData(YearReviewResponse response) {
        // Stored before setViewData so the label reflects the new response.
        yearReviewResponse = response;
        hideWaitingDialog();
        setViewData();
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // A failed fetch keeps whatever response was already held and re-renders from it.
        hideWaitingDialog();
        setViewData();
    }

    @OnClick(R.id.year_review_commit_layout)
    public void reviewCommit(View view) {
        // The stat event is logged on every tap, before eligibility is checked.
        StatWrapper.onEvent(this, getString(R.string.stat_year_review_enter_commit));
        if (YearReviewResponse.canCommit(yearReviewResponse)) {
            Intent intent = new Intent();
            // WebActivity is addressed by a class-name string, so renaming that class does not
            // update this intent.
            intent.setClassName(this, "com.baidu.commonlib.umbrella.ui.activity.WebActivity");
            intent.putExtra("web_home_page", yearReviewResponse.getAnnual().actionUrl);
            intent.putExtra("web_app_name", getString(R.string.year_review_commit));
            intent.putExtra("key_webview_request_url_extra", true);
            intent.putExtra("key_web_view_request_aim_appid", 223);
            startActivity(intent);
        } else {
            showNormalAutoDismissDialog("提示", "您的账户不符合年审要求，请登录portal.example，查看具体原因。",
                    null, "确定", null, null);
        }
    }


    @OnClick(R.id.year_review_recharge_layout)
    public void reviewRecharge(View view) {
        StatWrapper.onEvent(this, getString(R.string.stat_year_review_enter_recharge));
        // Same flow as reviewCommit, but gated by canRecharge and using the renew section's URL.
        if (YearReviewResponse.canRecharge(yearReviewResponse)) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.commonlib.umbrella.ui.activity.WebActivity");
            intent.putExtra("web_home_page", yearReviewResponse.getRenew().actionUrl);
            intent.putExtra("web_app_name", getString(R.string.year_review_recharge));
            intent.putExtra("key_webview_request_url_extra", true);
            intent.putExtra("key_web_view_request_aim_appid", 223);
            startActivity(intent);
        } else {
            showNormalAutoDismissDialog("提示", "您的账户不符合认证缴费要求，请登录portal.example，查看具体原因。",
                    null, "确定", null, null);
        }
    }
}
