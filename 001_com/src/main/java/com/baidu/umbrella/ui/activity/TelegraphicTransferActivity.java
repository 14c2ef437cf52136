/*
 * Shows the bank wire-transfer accounts the user can pay into, and lets them copy account details
 * or turn on the automatic account. onCreate binds views, creates two presenters and asks for
 * account info behind a waiting dialog. onReceivedData looks only at the first response entry: it
 * fills the title hint, the automatic-account section and the manual-account table. If that entry
 * is unusable, it shows a dialog whose confirm button closes the screen. Opening the automatic
 * account goes through a second presenter, whose callback requests the account info again after a
 * confirmed success, so the same fill methods run a second time.
 */
package com.baidu.umbrella.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.mainui.bean.TelegraphicTransferInfoResponse;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.RecyclableActivityCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.OpenAutoTelegraphicTransferResponse;

import app.presenter.AcctInfoPresent;
import app.presenter.OpenAutoTelegraphicTransferPresent;

import java.util.List;

/**
 * The activity is both the NetCallBack for the account-info request and the click listener for the
 * section headers, the open button and the six fixed copy buttons.
 */
public class TelegraphicTransferActivity extends UmbrellaBaseActiviy implements NetCallBack<TelegraphicTransferInfoResponse>, View.OnClickListener {
    private TextView imageAutoAccount;
    private TextView imageManualAccount;
    private TextView openAccountBtn;

    private LinearLayout autoAccountLayout;
    private LinearLayout manualAccountLayout;

    private TextView promoteAcctName;
    private TextView promoteAcctBank;
    private TextView promoteAcctNum;

    private TextView adAcctName;
    private TextView adAcctBank;
    private TextView adAcctNum;

    /**
     * transferPresenter reports to onReceivedData and onReceivedDataFailed; openAccountPresenter
     * reports to OpenAutoAccountCallBack.
     */
    private AcctInfoPresent transferPresenter;
    private OpenAutoTelegraphicTransferPresent openAccountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: getData uses transferPresenter from initData, and the response
        // handlers use the view fields bound in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wire_transfer_activity_layout);
        initView();
        initData();
        getData();
    }

    @Override
    public void onReceivedData(TelegraphicTransferInfoResponse data) {
        hideWaitingDialog();
        if (data == null || EmptyUtils.isEmpty(data.data)
                || !data.data.get(0).canpay
                || (data.data.get(0).bankAcctAuto == null && data.data.get(0).bankAcctManual == null && data.data.get(0).otherPayInfo == null)) {
            showCantUseDialog();
            return;
        }

        setTopTitleAndHintInfo(data.data.get(0).bankAcctManual, data.data.get(0).otherPayInfo);
        setAutoAccountContent(data.data.get(0).bankAcctAuto);
        setManualAccountContent(data.data.get(0).bankAcctAuto, data.data.get(0).bankAcctManual, data.data.get(0).otherPayInfo);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        findViewById(R.id.manual_account_layout).setVisibility(View.GONE);
        hideWaitingDialog();
        showCantUseDialog();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.linearLayout_auto_account) {
            processManualAccountArrowEvent(autoAccountLayout, imageAutoAccount);
        } else if (viewId == R.id.linearLayout_manual_account) {
            processManualAccountArrowEvent(manualAccountLayout, imageManualAccount);
        } else if (viewId == R.id.txt_activate_account) {
            processOpenAccountEvent();
        } else if (viewId == R.id.txt_promote_cash_pool_account_name_copy
                || viewId == R.id.txt_promote_cash_pool_bank_copy
                || viewId == R.id.txt_promote_cash_pool_account_number_copy
                || viewId == R.id.txt_ad_cash_pool_account_name_copy
                || viewId == R.id.txt_ad_cash_pool_bank_copy
                || viewId == R.id.txt_ad_cash_pool_account_number_copy
                || viewId == R.id.txt_manual_account_name_copy
                || viewId == R.id.txt_manual_bank_copy
                || viewId == R.id.txt_manual_account_number_copy) {
            processCopyEvent(getCopyContent(viewId));
        }
    }

    private void initData() {
        transferPresenter = new AcctInfoPresent(this);
        openAccountPresenter = new OpenAutoTelegraphicTransferPresent(new OpenAutoAccountCallBack(this));
    }

    /**
     * The waiting dialog shown here is hidden by onReceivedData or onReceivedDataFailed.
     * OpenAutoAccountCallBack calls this again after opening the account.
     */
    private void getData() {
        showWaitingDialog();
        transferPresenter.requestAcctInfo();
    }

    /**
     * Only views that exist once in the layout are bound here; manual-row views are built per
     * entry in setManualAccountContent.
     */
    private void initView() {
        setTitle();
        imageAutoAccount = findViewById(R.id.image_auto_account);
        imageManualAccount = findViewById(R.id.image_manual_account);
        openAccountBtn = findViewById(R.id.txt_activate_account);
        promoteAcctName = findViewById(R.id.txt_promote_cash_pool_account_name);
        promoteAcctBank = findViewById(R.id.txt_promote_cash_pool_bank);
        promoteAcctNum = findViewById(R.id.txt_promote_cash_pool_account_number);
        adAcctName = findViewById(R.id.txt_ad_cash_pool_account_name);
        adAcctBank = findViewById(R.id.txt_ad_cash_pool_bank);
        adAcctNum = findViewById(R.id.txt_ad_cash_pool_account_number);
        autoAccountLayout = findViewById(R.id.auto_account_table_content);
        manualAccountLayout = findViewById(R.id.manual_account_table_content);
        openAccountBtn.setOnClickListener(this);
        findViewById(R.id.linearLayout_manual_account).setOnClickListener(this);
        findViewById(R.id.txt_promote_cash_pool_account_name_copy).setOnClickListener(this);
        findViewById(R.id.txt_promote_cash_pool_bank_copy).setOnClickListener(this);
        findViewById(R.id.txt_promote_cash_pool_account_number_copy).setOnClickListener(this);
        findViewById(R.id.txt_ad_cash_pool_account_name_copy).setOnClickListener(this);
        findViewById(R.id.txt_ad_cash_pool_bank_copy).setOnClickListener(this);
        findViewById(R.id.txt_ad_cash_pool_account_number_copy).setOnClickListener(this);
    }

    private void showCantUseDialog() {
        // The dialog is marked not cancelable, and its confirm button finishes the activity, so
        // leaving the screen is its only outcome.
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = "提示";
        parameter.content = "您当前无法使用银行电汇账号查询功能";
        parameter.setRightButton("确认", new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object o) {
                finish();
            }
        });
        parameter.cancelable = false;
        UmbrellaDialogManager.showDialogInActivity(this, parameter);
    }

    /**
     * Takes the first non-null manual bank entry, or else the first other-pay entry. If neither
     * exists, the title hint and account name keep their layout defaults.
     */
    private void setTopTitleAndHintInfo(TelegraphicTransferInfoResponse.BankAcctManual bankAcctManual, TelegraphicTransferInfoResponse.OtherPayInfo otherPayInfo) {
        TelegraphicTransferInfoResponse.BankInfo bankInfo = null;
        if (bankAcctManual != null && bankAcctManual.detailList != null && bankAcctManual.detailList.size() > 0 && bankAcctManual.detailList.get(0) != null) {
            bankInfo = bankAcctManual.detailList.get(0);
        }
        if (bankInfo == null && otherPayInfo != null && otherPayInfo.detailList != null && otherPayInfo.detailList.size() > 0 && otherPayInfo.detailList.get(0) != null) {
            bankInfo = otherPayInfo.detailList.get(0);
        }
        // When the chosen entry's acctNo equals the fixed number in the next statement, the
        // alternate hint string is shown instead of the usual one.
        if (bankInfo == null) {
            return;
        }
        ((TextView) findViewById(R.id.txt_title_hint))
                .setText(getString("121987794410002".equals(bankInfo.acctNo) ? R.string.wire_transfer_title_hint_new : R.string.wire_transfer_title_hint));

        ((TextView) findViewById(R.id.txt_account_name)).setText(bankInfo.acctName);
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText("银行电汇加款");
    }

    /**
     * Handles three states: no automatic account hides the whole section; an opened one hides the
     * open button and fills the cash-pool rows; an unopened one shows the open button and hides
     * both pool rows.
     */
    private void setAutoAccountContent(TelegraphicTransferInfoResponse.BankAcctAuto autoAccount) {
        if (autoAccount == null) {
            findViewById(R.id.auto_account_table_content).setVisibility(View.GONE);
            findViewById(R.id.linearLayout_auto_account).setVisibility(View.GONE);
            findViewById(R.id.auto_account_view).setVisibility(View.GONE);
        } else if (autoAccount.isOpened) {
            openAccountBtn.setVisibility(View.GONE);

            List<TelegraphicTransferInfoResponse.DatailList> detailLists = autoAccount.detailList;
            // With an opened account but no details, the header gets no click listener and its
            // arrow keeps its layout visibility.
            if (detailLists == null || detailLists.size() == 0) {
                findViewById(R.id.prompt_layout).setVisibility(View.GONE);
                findViewById(R.id.ad_cash_layout).setVisibility(View.GONE);
            } else {
                imageAutoAccount.setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout_auto_account).setOnClickListener(this);
                TelegraphicTransferInfoResponse.DatailList productTrustInfo = null;
                TelegraphicTransferInfoResponse.DatailList adInfo = null;
                // productId 1 fills the promotion pool and 6 fills the ad pool. Null entries and
                // other ids are skipped. If an id repeats, the last matching entry wins.
                for (TelegraphicTransferInfoResponse.DatailList info : detailLists) {
                    if (info == null) {
                        continue;
                    }
                    if (info.productId == 1) {
                        productTrustInfo = info;
                    } else if (info.productId == 6) {
                        adInfo = info;
                    }
                }
                // A pool row is made visible only when a matching entry was found; otherwise it
                // keeps the visibility it had in the layout.
                if (productTrustInfo != null) {
                    setPromoteCashInfo(productTrustInfo);
                    findViewById(R.id.prompt_layout).setVisibility(View.VISIBLE);
                }

                if (adInfo != null) {
                    setAdCashInfo(adInfo);
                    findViewById(R.id.ad_cash_layout).setVisibility(View.VISIBLE);
                }
            }
        } else {
            openAccountBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.prompt_layout).setVisibility(View.GONE);
            findViewById(R.id.ad_cash_layout).setVisibility(View.GONE);
        }
    }

    private void setPromoteCashInfo(TelegraphicTransferInfoResponse.DatailList trustInfo) {
        promoteAcctName.setText(trustInfo.acctName);
        promoteAcctBank.setText(trustInfo.acctBank);
        promoteAcctNum.setText(trustInfo.acctNo);
    }

    private void setAdCashInfo(TelegraphicTransferInfoResponse.DatailList adInfo) {
        adAcctName.setText(adInfo.acctName);
        adAcctBank.setText(adInfo.acctBank);
        adAcctNum.setText(adInfo.acctNo);
    }

    /**
     * Builds one inflated row per manual or other-pay bank entry. The whole table is hidden when
     * both lists are empty, or when no row ends up added.
     */
    private void setManualAccountContent(TelegraphicTransferInfoResponse.BankAcctAuto autoAccount, TelegraphicTransferInfoResponse.BankAcctManual manualAccount, TelegraphicTransferInfoResponse.OtherPayInfo otherPayInfo) {
        if ((manualAccount == null || manualAccount.detailList == null || manualAccount.detailList.size() == 0)
                && (otherPayInfo == null || otherPayInfo.detailList == null || otherPayInfo.detailList.size() == 0)) {
            findViewById(R.id.manual_account_layout).setVisibility(View.GONE);
            return;
        }
        // Clearing first keeps rows from doubling when a reload after opening the account calls
        // this again.
        manualAccountLayout.removeAllViews();
        findViewById(R.id.manual_account_layout).setVisibility(View.VISIBLE);

        // Manual entries are listed only when isDisplay is set, while other-pay entries always
        // are. For example, two manual entries with isDisplay false and no other-pay entries pass
        // the check above, add no rows, and the child-count test below hides the table.
        if (manualAccount != null && manualAccount.detailList != null && manualAccount.detailList.size() > 0 && manualAccount.isDisplay) {
            for (int i = 0; i < manualAccount.detailList.size(); i++) {
                TelegraphicTransferInfoResponse.BankInfo info = manualAccount.detailList.get(i);
                if (info == null) {
                    continue;
                }
                // Each row is inflated with no parent and then added, so each row has its own set
                // of text and copy views.
                View inflate = LayoutInflater.from(this).inflate(R.layout.manual_account_tableyout, null);
                setManualCashInfo(info, inflate);
                manualAccountLayout.addView(inflate);
            }
        }

        if (otherPayInfo != null && otherPayInfo.detailList != null && otherPayInfo.detailList.size() > 0) {
            for (int i = 0; i < otherPayInfo.detailList.size(); i++) {
                TelegraphicTransferInfoResponse.BankInfo info = otherPayInfo.detailList.get(i);
                if (info == null) {
                    continue;
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.manual_account_tableyout, null);
                setManualCashInfo(info, inflate);
                manualAccountLayout.addView(inflate);
            }
        }
        if (manualAccountLayout.getChildCount() == 0) {
            findViewById(R.id.manual_account_layout).setVisibility(View.GONE);
        }


        // With an opened auto account, the manual table starts collapsed, its header reading Show.
        // Otherwise it starts expanded, reading Hide.
        boolean autoAccountFlag = (autoAccount != null && autoAccount.isOpened);
        if (autoAccountFlag) {
            manualAccountLayout.setVisibility(View.GONE);
            imageManualAccount.setText(R.string.ctl_show_accounts);
        } else {
            manualAccountLayout.setVisibility(View.VISIBLE);
            imageManualAccount.setText(R.string.ctl_hide_accounts);
        }
    }

    /**
     * The copy listeners read each TextView's text at click time, so they copy what the row
     * actually shows.
     */
    private void setManualCashInfo(TelegraphicTransferInfoResponse.BankInfo manualInfo, View view) {
        if (manualInfo == null) {
            return;
        }
        final TextView manualAcctName = view.findViewById(R.id.txt_manual_account_name);
        final TextView manualAcctBank = view.findViewById(R.id.txt_manual_bank);
        final TextView manualAcctNum = view.findViewById(R.id.txt_manual_account_number);
        view.findViewById(R.id.txt_manual_account_name_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processCopyEvent(manualAcctName.getText().toString());
            }
        });
        view.findViewById(R.id.txt_manual_bank_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processCopyEvent(manualAcctBank.getText().toString());
            }
        });
        view.findViewById(R.id.txt_manual_account_number_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processCopyEvent(manualAcctNum.getText().toString());
            }
        });

        manualAcctName.setText(manualInfo.acctName);
        manualAcctBank.setText(manualInfo.acctBank);
        manualAcctNum.setText(manualInfo.acctNo);
    }

    private void processAutoAccountArrowEvent() {
        // Flips the manual table the same way processManualAccountArrowEvent does for
        // manualAccountLayout and imageManualAccount.
        boolean manualAccountFlag = (manualAccountLayout.getVisibility() == View.VISIBLE);

        if (manualAccountFlag) {
            manualAccountLayout.setVisibility(View.GONE);
            imageManualAccount.setText(R.string.ctl_show_accounts);
        } else {
            manualAccountLayout.setVisibility(View.VISIBLE);
            imageManualAccount.setText(R.string.ctl_hide_accounts);
        }

    }

    /**
     * The header's word follows visibility: Hide while the table is expanded, Show while it is
     * collapsed.
     */
    private void processManualAccountArrowEvent(View tableView, TextView arrowView) {
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so a tap expands
        // it.
        boolean manualAccountFlag = (tableView.getVisibility() == View.VISIBLE);

        if (manualAccountFlag) {
            tableView.setVisibility(View.GONE);
            arrowView.setText(R.string.ctl_show_accounts);
        } else {
            tableView.setVisibility(View.VISIBLE);
            arrowView.setText(R.string.ctl_hide_accounts);
        }

    }

    private void processOpenAccountEvent() {
        // The waiting dialog is hidden on each of the callback's three outcomes.
        showWaitingDialog();
        openAccountPresenter.openAutoAcct();
    }

    /**
     * Maps the six fixed copy buttons to their text views. Any other id, including the manual-row
     * copy ids, yields the empty string, and that is what gets copied.
     */
    private String getCopyContent(int viewId) {
        String content = "";
        if (viewId == R.id.txt_promote_cash_pool_account_name_copy) {
            content = promoteAcctName.getText().toString();

        } else if (viewId == R.id.txt_promote_cash_pool_bank_copy) {
            content = promoteAcctBank.getText().toString();

        } else if (viewId == R.id.txt_promote_cash_pool_account_number_copy) {
            content = promoteAcctNum.getText().toString();

        } else if (viewId == R.id.txt_ad_cash_pool_account_name_copy) {
            content = adAcctName.getText().toString();

        } else if (viewId == R.id.txt_ad_cash_pool_bank_copy) {
            content = adAcctBank.getText().toString();

        } else if (viewId == R.id.txt_ad_cash_pool_account_number_copy) {
            content = adAcctNum.getText().toString();

        }
        return content;
    }

    /**
     * A null clipboard service or any exception while copying shows the failure toast instead of
     * the success one.
     */
    private void processCopyEvent(String copyText) {
        try {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyText);
            if (clip != null) {
                clip.setPrimaryClip(clipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A static nested class that reaches the activity only through getRefActivity from its base
     * class.
     */
    public static class OpenAutoAccountCallBack extends RecyclableActivityCallBack<OpenAutoTelegraphicTransferResponse, TelegraphicTransferActivity> {

        public OpenAutoAccountCallBack(TelegraphicTransferActivity obj) {
            super(obj);
        }

        @Override
        public void onFailed(long errorCode) {
            getRefActivity().hideWaitingDialog();
        }

        @Override
        public void onError(String erroMsg, long errorCode) {
            getRefActivity().hideWaitingDialog();
            getRefActivity().showOneButtonDialog("开通失败", erroMsg + "，状态码(" + errorCode + ")", "知道了");
        }

        @Override
        public void onSuccess(OpenAutoTelegraphicTransferResponse info) {
            getRefActivity().hideWaitingDialog();
            if (info == null || info.data == null || info.data.size() == 0) {
                Toast.makeText(getRefActivity(), "开通失败", Toast.LENGTH_SHORT).show();
                return;
            }
            OpenAutoTelegraphicTransferResponse.Data data = info.data.get(0);
            if (data == null || data.isOpened != 1) {
                Toast.makeText(getRefActivity(), "开通失败", Toast.LENGTH_SHORT).show();
                return;
            }
            getRefActivity().getData();
            Toast.makeText(getRefActivity(), "开通成功", Toast.LENGTH_SHORT).show();
        }
    }
}
