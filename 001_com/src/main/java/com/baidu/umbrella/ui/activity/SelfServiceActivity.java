/*
 * Builds the self-service menu with invoice application, recharge, year review and website
 * development protocol entries. initData fires three requests at once. Account info decides
 * whether the invoice and year review entries show, the year review fetch sets the hint text, and
 * the protocol fetch sets the protocol entry and the signed flag. The waiting dialog closes when
 * requestFinishCounts reaches TOTAL_REQUEST_COUNTS, which only the account info and protocol
 * callbacks increment, each on success or failure. Clicks reach the @OnClick methods through
 * ButterKnife.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.ProtocolInfoResponse;
import com.baidu.umbrella.bean.YearReviewResponse;

import app.presenter.AccountInfoPresent;
import app.presenter.ProtocolSignPresenter;
import app.presenter.YearReviewPresenter;

import java.util.concurrent.atomic.AtomicInteger;

public class SelfServiceActivity extends UmbrellaBaseActiviy implements AccountInfoPresent.AccountInfoCallback {

    @BindView(R.id.self_service_invoice_apply)
    public View invoiceApply;
    @BindView(R.id.self_service_year_review_info)
    public TextView yearReviewInfoV;
    @BindView(R.id.self_service_year_review)
    public View yearReviewBg;
    @BindView(R.id.self_service_website_dev_protocol)
    public View websiteDevProtocol;
    /**
     * Counts finished account info and protocol requests; each of their callbacks increments it
     * once, whether the request succeeded or failed.
     */
    private AtomicInteger requestFinishCounts;
    private static final int TOTAL_REQUEST_COUNTS = 2;
    /**
     * Last year review answer; stays null when the fetch failed or has not returned, and is passed
     * unchanged to YearReviewActivity.
     */
    private YearReviewResponse yearReviewResponse;
    public static final int REQUEST_CODE_WEB_SIGN = 1000;
    // 是否 已经签过网站开发协议
    private boolean protocolSigned = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData so the callbacks always find it.
        requestFinishCounts = new AtomicInteger(0);
        setContentView(R.layout.self_service_layout);
        // Binding comes before initData because the callbacks write to the bound views.
        ButterKnife.bind(this);
        hideActionBar();
        initData();
    }

    private void initData() {
        AccountInfoPresent presenter = new AccountInfoPresent(this);
        // The year review presenter reports to the callBack field, which does not count toward
        // TOTAL_REQUEST_COUNTS.
        YearReviewPresenter yearReviewPresenter = new YearReviewPresenter(callBack);
        presenter.requestAccountInfo("263");
        yearReviewPresenter.fetchEntryInfo();
        new ProtocolSignPresenter().fetchProtocolInfo(protocolInfoCallback);
        // Example: account info fails (count 1), then protocol info arrives (count 2), and the
        // dialog is hidden at the second callback in either order.
        showWaitingDialog();
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo info) {
        // Counts this request first, then updates the invoice and year review entries and stores
        // the account info in HomePageDataManager.
        hideLoadingAfterAllRequestFinish(requestFinishCounts.incrementAndGet());
        setApplyReceipt(info.getExtra(), info.getPosition());
        setYearReviewInfo(info);
        HomePageDataManager.getInstance().setAccountInfo(info);
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        hideLoadingAfterAllRequestFinish(requestFinishCounts.incrementAndGet());
    }

    private void setApplyReceipt(int extrInt, int positionInt) {
        // The invoice entry is visible only for this exact pair of position and extra values; any
        // other combination hides it.
        if (positionInt == 10101 && extrInt == 21) {
            invoiceApply.setVisibility(View.VISIBLE);
        } else {
            invoiceApply.setVisibility(View.GONE);
        }
    }

    private void setYearReviewInfo(AccountInfo info) {
        // The year review entry is hidden when getIsLa returns true and shown otherwise.
        if (info.getIsLa()) {
            yearReviewBg.setVisibility(View.GONE);
        } else {
            yearReviewBg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.msg_back})
    public void back(View view) {
        onBackPressed();
    }


    @OnClick(R.id.self_service_website_dev_protocol)
    public void gotoWebsiteDevProtocolPage() {
        //跳转到协议签署页面
        Intent intent = new Intent(this,WebsiteDevProtocolActivity.class);
        // The protocol page receives the currently known signed state; a RESULT_OK from it sets
        // protocolSigned in onActivityResult.
        intent.putExtra("protocol_signed",protocolSigned);
        startActivityForResult(intent,REQUEST_CODE_WEB_SIGN);
    }

    @OnClick(R.id.self_service_invoice_apply)
    public void invoiceApply(View view) {
        AiAppsLauncher.launchFcSwan("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice");
        StatWrapper.onEvent(this,"自助服务跳转到申请发票");
    }

    @OnClick(R.id.self_service_recharge_center)
    public void rechargeCenter(View view) {
        Intent intent = new Intent(this, AccountRechargeActivity.class);
        intent.putExtra("payFromExtra", "selfService");
        StatWrapper.onEvent(this,"自助服务跳转到账户充值");
        startActivity(intent);
    }

    @OnClick(R.id.self_service_year_review)
    public void yearReview(View view) {
        Intent intent = new Intent(this, YearReviewActivity.class);
        // May be null if the year review fetch failed or has not finished.
        intent.putExtra("key_year_review_bean", yearReviewResponse);
        StatWrapper.onEvent(this, getString(R.string.stat_self_service_enter_year_review));
        startActivity(intent);
    }

    private void hideLoadingAfterAllRequestFinish(int finishCount) {
        // Uses equality, so the dialog is hidden on the one call that brings the count exactly to
        // the total.
        if (finishCount == TOTAL_REQUEST_COUNTS) {
            hideWaitingDialog();
        }
    }

    private NetCallBack<YearReviewResponse> callBack = new NetCallBack<YearReviewResponse>() {
        @Override
        public void onReceivedData(YearReviewResponse response) {
            yearReviewResponse = response;
            setViewData();
        }

        @Override
        public void onReceivedDataFailed(long failedCode) {
            // A failure still refreshes the hint, using whatever yearReviewResponse holds,
            // possibly null.
            setViewData();
        }
    };

    private NetCallBack<ProtocolInfoResponse> protocolInfoCallback = new NetCallBack<ProtocolInfoResponse>() {
        @Override
        public void onReceivedData(ProtocolInfoResponse response) {
            hideLoadingAfterAllRequestFinish(requestFinishCounts.incrementAndGet());
            if(response != null){
                //有数据返回时才更新协议状态
                protocolSigned = response.isProtocolSigned();
                websiteDevProtocol.setVisibility(response.showWebsiteDevProtocolEntry() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            hideLoadingAfterAllRequestFinish(requestFinishCounts.incrementAndGet());
        }
    };

    private void setViewData() {
        // The commit hint takes priority over the recharge hint; with neither, the text is
        // cleared.
        if (YearReviewResponse.canCommit(yearReviewResponse)) {
            yearReviewInfoV.setText(getString(R.string.year_review_commit_info));
        } else if (YearReviewResponse.canRecharge(yearReviewResponse)) {
            yearReviewInfoV.setText(getString(R.string.year_review_recharge_info));
        } else {
            yearReviewInfoV.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled page, keeps the state from the last fetch.
        if(requestCode == REQUEST_CODE_WEB_SIGN && resultCode == Activity.RESULT_OK){
            //签署页，签署成功，更新签署状态
            protocolSigned = true;
        }
    }
}
