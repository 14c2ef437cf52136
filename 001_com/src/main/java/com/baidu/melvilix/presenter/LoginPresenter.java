/*
 * Drives the login screen by checking the typed credentials, sending a login request through
 * MelvilixAPIRequest and handling the replies, which come back to onSuccess, onIOException and
 * onError keyed by an integer method code. A login retcode of 0, 191 or 195 runs saveMessage.
 * saveMessage stores the user name, UCID and session in UmbrellaApplication statics and in shared
 * preferences, then requests the account list. When the list arrives (code 115), the
 * isSaveOperate, isFirst and isClicked flags decide whether the typed account is inserted or
 * updated and whether the view is refreshed. isLoading blocks a second login until resetState
 * clears it, and all three callbacks call resetState.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import app.adapter.AccountListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AgentInfo;
import com.baidu.commonlib.melvilix.bean.DoLoginRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.commonlib.melvilix.bean.IsClientOfAgentAndGetAgentInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.ILoginView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.utils.AdviceFeedbackUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

/**
 * Presenter for the login view
 */
public class LoginPresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "LoginPresenter";

    private ILoginView mLoginView;

    private MelvilixAPIRequest mMelvilixAPIRequest;

    private AccountListAdapter mAccountListAdapter;

    private List<AccountItem> mAccountItemList;

    /**
     * Set when a login attempt starts and cleared only by resetState; while it is true,
     * doLoginAction does nothing.
     */
    private boolean isLoading;

    /**
     * Set when the code-115 account list already contains the typed user name, which makes the
     * save step an update instead of an insert; saveMessage sets it back to false.
     */
    private boolean saveUsernameBefore = false;

    /**
     * When true, the code-115 reply rebuilds the account list adapter; saveMessage sets it to
     * false.
     */
    private boolean isClicked = false;

    /**
     * When true, the code-115 reply writes the typed account to storage; saveMessage sets it to
     * true.
     */
    private boolean isSaveOperate = false;

    /**
     * When true, the next non-null code-115 list is handed to the view once, and then the flag
     * drops to false.
     */
    private boolean isFirst = false;

    private String username;

    private String password;

    private String isSavePasswordChecked;

    private String isUpdateVersion = "";

    /**
     * Preference key for the code-167 result: "0" for an agent client with code 0, 1 or 2, and "1"
     * when the reply is null or does not mark an agent client.
     */
    private static final String SAVE_AGENT_CODE_KEY = "agent_key"; // "代理商代码"

    private final String AGENT_COMPANY = "company";

    private final String AGENT_REALNAME = "realname";

    private final String AGENT_PHONE = "phone";

    private final String AGENT_WEBSITE = "website";

    // agent_info数组大小
    private final int AGENT_ARRAY_COUNT = 4;

    private final int AGNET_NO_AUTH = 0;

    private final int AGNET_OWN_AUTH = 1;

    /**
     * The view must already be usable here, because its application context is read to build the
     * request helper.
     */
    public LoginPresenter(ILoginView view) {

        this.mLoginView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mLoginView.getApplicationContext());
    }

    // build the account list adapter and hand it to the view
    public void setAccountsList() {

        // mAccountItemList holds whatever the latest code-115 reply stored, so it is still null if
        // no list has arrived yet.
        mAccountListAdapter =
                new AccountListAdapter(mLoginView.getApplicationContext(), mAccountItemList);

        mLoginView.adapterNotifyDataSetChanged(mAccountListAdapter, mAccountItemList);
    }

    // get all accounts
    public void getAllAccounts(boolean isClicked, boolean isSaveOperate, boolean isFirst) {
        // The flags are kept in fields because the list comes back later through onSuccess, not to
        // this caller; the code-115 branch reads them.
        this.isClicked = isClicked;
        this.isSaveOperate = isSaveOperate;
        this.isFirst = isFirst;
        mMelvilixAPIRequest.getAllAccounts(this);
    }

    public void getPayWithoutPermissionInfo(String tracker) {
        EmptyForTrackerRequest request = new EmptyForTrackerRequest();
        // The tracker and an EmptyForTrackerRequest are passed to the request, and this presenter
        // receives the reply as the listener.
        mMelvilixAPIRequest.isClientOfAgentAndGetAgentInfo(tracker,
                request, this);
    }

    // delete account
    public void deleteAccount(String accountName) {

        // Only the user name is filled in before the item goes to the delete-by-username request.
        AccountItem mAccountItem = new AccountItem();
        mAccountItem.setUsername(accountName);
        mMelvilixAPIRequest.deleteAccountByUsername(mAccountItem, this);
    }

    public String getUserName() {

        // Reads preference key account_key, which saveMessage writes after each successful login,
        // and caches it in the username field.
        username =
                Utils.getSharedPreferencesValue(mLoginView.getApplicationContext(),
                        "account_key");

        return username;

    }

    public String getPassWord() {

        // saveMessage writes password_key as the typed password when the box is ticked, or as an
        // empty string when it is not.
        password =
                Utils.getSharedPreferencesValue(mLoginView.getApplicationContext(),
                        "password_key");

        return password;
    }

    public String getCheckBox() {

        // saveMessage stores "isChecked" here when the password box is ticked, and an empty string
        // otherwise.
        isSavePasswordChecked =
                Utils.getSharedPreferencesValue(mLoginView.getApplicationContext(),
                        "save_pssword");

        return isSavePasswordChecked;

    }

    public String getIsUpdateVersion() {

        // saveMessage writes "isNewVersion" under update_state after each successful login.
        isUpdateVersion =
                Utils.getSharedPreferencesValue(mLoginView.getApplicationContext(),
                        "update_state");
        return isUpdateVersion;
    }

    public void setUserNameTemp(String userNameTemp) {

        // Writes a static field on Constants, so the value is shared by all code that reads it.
        Constants.USERNAME_TEMP = userNameTemp;
    }

    /**
     * Clears the loading flag and resets the view state.
     */
    public void resetState() {
        // Resets both the presenter flag and the view, so the next doLoginAction can start a
        // request.
        isLoading = false;
        mLoginView.resetState();
    }

    // 账户登录
    public void doLoginAction(String username, String password) {
        // A call made while a request is pending is dropped; each rejecting branch below calls
        // resetState to reopen this guard.
        if (!isLoading) {
            isLoading = true;

            // "".equals(null) is false, so a null name still reaches the null check; a name equal
            // to the accountNameLogin resource is treated as empty.
            if ("".equals(username) || username == null
                    || username.equals(mLoginView.getStringInR(R.string.accountNameLogin))) {
                mLoginView.setToastMessage("请输入用户名");
                mLoginView.setUserNameFocus(true);
                resetState();
            } else if (password.equals("")
                    || password.equals(mLoginView.getStringInR(R.string.accountPassword))) {

                // Reached when the password is empty or equals the accountPassword string
                // resource.
                mLoginView.setToastMessage(R.string.password_is_null);
                resetState();
            } else {
                // Names that contain a colon, ASCII or full-width, are refused before any request
                // is sent.
                if (isBridgeSonAccount(username)) {
                    mLoginView.setToastMessage(R.string.no_support_bridge_son_account);
                    resetState();
                } else {
                    DoLoginRequest mDoLoginRequest = new DoLoginRequest();
                    mDoLoginRequest.setPassword(password);
                    mDoLoginRequest.setImageSsid("-1");
                    try {
                        // The progress dialog is shown only if doLogin returns without throwing;
                        // the outcome arrives later through the listener methods.
                        mMelvilixAPIRequest.doLogin("0", mDoLoginRequest, username, this);
                        mLoginView.setProgressDialog();
                    } catch (Exception except) {
                        except.printStackTrace();
                        LogUtil.E("LoginPresenter", "登陆出现异常" + except);
                    }
                }
            }
        }
    }

    /**
     * check if match the pattern to be a bridge son account
     */
    private boolean isBridgeSonAccount(String username) {
        // Example: "a:b" and "a：b" give true, while "ab" and null give false.
        boolean isSonAccount = false;
        if (username != null && (username.contains(":") || username.contains("："))) {
            isSonAccount = true;
        }
        return isSonAccount;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // resetState runs before the switch, so every reply clears isLoading, including
        // account-list and agent replies.
        resetState();

        switch (method) {
            case 1:
                // Method code 1 is cast to DoLoginResponse and passed to parseDoLoginResponse.
                DoLoginResponse mDoLoginResponse = (DoLoginResponse) obj;
                LogUtil.I(TAG, "mDoLoginResponse====" + mDoLoginResponse.getRetcode());
                parseDoLoginResponse(mDoLoginResponse);
                break;
            case 114:
                // After code 114 the account list is requested again.
                mMelvilixAPIRequest.getAllAccounts(this);
                break;
            case 115:
                if (obj != null) {
                    // obj is cast to List<AccountItem>; a null obj skips the save logic, but
                    // isClicked can still rebuild the adapter below.
                    mAccountItemList = (List<AccountItem>) obj;
                    if (isFirst) {
                        mLoginView.setAccountItemList(mAccountItemList);
                        isFirst = false;
                    }
                    if (mAccountItemList != null) {
                        // Compares the trimmed name in the view with each stored name; the first
                        // match sets saveUsernameBefore, which stays set until saveMessage clears
                        // it.
                        for (int i = 0; i < mAccountItemList.size(); i++) {
                            if (mLoginView.getUserName().trim()
                                    .equals(mAccountItemList.get(i).getUsername())) {
                                saveUsernameBefore = true;
                                break;
                            }
                        }
                    }
                    // save to db
                    if (isSaveOperate) {

                        // Four-way choice: a ticked box stores the password and an unticked one
                        // stores an empty password, while a known name updates and a new name
                        // inserts. Example: a new name with the box ticked calls
                        // saveAccountDao(true).
                        if (mLoginView.pwIsChecked()) {
                            if (!saveUsernameBefore) {
                                // save
                                saveAccountDao(true);
                            } else {
                                // update
                                updateAccountDao(true);

                            }
                        } else {
                            if (!saveUsernameBefore) {
                                // save
                                saveAccountDao(false);
                            } else {
                                // update
                                updateAccountDao(false);
                            }

                        }
                    }
                }
                if (isClicked) {
                    setAccountsList();
                }
                break;

            case 167:
                final IsClientOfAgentAndGetAgentInfoResponse getAllUserIDListResponse =
                        (IsClientOfAgentAndGetAgentInfoResponse) obj;
                // An agent client with code 0, 1 or 2 stores "0" and the agent fields; an agent
                // client with any other code stores nothing.
                if (getAllUserIDListResponse != null
                        && getAllUserIDListResponse.getIsClientOfAgent()) {

                    if (getAllUserIDListResponse.getCode() == 0
                            || getAllUserIDListResponse.getCode() == 1
                            || getAllUserIDListResponse.getCode() == 2) {
                        Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(),
                                SAVE_AGENT_CODE_KEY, String.valueOf(0));
                        AgentInfo agentInfo = getAllUserIDListResponse.getAgentInfo();
                        // If agentInfo is null the array stays all null but is still saved. Index
                        // i pairs with key agentDesc[i], so index 2 is stored under phone.
                        String[] agentInfoArray = new String[AGENT_ARRAY_COUNT];
                        String[] agentDesc =
                                new String[] {
                                        AGENT_COMPANY, AGENT_REALNAME, AGENT_PHONE, AGENT_WEBSITE
                                };
                        if (agentInfo != null) {
                            agentInfoArray[0] = agentInfo.getCompany();
                            agentInfoArray[1] = agentInfo.getRealname();
                            agentInfoArray[2] = agentInfo.getPhone();
                            agentInfoArray[3] = agentInfo.getWebsite();
                        }

                        Utils.saveSharedPreferencesArrayValue(
                                mLoginView.getApplicationContext(), agentDesc,
                                agentInfoArray);
                    }

                } else { // 未查询到相关信息，判定为非代理客户

                    // Reached when the reply is null or does not mark an agent client.
                    Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(),
                            SAVE_AGENT_CODE_KEY,
                            String.valueOf(1));
                }
                break;

            default:
                break;

        }
    }

    public void resetNotificationSign() {
        // Sets three DataManager flags back to true; saveMessage calls this on each successful
        // login.
        DataManager.isAccountBanlance = true;
        DataManager.isAoEmergencyMsg = true;
        DataManager.isAoCoreWordMsg = true;
    }

    public void parseDoLoginResponse(DoLoginResponse mDoLoginResponse) {

        // The login is marked failed before the switch, and only codes 0, 191 and 195 clear that.
        // Every branch calls loginInfoAction, passing true only for 0 and 191.
        LogUtil.I(TAG, "mDoLoginResponse====" + mDoLoginResponse.getRetcode());
        int retcode = mDoLoginResponse.getRetcode();

        mLoginView.setBaiduStatDoLoginSuccEvent(retcode);
        mLoginView.setUserLoginFailed(true);
        switch (retcode) {
            case 0:
            case 191:
                mLoginView.setUserLoginFailed(false);

                // saveMessage runs before gotoSuccPage, so the name, UCID and session statics are
                // filled before the next page is shown.
                mMelvilixAPIRequest.loginInfoAction(true, this);

                saveMessage(mDoLoginResponse, false);

                mLoginView.gotoSuccPage();

                // 请求渠道号
                Context context = UmbrellaApplication.getInstance();

                // The tracker is "deviceToken:" followed by the device token. It is sent through a
                // new MelvilixAPIRequest built on the application context, without this presenter
                // as listener.
                String tracker = "deviceToken:" + AdviceFeedbackUtil.getDeviceToken(context);

                MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(context);

                melvilixAPIRequest.umbrellaRequestForTracker(tracker);

                break;
            case 195:
                // Code 195 counts as not failed and saves the session, then asks the view to run
                // verification; loginInfoAction still receives false.
                mLoginView.setUserLoginFailed(false);

                saveMessage(mDoLoginResponse, false);
                mLoginView.doVerification();

                mMelvilixAPIRequest.loginInfoAction(false, this);

                break;

            case 507:
                // The retcode itself is passed to the dialog.
                mLoginView.showOneButtonDialog(507);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;
            case 502:
                mLoginView.setToastMessage(R.string.system_errror);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;

            case 131:
                mLoginView.setToastMessage(R.string.errorcode_131);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;
            case 134:
            case 135:
            case 600:
                mLoginView.setToastMessage(R.string.login_errror);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;
            case 601:
                mLoginView.showDialogInActivity(R.string.login_errror_need_binding_mobile_number);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;
            case 3:
            case 132:
            case 133:
                mLoginView.setToastMessage(R.string.username_or_password_error);
                // Records one stat event for a wrong user name or password before loginInfoAction
                // is called.
                StatWrapper.onEvent(UmbrellaApplication.getInstance(),
                        UmbrellaApplication.getInstance().getString(R.string.login_error_user_pass),
                        UmbrellaApplication.getInstance().getString(R.string.loginLabel), 1);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;
            default:

                // Any retcode not listed above gets the same system-error toast as 502.
                mLoginView.setToastMessage(R.string.system_errror);
                mMelvilixAPIRequest.loginInfoAction(false, this);
                break;

        }

    }

    @Override
    public void onIOException(int method, int httpStatusCode) {
        // Every method code resets state, marks the login failed and reports the status code; only
        // method 1 goes on to choose a message.
        resetState();
        mLoginView.setUserLoginFailed(true);

        mLoginView.setBaiduStatDoLoginIoExceptionEvent(httpStatusCode);

        switch (method) {
            case 1:
                mMelvilixAPIRequest.loginInfoAction(false, this);
                resetState();
                // -5 shows the relogin text, -4 the wrong-credentials text and -9 the
                // xiaowei_account_toast text, while -7 opens a one-button dialog; any other code
                // goes to the view's own onIOException.
                switch (httpStatusCode) {
                    case -5:
                        mLoginView.setToastMessage(R.string.login_errror_relogin);
                        break;
                    case -4:
                        mLoginView.setToastMessage(R.string.username_or_password_error);
                        break;
                    case -9:
                        mLoginView.setToastMessage(R.string.xiaowei_account_toast);
                        break;
                    case -7:
                        mLoginView.showOneButtonDialog(-7);
                        break;
                    default:
                        mLoginView.onIOException(method, httpStatusCode);
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        // Only method 1 notifies loginInfoAction and forwards the header to the view; other
        // methods only mark the failure and reset state.
        mLoginView.setUserLoginFailed(true);
        resetState();
        switch (method) {
            case 1:

                mMelvilixAPIRequest.loginInfoAction(false, this);
                mLoginView.onError(method, mResHeader);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the row from the view's current fields, not from the values saved at login; with
     * isChecked false the password is stored as an empty string.
     */
    public void saveAccountDao(boolean isChecked) {

        AccountItem mAccountItem = new AccountItem();

        mAccountItem.setUsername(mLoginView.getUserName().trim());

        if (isChecked) {
            mAccountItem.setChecked(true);
            mAccountItem.setPassword(mLoginView.getPassWord().trim());
        } else {
            mAccountItem.setChecked(false);
            mAccountItem.setPassword("");

        }

        mMelvilixAPIRequest.saveAccountByUsername(mAccountItem, this);
    }

    /**
     * Same row shape as saveAccountDao, but sent as an update matched by user name.
     */
    public void updateAccountDao(boolean isChecked) {

        AccountItem mAccountItem = new AccountItem();

        mAccountItem.setUsername(mLoginView.getUserName().trim());

        if (isChecked) {

            mAccountItem.setPassword(mLoginView.getPassWord().trim());
            mAccountItem.setChecked(true);
        } else {
            mAccountItem.setChecked(false);
            mAccountItem.setPassword("");
        }

        mMelvilixAPIRequest.updateAccountByUsername(mAccountItem, this);

    }

    public void saveMessage(DoLoginResponse mDoLoginResponse, boolean isauth) {

        // Clears isClicked so the next code-115 reply does not rebuild the adapter, and clears
        // saveUsernameBefore so that reply decides insert or update from scratch.
        isClicked = false;
        saveUsernameBefore = false;

        // 保存用户名，密码,UCID和session
        UmbrellaApplication.USERNAME = mLoginView.getUserName().trim();
        UmbrellaApplication.PASSWORD = mLoginView.getPassWord();
        UmbrellaApplication.UCID = mDoLoginResponse.getUcid();
        mLoginView.saveUCID(UmbrellaApplication.UCID);
        UmbrellaApplication.SESSIONID = mDoLoginResponse.getSt();

        // Reads the previous name before it is overwritten below. A null value counts as a
        // different user, and saved "a" with current "a" counts as the same user.
        String loacl_username = Utils.getSharedPreferencesValue(mLoginView.getApplicationContext(), "account_key");

        boolean isUsernameDiff = true;

        if (loacl_username != null) {

            if (UmbrellaApplication.USERNAME.equals(loacl_username)) {
                isUsernameDiff = false;
            } else {
                isUsernameDiff = true;

            }
        }

        // 保存用户名到sharedPreference

        Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "account_key",
                mLoginView.getUserName());

        // 获取所有的账号

        mMelvilixAPIRequest.getAllAccounts(this);

        // Makes the code-115 reply to the request above write the account row; isFirst is left as
        // it was.
        isSaveOperate = true;

        Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "update_state",
                "isNewVersion");

        // The ticked box stores both the password and the "isChecked" marker, and an unticked box
        // blanks both.
        if (mLoginView.pwIsChecked()) {

            Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "password_key",
                    mLoginView.getPassWord());
            Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "save_pssword",
                    "isChecked");
        } else {
            Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "password_key",
                    "");
            Utils.saveSharedPreferencesValue(mLoginView.getApplicationContext(), "save_pssword",
                    "");

        }

        // 切换UserName
        if (isUsernameDiff) {
            // Notifications are cancelled only when the user name changed since the last saved
            // login.
            mLoginView.cancelNotification();
        }
        resetNotificationSign();
        UnreadMessageCountPresenter.getInstance().clearCount();
        // The UCID and name pair is saved only when the UCID is above zero and the name is not
        // empty, so a UCID of 0 skips it.
        if (UmbrellaApplication.UCID > 0 && !TextUtils.isEmpty(UmbrellaApplication.USERNAME)) {
            Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), "user_id_and_user_name", String.valueOf(UmbrellaApplication.UCID), UmbrellaApplication.USERNAME);
        }
    }

}
