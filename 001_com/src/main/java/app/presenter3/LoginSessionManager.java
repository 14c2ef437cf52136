/*
 * Finishes a login once a BdLoginResponse arrives: it checks the account through UcOpenSdk, then
 * stores session data, resets app-wide flags and routes to the home screen for the account type.
 * There are two parallel paths. The static validateLoginResponse/checkValidate pair reports to a
 * ValidateCallback. The instance handleLoginResponse/validateWithUc pair goes on to finishLogin
 * and reports to the LoginCallback. Both first check for a stored new UUID; if there is none and
 * an IMEI is available, they save the IMEI as the new UUID and allow one retry. finishLogin runs
 * completeLogin, starts a log upload and asks AccountRoutePresenter to route; as its
 * HomeNavigator, this object receives onGoHome and reports success.
 */
package app.presenter3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AgentInfo;
import com.baidu.commonlib.melvilix.bean.IsClientOfAgentAndGetAgentInfoResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.util.Navigator;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.mainuilib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.ucopen.i.BdCheckValidateCallBack;
import com.baidu.ucopen.util.SystemInfoUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

public class LoginSessionManager implements AccountRoutePresenter.HomeNavigator {

    /**
     * Set by the constructor and passed to completeLogin by finishLogin.
     */
    public boolean needSaveLogin;

    public LoginCallback loginListener;

    public AccountRoutePresenter routePresenter;

    public LoginSessionManager(boolean needSaveLogin, LoginCallback loginListener) {
        this.needSaveLogin = needSaveLogin;
        this.loginListener = loginListener;
        // The route presenter receives this instance as its HomeNavigator, which is how onGoHome
        // is reached.
        routePresenter = new AccountRoutePresenter(this);
    }

    public interface LoginCallback {
        void onLoginSuccess(int accountType);

        void onLoginFailed(int status, Exception exception);
    }

    public interface ValidateCallback {
        void onValidateSuccess(BdLoginResponse response);

        void onValidateFailed(int status, Exception exception);
    }

    /**
     * Outcomes: a null response fails with status -1; an existing new UUID or an empty IMEI leads
     * to one check with no retry; otherwise the IMEI is saved as the new UUID and the check may be
     * retried once.
     */
    public static void validateLoginResponse(BdLoginResponse response, final ValidateCallback callback) {
        if (response == null) {
            if (callback != null) {
                callback.onValidateFailed(-1, new Exception("bdLoginResponse is null"));
            }
            return;
        }

        boolean isGetNewUUIDExisted = !TextUtils.isEmpty(SystemInfoUtil.getNewUUID(DataManager.getInstance().getContext()));
        if (isGetNewUUIDExisted) {
            checkValidate(response, false, callback);
            return;
        }

        String imei = SystemInfoUtil.getImei(DataManager.getInstance().getContext());
        boolean isImeiFailed = TextUtils.isEmpty(imei);
        if (isImeiFailed) {
            checkValidate(response, false, callback);
            return;
        }

        // Saving before the check means the retry branch can remove the saved value with
        // removeNewUUID if the first check fails.
        SystemInfoUtil.saveNewUUID(DataManager.getInstance().getContext(), imei);
        checkValidate(response, true, callback);
    }

    public static void checkValidate(final BdLoginResponse response, final boolean isNeedRetry,
                                     final ValidateCallback callback) {
        // response.ucid is read without a null check, so callers must pass a non-null response;
        // validateLoginResponse guarantees this.
        UcOpenSdk.checkValidate(response.ucid, new BdCheckValidateCallBack() {

            @Override
            public void onFailure(int status, Exception exception) {
                // A failure callback with status 0 still counts as a valid account.
                if (status == 0) {
                    if (callback != null) {
                        callback.onValidateSuccess(response);
                    }
                } else if (isNeedRetry) {
                    SystemInfoUtil.removeNewUUID(DataManager.getInstance().getContext());
                    validateUc(response, false, callback);
                } else if (callback != null) {
                    callback.onValidateFailed(status, exception);
                }
                // The failure statistic is sent on every onFailure call, including status 0 and
                // the case that triggers a retry.
                Utils.statEvent2(DataManager.getInstance().getContext(), R.string.uc_stat_validate_fail,
                        Utils.getSingleStatEventMap("actionTargetProps", "status:" + status + " Exception:"
                                + (exception == null ? "" : exception.getMessage())));
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onValidateSuccess(response);
                }
                Utils.statEvent2(DataManager.getInstance().getContext(), R.string.uc_stat_validate_success);
            }
        });
    }

    /**
     * Static overload used by the retry; the instance validateUc below goes to validateWithUc
     * instead.
     */
    private static void validateUc(BdLoginResponse response, boolean isNeedRetry, ValidateCallback callback) {
        checkValidate(response, isNeedRetry, callback);
    }

    /**
     * Same decision rules as checkValidate, but success or status 0 continues into finishLogin,
     * and only a final failure reaches loginListener.
     */
    public final void validateWithUc(final BdLoginResponse response, final boolean isNeedRetry) {
        UcOpenSdk.checkValidate(response.ucid, new BdCheckValidateCallBack() {

            @Override
            public void onFailure(int status, Exception exception) {
                if (status == 0) {
                    finishLogin(response);
                } else if (isNeedRetry) {
                    SystemInfoUtil.removeNewUUID(DataManager.getInstance().getContext());
                    validateUc(response, false);
                } else if (loginListener != null) {
                    loginListener.onLoginFailed(status, exception);
                }
                Utils.statEvent2(DataManager.getInstance().getContext(), R.string.uc_stat_validate_fail,
                        Utils.getSingleStatEventMap("actionTargetProps", "status:" +
                                status + " Exception:" + (exception == null ? "" : exception.getMessage())));
            }

            @Override
            public void onSuccess() {
                Utils.statEvent2(DataManager.getInstance().getContext(), R.string.uc_stat_validate_success);
                finishLogin(response);
            }
        });
    }

    private void validateUc(BdLoginResponse bdLoginResponse, boolean needRetry) {
        validateWithUc(bdLoginResponse, needRetry);
    }

    /**
     * Sets three DataManager static flags to true on every completed login.
     */
    public static void setAccountFlags() {
        DataManager.isAccountBanlance = true;
        DataManager.isAoEmergencyMsg = true;
        DataManager.isAoCoreWordMsg = true;
    }

    /**
     * Every side effect runs before the user-name check, so a false return still leaves agent
     * lookup, push registration and preferences written; only isAppClosed and FLAG_CANCLE depend
     * on success. A null response skips only saveLoginData.
     */
    public static boolean completeLogin(boolean isNeedSaveLogin, BdLoginResponse bdLoginResponse) {
        if (bdLoginResponse != null) {
            AccountUtils.saveLoginData(bdLoginResponse);
        }
        // Starts an asynchronous request; its result is not awaited before the steps below run.
        loadAgentInfo();
        setAccountFlags();
        UnreadMessageCountPresenter.getInstance().clearCount();
        MelviLixPushManager.getInstance().registerUserId();
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout", "false");
        TipDataSourceManager.getInstance().init();
        saveDefaultServerConfig();
        String userName = Utils.getUserName();
        if (userName == null) {
            return false;
        }

        DataManager.isAppClosed = false;
        Constants.FLAG_CANCLE = false;
        return true;
    }

    public static void loadAgentInfo() {
        EmptyForTrackerRequest emptyForTrackerRequest = new EmptyForTrackerRequest();
        MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(DataManager.getInstance().getContext());
        melvilixAPIRequest.isClientOfAgentAndGetAgentInfo(emptyForTrackerRequest, new ApiRequestListener() {

            @Override
            public void onSuccess(int type, Object data) {
                Context context = DataManager.getInstance().getContext();
                IsClientOfAgentAndGetAgentInfoResponse response = (IsClientOfAgentAndGetAgentInfoResponse) data;
                // A null isClientOfAgent value counts as not being an agent's client, which avoids
                // unboxing null.
                if (response != null && response.getIsClientOfAgent() != null && response.getIsClientOfAgent()) {
                    // For an agent's client, only codes 0, 1 and 2 store anything; any other code
                    // leaves the stored agent values as they were.
                    if (response.getCode() == 0 || response.getCode() == 1 || response.getCode() == 2) {
                        Utils.saveSharedPreferencesValue(context, "agent_key" +
                                DataManager.getInstance().getUCID(), String.valueOf(0));
                        AgentInfo agentInfo = response.getAgentInfo();
                        String[] keys = { "company", "realname",
                                "phone", "website" };
                        // When agentInfo is null, all four values stay null and are saved that
                        // way.
                        String[] values = new String[4];
                        if (agentInfo != null) {
                            values[0] = agentInfo.getCompany();
                            values[1] = agentInfo.getRealname();
                            values[2] = agentInfo.getPhone();
                            values[3] = agentInfo.getWebsite();
                        }
                        Utils.saveSharedPreferencesArrayValue(context, keys, values);
                    }
                } else {
                    // Accounts that are not an agent's client, and a null response, store "1"
                    // under the same per-UCID key.
                    Utils.saveSharedPreferencesValue(context, "agent_key" +
                            DataManager.getInstance().getUCID(), String.valueOf(1));
                }
            }

            // I/O errors and server errors are ignored, so previously stored agent data remains.
            @Override
            public void onIOException(int type, long code) {

            }

            @Override
            public void onError(int type, final ResHeader returnHeader) {

            }
        });
    }

    public static void saveDefaultServerConfig() {
        Context context = DataManager.getInstance().getContext();
        try {
            // Copies four manifest meta-data entries into shared preferences.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);

            Utils.saveSharedPreferencesValue(context, "default_web_login_url",
                    (String) appInfo.metaData.get("DEFAULT_WEB_LOGIN_URL"));
            // The port values go through toString, so a missing key throws; the catch logs the
            // exception, and entries saved before the failing one stay saved.
            Utils.saveSharedPreferencesValue(context, "default_web_port",
                    appInfo.metaData.get("DEFAULT_WEB_PORT").toString());

            Utils.saveSharedPreferencesValue(context, "default_web_server",
                    (String) appInfo.metaData.get("DEFAULT_WEB_SERVER"));
            Utils.saveSharedPreferencesValue(context, "default_server_port",
                    appInfo.metaData.get("DEFAULT_SERVER_PORT").toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors validateLoginResponse, but reports to loginListener and continues to finishLogin on
     * success.
     */
    public void handleLoginResponse(final BdLoginResponse bdLoginResponse) {
        if (bdLoginResponse == null) {
            if (loginListener != null) {
                loginListener.onLoginFailed(-1, new Exception("bdLoginResponse is null"));
            }
            return;
        }

        boolean isGetNewUUIDExisted = !TextUtils.isEmpty(SystemInfoUtil.getNewUUID(DataManager.getInstance().getContext()));
        if (isGetNewUUIDExisted) {
            validateWithUc(bdLoginResponse, false);
            return;
        }

        String imei = SystemInfoUtil.getImei(DataManager.getInstance().getContext());
        boolean isImeiFailed = TextUtils.isEmpty(imei);
        if (isImeiFailed) {
            validateWithUc(bdLoginResponse, false);
            return;
        }

        SystemInfoUtil.saveNewUUID(DataManager.getInstance().getContext(), imei);
        validateWithUc(bdLoginResponse, true);
    }

    /**
     * Does nothing for a null activity; a null intent is replaced with a new one, so callers may
     * pass their own extras in.
     */
    public void navigateAfterLogin(Activity activity, Intent intent, int accountType, boolean needLogin) {
        if (activity == null) {
            return;
        }

        if (intent == null) {
            intent = new Intent();
        }
        // Type 0 stores three per-UCID markers, opens the main activity and returns before the
        // label statistic below.
        if (accountType == 0) {
            Utils.saveSharedPreferencesValue(activity, "MccAccount",
                    String.valueOf(Utils.getUcid(activity)), "NotMccAccounts");
            Utils.saveSharedPreferencesValue(activity, "CustomServiceAccount",
                    String.valueOf(Utils.getUcid(activity)), "false");
            Utils.saveSharedPreferencesValue(activity, "icrmAccount",
                    String.valueOf(Utils.getUcid(activity)), "false");
            intent.setClassName(activity, "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
            Navigator.startActivityForContext(activity, intent);
            return;
        }

        // Positive types record an extra statistic event when the label is "1".
        if (accountType > 0) {
            if (ConstantFunctions.getLabel(activity).equals("1")) {
                Utils.statEvent2(activity, "\u767b\u5f55\u6210\u529fMCC\u8d26\u6237");
            }
        }

        if (accountType == 3) {
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.IcrmHomeActivity");
            intent.putExtra("accountType", 0);
        } else if (accountType == 5) {
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.IcrmHomeNewActivity");
        } else if (accountType == 1) {
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.MccUmbrellaActivity");
        } else if (accountType == 2) {
            // Type 2 with needLogin hands off to DataManager.loginByRaldeRo and starts no
            // activity.
            if (needLogin) {
                DataManager.getInstance().loginByRaldeRo();
                return;
            }
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.MccHomeActivity");
        } else if (accountType == 4) {
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.CustomerCenterActivity");
        } else if (accountType == 6) {
            // The URL is passed with its {userid} placeholder unchanged by this method.
            intent.putExtra("web_home_page",
                    "https://partner.example/one-portal/login/uclogin?mobile=1&userId={userid}");
            intent.putExtra("key_webview_request_url_extra", true);
            intent.putExtra("key_web_view_request_aim_appid", 289);
            intent.putExtra("web_title", false);
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.commonlib.umbrella.ui.activity.WebActivity");
        } else {
            // Any other type, including negative ones, falls back to the main activity.
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        }
        Navigator.startActivityForContext(activity, intent);
    }

    public void finishLogin(final BdLoginResponse bdLoginResponse) {
        boolean needSave = needSaveLogin;
        // A false result reports failure and stops before the log upload and routing below.
        if (!completeLogin(needSave, bdLoginResponse)) {
            if (loginListener != null) {
                loginListener.onLoginFailed(-1, new Exception("userName is null"));
            }
            return;
        }

        // The log upload runs on its own thread, so routing does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatsFengxi.getInstance().uploadLogForce();
            }
        }).start();

        routePresenter.routeCurrentUser();
    }

    /**
     * Success is reported only here, not in finishLogin, so loginListener learns of success only
     * when routing reaches this hook.
     */
    @Override
    public void onGoHome(int accountType) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(accountType);
        }
    }
}
