/*
 * Ties each screen's lifecycle to app-wide state. onCreate registers a receiver for in-app dialog
 * broadcasts, onStart and onStop keep a static count of started activities to start or stop the
 * touch service, and onResume and onPause push and pop the activity in DataManager while replaying
 * queued download results or a pending kick-out dialog. The class also implements the IBaseView
 * callbacks with progress dialogs, toasts and error redirects. After login, gotoSuccPage registers
 * push, stores manifest meta-data, then fetches the sub-account list to choose which home screen
 * to launch. Every loading method and showWaitingDialog/hideWaitingDialog share mProgressDialog,
 * so only the latest dialog is tracked.
 */
package com.baidu.weex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.commonlib.emishu.service.SecretaryTouchService;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListResponse;
import com.baidu.commonlib.mccaccount.presenter.GetSubAccountListPresenter;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.emishulib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

/**
 * 加载进度控制、错误处理、toast消息设置及获取资源文件字符串.
 * 
 */
public class BaseWeexBaiduActivity extends BaseWeexActivity implements IBaseView {
    private static final String TAG = "BaseBaiduActivity";
    /**
     * Holds the most recently created loading dialog; each loading method overwrites it, so
     * hideWaitingDialog can only dismiss the last one shown.
     */
    protected ProgressDialog mProgressDialog = null;
    /**
     * Page selectors for launchUmbrellaActivity; any value above PAGE_MAIN_UMBRELLA also logs the
     * MCC login stat event there.
     */
    private static final int PAGE_MAIN_UMBRELLA = 0;
    private static final int PAGE_MCC_UMBRELLA = 1;
    private static final int PAGE_CS_UMBRELLA = 2;

    /**
     * 接收对话框消息广播.
     */
    private DialogReceiver dialogReceiver = null;

    /**
     * 记录已启动的activity数量, 用于控制touch service的启动与停止.
     */
    private static int activityCount = 0;

    /**
     * Check if the activity support landscape and portrait. true for
     * supporting, false for not.
     */
    private boolean isSupportOrientation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Senders must broadcast this exact action, and DialogReceiver then acts only when this
        // instance is Constants.current_view.
        final IntentFilter f = new IntentFilter("com.baidu.melvilix.dialog.message");
        dialogReceiver = new DialogReceiver();

        // On API 33 and above the receiver is registered as not exported; older versions instead
        // require the sender to hold a package-scoped permission.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(dialogReceiver, f, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(dialogReceiver, f,
                        getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            // A registration failure is only logged, and the activity carries on without a dialog
            // receiver.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        /**
         * On start: create touch service if it is found out that touch service
         * is not created.
         */
        activityCount++;
        // activityCount is static and shared by every subclass instance, so it counts started
        // screens app-wide; the touch service is started only when it is not already running.
        if (activityCount > 0 && !SecretaryTouchService.isEmiServiceRunning()) {
            LogUtil.D(TAG, "TOUCHSERVICE" + activityCount + "status ==" + SecretaryTouchService.isEmiServiceRunning());
            SecretaryTouchService.startSecretaryService(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marking this activity as the current view lets its DialogReceiver, and not one belonging
        // to a background activity, show incoming dialogs.
        Constants.current_view = this;
        // Unless setSupportOrientation(true) was called, the screen is forced to portrait on every
        // resume; the orientation check avoids re-requesting when it is already portrait.
        if (!isSupportOrientation && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * Check any failed intents stored in {@link DataManager#failedIntents}
         * and notify app download result dialog.
         */
        if (null != DataManager.failedIntents) {
            // Each queued download-result intent is replayed once, null entries are skipped, and
            // the list is cleared afterwards so the next resume does not show them again.
            for (int i = 0; i < DataManager.failedIntents.size(); i++) {
                Intent intent = DataManager.failedIntents.get(i);
                if (null != intent) {
                    UmbrellaDialogManager.handleAppDownloadResult(intent);
                }
            }
            DataManager.failedIntents.clear();
        }

        /**
         * Check if kick out dialog should be shown.
         */
        if (DataManager.isShowKickOutDialog) {
            // One-button dialog with no click listener; the flag is reset after showing, so the
            // kick-out notice appears on a single resume only.
            UmbrellaDialogParameter param = new UmbrellaDialogParameter();
            param.title = getString(R.string.title_dialog_title);
            param.content = getString(R.string.dialog_msg_kickout);
            param.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInApp(param);
            DataManager.isShowKickOutDialog = false;
        }

        // pushActivity here and popActivity in onPause keep DataManager's record in step with the
        // resumed activity; checkPausePeriod runs after the push.
        DataManager.getInstance().pushActivity(this);
        DataManager.getInstance().checkPausePeriod();

        StatWrapper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with pushActivity in onResume; the statistics pause call also mirrors its onResume
        // counterpart.
        DataManager.getInstance().popActivity(this);

        StatWrapper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        /**
         * On stop: Destroy touch service if it is found out that current
         * activity is the last one.
         */
        activityCount--;
        // Decremented on every stop. When the count reaches zero or below, no started screen
        // remains, so the running touch service is stopped.
        if (activityCount <= 0 && SecretaryTouchService.isEmiServiceRunning()) {
            SecretaryTouchService.stopSecretaryService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created in onCreate; this releases it when the activity is destroyed.
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 加载窗.
     * 
     * @param container
     *            上下文
     * @return 进度条
     */
    public ProgressDialog loadingProgress(Context container) {
        // Content is replaced after show(), once the dialog has built its own layout. The layout
        // is inflated separately so that its background alpha can be set to 180 out of 255 before
        // installing it.
        try {
            mProgressDialog = new ProgressDialog(container);
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(R.layout.loading_layout);
            final View loadingLayout = LayoutInflater.from(container).inflate(R.layout.loading_layout, null);
            loadingLayout.getBackground().setAlpha(180);
            mProgressDialog.getWindow().setContentView(loadingLayout);
            return mProgressDialog;
        } catch (Exception e) {

            // Any exception is logged and null is returned, so callers such as showWaitingDialog
            // may store null in mProgressDialog.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 加载窗.
     * 
     * @param container
     *            上下文
     * @param strId
     *            提示文字
     * @return 进度条
     */
    public ProgressDialog loadingProgress(Context container, String strId) {
        // Same steps as the one-argument version, but the given text is written into login_txt
        // before the layout is installed.
        try {
            mProgressDialog = new ProgressDialog(container);
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(R.layout.loading_layout);
            final View loadingLayout = LayoutInflater.from(container).inflate(R.layout.loading_layout, null);
            ((TextView) loadingLayout.findViewById(R.id.login_txt)).setText(strId);
            loadingLayout.getBackground().setAlpha(180);
            mProgressDialog.getWindow().setContentView(loadingLayout);
            return mProgressDialog;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 带文字的加载窗.
     * 
     * @param container
     *            上下文
     * @param strId
     *            提示文字
     * @return 进度条
     */
    public ProgressDialog loadingProgress(Context container, int strId) {
        // This overload passes strId to TextView.setText(int), which resolves it as a string
        // resource id.
        try {
            mProgressDialog = new ProgressDialog(container);
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(R.layout.loading_layout);
            final View loadingLayout = LayoutInflater.from(container).inflate(R.layout.loading_layout, null);
            ((TextView) loadingLayout.findViewById(R.id.login_txt)).setText(strId);
            loadingLayout.getBackground().setAlpha(180);
            mProgressDialog.getWindow().setContentView(loadingLayout);
            return mProgressDialog;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 登录加载窗口，返回键不可以销毁.
     * 
     * @param container
     *            container
     * @return mProgressDialog
     */
    public ProgressDialog loadingLoginProgress(Context container) {
        // setCancelable(false) stops the back key from dismissing this login dialog; it has to be
        // dismissed in code.
        try {
            mProgressDialog = new ProgressDialog(container);
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(R.layout.loading1_layout);
            final View loadingLayout = LayoutInflater.from(container).inflate(R.layout.loading1_layout, null);
            loadingLayout.getBackground().setAlpha(180);
            mProgressDialog.getWindow().setContentView(loadingLayout);
            mProgressDialog.setCancelable(false);
            return mProgressDialog;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 显示单按钮对话框.
     * 
     * @param title
     *            对话框标题.
     * @param content
     *            对话框内容.
     * @param btnLabel
     *            按钮名称.
     */
    protected void showOneButtonDialog(String title, String content, String btnLabel) {
        // Shown within this activity, unlike the kick-out dialog in onResume, which goes through
        // showDialogInApp.
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = title;
        param.content = content;
        param.setLeftButton(btnLabel, null);
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    /**
     * 展示等待对话框.
     */
    @Override
    public void showWaitingDialog() {
        // Skipped while finishing or while a tracked dialog is already showing, so repeated calls
        // do not stack dialogs.
        if (!isFinishing() && (null == mProgressDialog || !mProgressDialog.isShowing())) {
            mProgressDialog = loadingProgress(this);
        }
    }

    /**
     * 隐藏等待对话框.
     */
    @Override
    public void hideWaitingDialog() {
        try {

            // Dismiss is attempted only for a showing dialog of a live activity; any exception is
            // logged and swallowed.
            if (!isFinishing() && (null != mProgressDialog && mProgressDialog.isShowing())) {
                mProgressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载进度条
     * 
     * @param container
     *            上下文
     * @return 进度条
     */
    public ProgressDialog loadingBusinessBridgeLogin(Context container) {
        // Same pattern as loadingProgress, but with the business_bridge_loading layout.
        try {
            mProgressDialog = new ProgressDialog(container);
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(R.layout.business_bridge_loading);
            final View loadingLayout = LayoutInflater.from(container).inflate(R.layout.business_bridge_loading, null);
            loadingLayout.getBackground().setAlpha(180);
            mProgressDialog.getWindow().setContentView(loadingLayout);
            return mProgressDialog;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 隐藏输入法
     * 
     * @param view
     *            触发事件对象
     */
    protected void hideSoftInput(View view) {
        // A null view is ignored; its window token tells the input manager which window's keyboard
        // to close.
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     * 
     * @param view
     *            触发事件对象
     */
    protected void showSoftInput(View view) {
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * goto success page.
     * 
     * @param isLogout
     *            true:login again;
     *            false:after modify pswd auto login;
     */
    public void gotoSuccPage(boolean isLogout) {
        /**
         * add push manager for login success and registerUserId .
         */
        LogUtil.I(TAG, "isLogout===" + isLogout);
        // On a fresh login with push type 0, server push is started; any other push type, and
        // auto-login after a password change, only registers the user id.
        if (isLogout) {
            if (MelviLixPushManager.getInstance().getPushType() == 0) {
                MelviLixPushManager.getInstance().startServerPush();
            } else {
                MelviLixPushManager.getInstance().registerUserId();
            }
        } else {
            MelviLixPushManager.getInstance().registerUserId();
        }
        // save sharedPreferences
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout", "false");
        // The islogout preference has just been set to false; setMetaData now copies the manifest
        // meta-data into preferences before any home screen opens.
        setMetaData();
        // Without a stored user name the activity finishes instead of launching a home screen.
        if (Utils.getUserName(this) == null) {
            finish();
        } else {
            DataManager.isAppClosed = false; // 清除app已经退出标记

            // Cleared before launch, together with the app-closed flag.
            Constants.FLAG_CANCLE = false;
            launchHomeActivity();
        }
    }

    private void launchHomeActivity() {
        // Requests up to 500 sub-accounts from offset 0; the callback picks the home page, and a
        // failed request falls back to the main page.
        new GetSubAccountListPresenter(new NetCallBack<GetSubAccountListResponse>() {

            @Override
            public void onReceivedData(final GetSubAccountListResponse response) {
                // The raw response is saved as JSON under the ucid key in mcc_subaccount_name; a
                // serialization error is only logged and does not stop the launch.
                if (null != response) {
                    try {
                        Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "mcc_subaccount_name",
                                String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)),
                                JacksonUtil.obj2Str(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // MCC is checked before customer service, and anything else counts as a regular
                // account. For example, an MCC response listing 3 accounts stores IsMccAccounts
                // and sub_account_number "3", then opens PAGE_MCC_UMBRELLA.
                if (GetSubAccountListPresenter.isMccAccount(response)) {
                    // 是MCC
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "MccAccount",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)), "IsMccAccounts");
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "sub_account_number",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)),
                            String.valueOf(response.getAccountLists().size()));
                    launchUmbrellaActivity(PAGE_MCC_UMBRELLA);
                } else if (GetSubAccountListPresenter.isCustomServiceAccount(response)) {
                    // 是客服帐号
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "CustomServiceAccount",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)), "true");
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "sub_account_number",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)),
                            String.valueOf(response.getAccountLists().size()));
                    // For a customer-service account, the stored password key is cleared and an
                    // account item with the current user name and an empty password is sent to
                    // updateAccountByUsername.
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "password_key", "");
                    AccountItem item = new AccountItem();
                    item.setUsername(DataManager.getInstance().getUserName());
                    item.setPassword("");
                    MelvilixAPIRequest apiRequest = new MelvilixAPIRequest(BaseWeexBaiduActivity.this);
                    apiRequest.updateAccountByUsername(item, null);
                    // Launched before the two stat events are recorded.
                    launchUmbrellaActivity(PAGE_CS_UMBRELLA);
                    Utils.statEvent(BaseWeexBaiduActivity.this, "登录成功客服账户");
                    StatsFengxi.getInstance().onManualEvent("登录成功_客服账户", null, null);
                } else {
                    // 非MCC
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "MccAccount",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)), "NotMccAccounts");
                    // Regular accounts record both flags as negative, so stale MCC or
                    // customer-service markers for this ucid are overwritten.
                    Utils.saveSharedPreferencesValue(BaseWeexBaiduActivity.this, "CustomServiceAccount",
                            String.valueOf(Utils.getUcid(BaseWeexBaiduActivity.this)), "false");
                    launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
                }
            }

            @Override
            public void onReceivedDataFailed(final long errorCode) {
                // On any request failure the user still reaches the main page.
                launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
            }
        }).getSubAccountList(500, 0);
    }

    /**
     * 
     * @param whichPage
     *            0:Main umbrella 1:MCC umbrella 2:Custom service umbrella
     */
    private void launchUmbrellaActivity(int whichPage) {
        // Both the MCC and customer-service pages log this event, because their constants are
        // greater than PAGE_MAIN_UMBRELLA.
        if (whichPage > PAGE_MAIN_UMBRELLA) {
            Utils.statEvent(this, "登录成功MCC账户");
        }
        final Intent intent = new Intent();
        // The target is named by string and started through the plugin manager; for example,
        // whichPage 2 resolves to MccHomeActivity and 0 to UmbrellaMainActivity.
        intent.setClassName(
                DataManager.getInstance().getContext(),
                whichPage == PAGE_MAIN_UMBRELLA ? "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity"
                        : whichPage == PAGE_MCC_UMBRELLA ? "com.baidu.mccaccount.activity.MccUmbrellaActivity"
                        : "com.baidu.mccaccount.activity.MccHomeActivity");
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PluginManager.getInstance().startActivity(intent);
    }

    public void setMetaData() {
        // 修改默认加载数据METADATA
        final Context context = DataManager.getInstance().getContext();

        // Four manifest meta-data entries are saved as strings, and the two ports are stored as
        // Integer and converted with toString. A missing port entry throws on conversion, and the
        // catch then skips the entries after it.
        try {
            /* 获取Meta-Data */
            final ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            Utils.saveSharedPreferencesValue(context, "default_web_login_url",
                    (String) applicationInfo.metaData.get("DEFAULT_WEB_LOGIN_URL"));
            Utils.saveSharedPreferencesValue(context, "default_web_port",
                    ((Integer) applicationInfo.metaData.get("DEFAULT_WEB_PORT")).toString());
            Utils.saveSharedPreferencesValue(context, "default_web_server",
                    (String) applicationInfo.metaData.get("DEFAULT_WEB_SERVER"));
            Utils.saveSharedPreferencesValue(context, "default_server_port",
                    ((Integer) applicationInfo.metaData.get("DEFAULT_SERVER_PORT")).toString());

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onTitleAttach() {

    }

    /**
     * 设置提示消息toast提示信息.
     * 
     * @param strId
     *            提示消息
     */
    @Override
    public void setToastMessage(int strId) {
        // The resource id is resolved through getStringInR before showing.
        setToastMessage(getStringInR(strId));
    }

    /**
     * toast提示消息.
     * 
     * @param msg
     *            提示信息
     */
    @Override
    public void setToastMessage(final String msg) {
        // Toasts are dropped once the activity is finishing.
        if (!isFinishing()) {
            ConstantFunctions.setToastMessage(this, msg);
        }
    }

    /**
     * 获取R中的字符串.
     */
    @Override
    public String getStringInR(int id) {
        return this.getString(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.commonlib.fengchao.iview.IBaseView#onError(int,
     * com.baidu.commonlib.fengchao.bean.ResHeader)
     */
    @Override
    public void onError(int reqID, ResHeader responseInfo) {
        // errorCode stays -1 when responseInfo is null, and -1 is also the default passed to
        // getFailureCode, so both cases show nothing.
        long errorCode = -1;
        if (responseInfo != null) {
            errorCode = responseInfo.getFailureCode(-1);
        }
        if (errorCode != -1) {
            // 会话失效, 重新登录
            if (errorCode == 8206) {
                // Code 8206 closes the app state, opens LoginActivity through the plugin manager
                // and finishes this screen; every other code goes to appBaseErrorCode.
                DataManager.getInstance().closeApp();
                final Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.LoginActivity");
                PluginManager.getInstance().startActivity(intent);
                finish();
            } else {
                ConstantFunctions.appBaseErrorCode(this, reqID, errorCode);
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.commonlib.fengchao.iview.IBaseView#onSuccess(int,
     * java.lang.Object)
     */
    @Override
    public void onSuccess(int reqID, Object responseBody) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.commonlib.fengchao.iview.IBaseView#onIOException(int, long)
     */
    @Override
    public void onIOException(int reqID, long errorCode) {
        // -3 shows data_error; -2 and every other code show net_error, which comes from a
        // different R class.
        if (errorCode == -2) {
            setToastMessage(com.baidu.melvilix.ui.R.string.net_error);
        } else if (errorCode == -3) {
            setToastMessage(R.string.data_error);
        } else {
            setToastMessage(com.baidu.melvilix.ui.R.string.net_error);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.commonlib.fengchao.iview.IBaseView#sessionFailure()
     */
    @Override
    public void sessionFailure() {
        // Same login redirect as error 8206 in onError, but without calling closeApp.
        final Intent intent = new Intent();
        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.LoginActivity");
        PluginManager.getInstance().startActivity(intent);
        finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.commonlib.fengchao.iview.IBaseView#doLogout()
     */
    @Override
    public void doLogout() {
        // Logout is only offered through a dialog here; the dialog manager handles the actual
        // logout.
        UmbrellaDialogManager.showLogoutDialog(this);
    }

    /**
     * to show the message of pushing the extend service's recommend and new
     * reply from admin.
     * 
     */
    public class DialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null context or intent is ignored.
            if (null == context || null == intent) {
                return;
            }

            // A missing category reads as -1, which falls to the default branch and is ignored.
            final int category = intent.getIntExtra("category", -1);
            final String message = intent.getStringExtra("message");
            LogUtil.I(TAG, "message==" + message);
            LogUtil.I(TAG, "category==" + category);

            /**
             * 只处理当前View被接收的消息.
             */
            if (Constants.current_view == BaseWeexBaiduActivity.this) {
                // Every live activity's receiver gets the broadcast, but only the one that is
                // Constants.current_view shows a dialog, so a message appears once.
                switch (category) {
                case 2000:
                    // 确认对话框
                    ConstantFunctions.createConfirmDialog(context, message);
                    break;

                case 1000:
                case 1001:
                case 1002:
                    // 订单消息
                    if (!DataManager.isShowingPaySuccessMsg) {
                        DataManager.isShowingPaySuccessMsg = true;
                        ConstantFunctions.createMessageDialog(context, message);
                    }
                    break;

                case 3100:
                    // 意见反馈新回复
                    ConstantFunctions.createAdviceFeedbackNewReplyDialog(context, message);
                    break;

                default:
                    break;
                }
            }
        }
    }

    /**
     * Read by subclasses or callers; onResume consults the field to decide whether to force
     * portrait.
     */
    public boolean isSupportOrientation() {
        return isSupportOrientation;
    }

    public void setSupportOrientation(boolean isSupportOrientation) {
        this.isSupportOrientation = isSupportOrientation;
    }
}
