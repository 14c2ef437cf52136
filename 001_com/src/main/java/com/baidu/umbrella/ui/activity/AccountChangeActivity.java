/*
 * Lists the saved accounts and switches the signed-in account to the one the user taps. The list
 * comes from the shared DataManager cache or, when that is empty, from GetAllAccountPresenter,
 * whose result arrives in onReceivedData. A tap writes the chosen user into DataManager and hands
 * its UCID to AccountRoutePresenter. Its onGoHome callback then validates the session through
 * LoginSessionManager. On success the login completes and the home screen for that account type
 * opens. On failure the previous user is restored and a fresh login is offered. A long press
 * deletes a saved account and signs out when that account is the current one.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.mobstat.StatService;
import com.baidu.sofire.ac.FH;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.util.List;

import app.adapter.AccountListAdapter;
import app.presenter3.AccountRoutePresenter;
import app.presenter3.LoginSessionManager;

public class AccountChangeActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        NetCallBack<Object>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AccountRoutePresenter.HomeNavigator {
    private static final String TAG = AccountChangeActivity.class.getSimpleName();
    public NavigationBarView navigationBarView;
    private AccountListAdapter accountChangeAdapter;
    private ListView accountListView;
    private LinearLayout addAccountBtn;
    /**
     * Once loaded, this is the same list object as DataManager.accountItemsList, so the adapter
     * shows the globally cached list.
     */
    private List<AccountItem> accountItemList;
    private GetAllAccountPresenter getAllAccountPresenter;
    private AccountRoutePresenter accountTypePresenter;
    /**
     * Account type delivered by onGoHome; gotoSuccPage reads it to choose the screen to open (0,
     * 1, 3, 4 or 5, anything else opens nothing).
     */
    private int accountType;

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it replays the login with
     * AccountUtils.getLoginData().
     */
    private static final int REQUEST_START_GESTURE_LOCK_CODE = 0;

    /**
     * Snapshot of the user that was signed in when the screen opened; resetLoginUserInfo writes it
     * back when a switch is abandoned or fails.
     */
    private AccountItem beforeLoginInfo;
    /**
     * Set by the validation callback and consumed by switchLogin, which resets it to false, so one
     * success cannot complete a later login.
     */
    private boolean isPreCheckValidateSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(this.getWindow());
        setContentView(R.layout.account_change_layout);
        Utils.statEvent2(this, this.getString(R.string.enter_account_change));
        hideActionBar();
        initView();
        getUserList();
        // Captured before any tap can overwrite the user name and UCID held in DataManager.
        beforeLoginInfo = new AccountItem();
        beforeLoginInfo.setUcid(DataManager.getInstance().getUCID());
        beforeLoginInfo.setUsername(DataManager.getInstance().getUserName());
        accountTypePresenter = new AccountRoutePresenter(this);
    }

    private void initView() {
        navigationBarView = findViewById(R.id.navigation_bar);
        if (navigationBarView != null) {
            navigationBarView.setBackClickListener(this);
            navigationBarView.setTitle(getString(R.string.change_account_name));
        }
        accountListView = findViewById(R.id.account_list);
        accountListView.setOnItemClickListener(this);
        accountListView.setOnItemLongClickListener(this);
        addAccountBtn = findViewById(R.id.change_account_btn);
        addAccountBtn.setOnClickListener(this);
    }

    /**
     * Uses the cached list when it has at least one entry, otherwise requests it asynchronously
     * and waits for onReceivedData; the presenter is created once and reused by the long-press
     * delete.
     */
    private void getUserList() {
        accountItemList = DataManager.getInstance().accountItemsList;
        if (getAllAccountPresenter == null) {
            getAllAccountPresenter = new GetAllAccountPresenter(this, this);
        }
        if (accountItemList != null && accountItemList.size() > 0) {
            setAdapter();
        } else {
            getAllAccountPresenter.getAllAccount();
        }
    }

    @Override
    public void onReceivedData(Object data) {
        // Accepts only a non-empty list whose first element is an AccountItem; an empty or other
        // result is ignored and the shown rows stay as they were.
        if (data instanceof List && ((List) data).size() > 0 && ((List) data).get(0) instanceof AccountItem) {
            accountItemList = (List<AccountItem>) data;
            // Stored globally so the next getUserList call can skip the request.
            DataManager.getInstance().accountItemsList = accountItemList;
            setAdapter();
        }
    }

    @Override
    public void onReceivedDataFailed(long statusCode) {
        LogUtil.D(TAG, "getAllAccount failed, statusCode=" + statusCode);
    }

    /**
     * The first call creates the adapter and binds it to the ListView; later calls pass the new
     * list to the existing adapter.
     */
    private void setAdapter() {
        if (accountChangeAdapter == null) {
            accountChangeAdapter = new AccountListAdapter(this, accountItemList);
            accountListView.setAdapter(accountChangeAdapter);
            accountChangeAdapter.notifyDataSetChanged();
        } else {
            accountChangeAdapter.setAccounts(accountItemList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == navigationBarView.getBackImgViewId()) {
            this.finish();
        } else if (v.getId() == R.id.change_account_btn) {
            Utils.statEvent2(this, this.getString(R.string.account_change_add_account));
            DataManager.getInstance().loginFromAddAccount();
        }

    }

    @Override
    public void onGoHome(int accountType) {
        this.accountType = accountType;
        jumpPage(accountType);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions beyond the list and null rows are ignored.
        if (accountItemList != null && accountItemList.size() > position && accountItemList.get(position) != null) {
            Utils.statEvent2(this, this.getString(R.string.account_change_delete_account));
            // Kept in a field because jumpPage receives only the type from the presenter and must
            // still pass the tapped account to preCheckValidate.
            data = accountItemList.get(position);
            // Tapping the account that is already signed in does nothing.
            if (Utils.getUserName(DataManager.getInstance().getContext()).equals(data.getUsername())) {
                return;
            }
            showWaitingDialog();
            // The new user is written into DataManager before routing; every failure path calls
            // resetLoginUserInfo to put beforeLoginInfo back.
            DataManager.getInstance().setUserName(data.getUsername());
            DataManager.getInstance().setUCID(data.getUcid());
            StatService.setUserId(DataManager.getInstance().getContext(), String.valueOf(data.getUcid()));
            accountTypePresenter.route(data.getUcid(), 2);

        }
    }

    private AccountItem data;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        if (accountItemList != null && accountItemList.size() > position && accountItemList.get(position) != null) {
            showAutoDismissDialog(getString(R.string.cache_title_dialog),
                    getString(R.string.delete_account_hint),
                    getString(R.string.no),
                    getString(R.string.yes), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes by user name, passing an empty name for a null row, then
                            // refetches the list so onReceivedData refreshes the adapter.
                            AccountItem accountItem = accountItemList.get(position);
                            AccountUtils.deleteAccountByUserName(accountItem == null ? "" : accountItem.getUsername());
                            if (getAllAccountPresenter != null) {
                                getAllAccountPresenter.getAllAccount();
                            }
                            // Deleting the account that is currently signed in also signs out
                            // through logout().
                            if (accountItem != null && Utils.getUserName(DataManager.getInstance().getContext()).equals(accountItem.getUsername())) {
                                logout();
                            }
                        }
                    });
        }
        return true;
    }

    /**
     * Called from onGoHome with the routed type and relies on data holding the tapped account.
     * Example: type 1 validates data; type 2 restores the previous user, hides the dialog and
     * starts a fresh login.
     */
    public void jumpPage(int t) {
        // known account types are validated before switching; others fall back to the SDK login
        switch (t) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 3:
                preCheckValidate(data);
                break;
            default:
                resetLoginUserInfo();
                hideWaitingDialog();
                DataManager.getInstance().loginByRaldeRo();
                break;
        }
    }

    /**
     * Builds a BdLoginResponse carrying only ucid and username and lets LoginSessionManager
     * validate it. Success passes the validated response on to changeAccount. Failure restores the
     * previous user and shows showTipDialog. A null account only hides the waiting dialog.
     */
    private void preCheckValidate(AccountItem data) {
        if (data == null) {
            hideWaitingDialog();
            return;
        }
        BdLoginResponse loginResponse = new BdLoginResponse();
        loginResponse.ucid = data.getUcid();
        loginResponse.username = data.getUsername();
        LoginSessionManager.validateLoginResponse(loginResponse,
                new LoginSessionManager.ValidateCallback() {
                    @Override
                    public void onValidateFailed(int status, Exception e) {
                        hideWaitingDialog();
                        isPreCheckValidateSuccess = false;
                        resetLoginUserInfo();
                        showTipDialog(data);
                    }

                    @Override
                    public void onValidateSuccess(BdLoginResponse bdLoginResponse) {
                        hideWaitingDialog();
                        isPreCheckValidateSuccess = true;
                        changeAccount(data, bdLoginResponse);
                    }
                });
    }

    /**
     * The stat update is skipped once the activity is destroyed, since the validation callback can
     * arrive after that.
     */
    private void resetLoginUserInfo() {
        // DataManager is restored even after destruction, so the global user does not stay on the
        // abandoned account.
        DataManager.getInstance().setUserName((beforeLoginInfo.getUsername()));
        DataManager.getInstance().setUCID((beforeLoginInfo.getUcid()));
        if (isDestroyed()) {
            return;
        }
        StatService.setUserId(this, String.valueOf(beforeLoginInfo.getUcid()));
    }

    /**
     * The retry button calls changeAccount with no response; because the failure callback cleared
     * isPreCheckValidateSuccess, switchLogin then falls back to loginByRaldeRo.
     */
    private void showTipDialog(final AccountItem data) {
        if (data == null) {
            return;
        }
        UmbrellaDialogManager.showAutoDismissDialog(this, null,
                "账户名" + (TextUtils.isEmpty(data.getUsername()) ? "" : data.getUsername()) + "登录失效，请重新登录",
                "取消",
                "重新登录", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeAccount(data, null);
                    }
                });
    }

    /**
     * Ignores accounts without a user name. Otherwise it prepares the in-app logout, saves the new
     * account name and UCID to shared preferences and resets the launch-time values, then finishes
     * through switchLogin.
     */
    private void changeAccount(AccountItem data, BdLoginResponse loginResponse) {
        if (data == null || TextUtils.isEmpty(data.getUsername())) {
            return;
        }
        StatWrapper.onEvent(this, getString(R.string.account_change_account));
        try {
            FH.gzfi(this, null, 2010, Utils.getSecureUploadStr(DataManager.getInstance().getUserName(), DataManager.getInstance().getUCID()));
        } catch (Exception e) {
        }
        showWaitingDialog();
        DataManager.getInstance().prepareLogoutInApp();
        Context context = DataManager.getInstance().getContext();
        // For the new account, the last launch time is set to now and the notification flag to
        // "0".
        Utils.saveSharedPreferencesValue(context, "app_last_launch_time",
                String.valueOf(System.currentTimeMillis()));
        Utils.saveSharedPreferencesValue(context, "app_unlaunch_seven_days_notificationed",
                "0");
        Utils.saveSharedPreferencesValue(context, "account_key", data.getUsername());
        Utils.saveSharedPreferencesValue(context, "ucid_key", data.getUcid() + "");
        switchLogin(loginResponse);
    }

    /**
     * Completes the login directly only when validation succeeded and a response is given; every
     * other case starts loginByRaldeRo. Example: after a failed check and a retry from the tip
     * dialog, the flag is false and loginResponse is null, so loginByRaldeRo runs.
     */
    private void switchLogin(BdLoginResponse loginResponse) {
        if (isPreCheckValidateSuccess && loginResponse != null) {
            LoginSessionManager.completeLogin(false, loginResponse);
            gotoSuccPage();
        } else {
            DataManager.getInstance().loginByRaldeRo();
        }
        isPreCheckValidateSuccess = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_START_GESTURE_LOCK_CODE is handled; without stored login
        // data the app starts a fresh login.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_START_GESTURE_LOCK_CODE) {
                BdLoginResponse loginResponse = AccountUtils.getLoginData();
                if (loginResponse == null) {
                    DataManager.getInstance().loginByRaldeRo();
                } else {
                    switchLogin(loginResponse);
                }
            }
        }
    }

    /**
     * Closes every other activity tracked by DataManager, then opens the screen for accountType.
     * Type 0 opens UmbrellaMainActivity, while 1, 4, 5 and 3 each open an activity named by class
     * string. Any other value leaves only this screen.
     */
    public void gotoSuccPage() {
        hideWaitingDialog();
        DataManager.getInstance().finishActivityExceptCurrent(this);
        if (accountType == 0) {
            Navigator.startActivity(this, UmbrellaMainActivity.class);
        } else if (accountType == 1) {
            Intent intent = new Intent();
            intent.setClassName(this,
                    "com.baidu.mccaccount.activity.MccUmbrellaActivity");
            Navigator.startActivity(this, intent);
        } else if (accountType == 4) {
            Intent intent = new Intent();
            intent.setClassName(this,
                    "com.baidu.mccaccount.activity.CustomerCenterActivity");
            Navigator.startActivity(this, intent);
        } else if (accountType == 5) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.IcrmHomeNewActivity");
            Navigator.startActivity(this, intent);
        } else if (accountType == 3) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.IcrmHomeActivity");
            Navigator.startActivity(this, intent);
        }
    }

    /**
     * Both outcomes of the logout call end in exitLogin, so local state is cleared whether or not
     * the server call succeeds; only the recorded stat event differs.
     */
    private void logout() {
        UcOpenSdk.logout(DataManager.getInstance().getUCID(), new BdUcObjectCallBack<CommonResponse>() {
            @Override
            public void onFailure(int status, Exception e) {
                Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_validate_fail,
                        Utils.getSingleStatEventMap("actionTargetProps", "status:" + status + " Exception:"
                                + (e == null ? "" : e.getMessage())));
                exitLogin();
            }

            @Override
            public void onSuccess(CommonResponse commonResponse) {
                Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_logout_success);
                exitLogin();
            }
        });
    }

    /**
     * Removes the current account and blanks the stored account key, with the UCID key set to "0",
     * before the global logout.
     */
    private void exitLogin() {
        AccountUtils.delteCurrentAccount();
        Utils.saveSharedPreferencesValue(this, "account_key", "");
        Utils.saveSharedPreferencesValue(this, "ucid_key", "0");
        HomePageDataManager.clear();
        DataManager.getInstance().logout();
    }

    @Override
    public void onStop() {
        // Hides the waiting dialog so it does not stay up once the screen is no longer visible.
        super.onStop();
        hideWaitingDialog();
    }
}
