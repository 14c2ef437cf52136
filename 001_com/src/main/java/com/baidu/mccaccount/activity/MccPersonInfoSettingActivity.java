/*
 * Runs the account settings screen. On creation it asks a presenter for account info while a
 * waiting dialog shows, then finds the views and wires their clicks. The presenter answers through
 * onAccountInfoLoaded or onAccountInfoLoadedFailed, and each of these hides the dialog. A single
 * onClick routes every tap by view id: back, a clear-cache confirmation dialog, launching the
 * feedback page, and an exit popup. Confirming the popup calls the remote logout, and both its
 * success and failure callbacks then remove the current account and log out locally.
 */
package com.baidu.mccaccount.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mccaccountlib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;

import contract.MccPersonInfoSettingContract;
import app.mcc.presenter.MccPersonInfoPresenter;
import view.MccPersonInfoView;

public class MccPersonInfoSettingActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, MccPersonInfoSettingContract, MccPersonInfoView {

    public static final String TAG = "MccPersonInfoSettingActivity";

    public LinearLayout backLayout;
    public LinearLayout exitLayout;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout userReplyLayout;
    public TextView companyNameView;
    public TextView contactNameView;
    public TextView contactPhoneView;
    public TextView emailView;
    public TextView personAccountNameView;
    public PopupWindow popupWindow;
    public RelativeLayout rlbackground;
    public TextView tvConfirm;
    public TextView tvCancel;

    public MccPersonInfoPresenter infoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcc_person_activity);
        hideActionBar();

        // The fetch starts before initView looks up the text views; setTextSafely's null check
        // covers a result delivered while a field is still null.
        initData();
        initView();
    }

    public final void showExitPopup() {
        View popview = LayoutInflater.from(this).inflate(R.layout.mcc_person_exit, null);
        // The final true makes the popup focusable, so it receives key and touch focus while
        // shown.
        popupWindow = new PopupWindow(popview, RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling instead of
        // consuming it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Gives the popup a non-null background drawable; color 0 is fully transparent, so only
        // the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        tvConfirm = popview.findViewById(R.id.mcc_person_exit);
        tvCancel = popview.findViewById(R.id.mcc_person_exit_cancle);
        rlbackground = popview.findViewById(R.id.rl_mcc_person_exit_bg);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The background view, the cancel text and the confirm text all route back to this
        // activity's onClick.
        rlbackground.setOnClickListener(this);
        // clearCacheLayout only serves as the anchor that supplies a window, so initView must have
        // run before this is called.
        popupWindow.showAtLocation(clearCacheLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public final void initData() {
        infoPresenter = new MccPersonInfoPresenter(this);
        showWaitingDialog();
        // The waiting dialog shown above stays up until one of the two presenter callbacks hides
        // it.
        infoPresenter.fetchAccountInfo("263");
    }

    public final void initView() {
        backLayout = findViewById(R.id.ll_back);
        exitLayout = findViewById(R.id.ll_exit);

        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        userReplyLayout = findViewById(R.id.rl_user_reply);
        companyNameView = findViewById(R.id.tv_company_name);
        contactNameView = findViewById(R.id.tv_contact_name);
        contactPhoneView = findViewById(R.id.tv_contact_phone);
        emailView = findViewById(R.id.tv_email);
        personAccountNameView = findViewById(R.id.tv_person_account_name);

        backLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        userReplyLayout.setOnClickListener(this);
        // The account name comes from local data and is shown at once, without waiting for the
        // fetch.
        personAccountNameView.setText(Utils.getUserName(this));
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo accountInfo) {
        // A null result leaves every field as it was, but the dialog is still hidden below.
        if (accountInfo != null) {
            setTextSafely(companyNameView, accountInfo.getCompanyName());
            // Only the first contact is shown: with two linkman entries, the fields show index 0's
            // name, cellphone and email. A null or empty array falls to the else branch.
            if (accountInfo.getLinkman() != null && accountInfo.getLinkman().length > 0) {
                setTextSafely(contactNameView, accountInfo.getLinkman()[0].getName());
                setTextSafely(contactPhoneView, accountInfo.getLinkman()[0].getCellphone());
                setTextSafely(emailView, accountInfo.getLinkman()[0].getEmail());
            } else {
                setTextSafely(contactNameView, ""); // 设置为空字符串
                setTextSafely(contactPhoneView, ""); // 设置为空字符串
                setTextSafely(emailView, ""); // 设置为空字符串
            }
        }
        hideWaitingDialog();
    }

    /**
     * Skips null views so callbacks can run even before initView has assigned the fields.
     */
    public final void setTextSafely(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        // On failure the fields keep their current text; only a log line is written and the dialog
        // is hidden.
        LogUtil.D(TAG, "onAccountInfoLoadedFailed");
        hideWaitingDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.rl_clear_cache) {
            UmbrellaDialogParameter umbrellaDialogParameter = new UmbrellaDialogParameter();
            umbrellaDialogParameter.title = getString(R.string.cache_title_dialog);
            umbrellaDialogParameter.content = getString(R.string.cache_content);
            // The "no" button has no listener, so choosing it clears nothing.
            umbrellaDialogParameter.setLeftButton(getString(R.string.no), null);
            umbrellaDialogParameter.setRightButton(getString(R.string.yes),
                    new UmbrellaDialogOnClickListener() {
                        @Override
                        public void onClick(int which, Object parameter) {
                            // Clears the shared response cache and the presenter's own caches. The
                            // success toast is shown after both calls, with no check of their
                            // outcome.
                            ResponseCacheManager.getInstance().clearCache();
                            if (infoPresenter != null) {
                                infoPresenter.clearCaches();
                            }
                            com.baidu.commonlib.businessbridge.utils.Utils.showToast(R.string.clear_cache_success);
                        }
                    });
            UmbrellaDialogManager.showDialog(umbrellaDialogParameter);
        } else if (view.getId() == R.id.rl_user_reply) {
            AiAppsLauncher.launch("fcapp://swan/cCQm77AzGfsXuQyEEyDDUrkApke1Xoxa/subPackage/userFeedback/pages/index/index?source=kefu");
        } else if (view.getId() == R.id.ll_exit) {
            showExitPopup();
        } else if (view.getId() == R.id.rl_mcc_person_exit_bg || view.getId() == R.id.mcc_person_exit_cancle) {
            popupWindow.dismiss();
        } else if (view.getId() == R.id.mcc_person_exit) {
            // Both outcomes end in the same local cleanup, so the user is logged out locally even
            // when the remote call fails. Only the statistics event differs.
            UcOpenSdk.logout(DataManager.getInstance().getUCID(), new BdUcObjectCallBack<CommonResponse>() {

                @Override
                public void onSuccess(CommonResponse result) {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            com.baidu.commonlib.R.string.uc_stat_logout_success);
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }

                @Override
                public void onFailure(int status, Exception e) {
                    // The failure event records the status and the exception message. A null
                    // exception contributes an empty string, for example "status:500 Exception:".
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            com.baidu.commonlib.R.string.uc_stat_validate_fail,
                            Utils.getSingleStatEventMap("actionTargetProps",
                                    "status:" + status + " Exception:" + (e == null ? "" : e.getMessage())));
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }
            });
        }
    }

}
