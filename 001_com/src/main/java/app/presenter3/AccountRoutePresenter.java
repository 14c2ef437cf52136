/*
 * Decides which home screen a signed-in account lands on and remembers that choice per account.
 * route first checks for a stored navigation type and, if one exists, hands it straight to the
 * HomeNavigator. Otherwise it starts a chain of four network lookups: an auth check, an account
 * info query, a second account info query, then the sub-account list. Each callback either settles
 * the type or starts the next lookup. Every settled path goes through goHome, which cancels all
 * four requests, notifies the navigator and stores the type so the next route call can skip the
 * network.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.icrm.GetIcrmHasAuthPresenter;
import com.baidu.commonlib.icrm.GetIcrmUserInfoPresenter;
import com.baidu.commonlib.icrm.IcrmHasAuthResponse;
import com.baidu.commonlib.icrm.IsIcrmResponse;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListResponse;
import com.baidu.commonlib.mccaccount.presenter.GetSubAccountListPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

public class AccountRoutePresenter {
    public static final int NAV_DEFAULT = 0;
    public static final int NAV_MCC = 1;
    public static final int NAV_CUSTOM_SERVICE = 2;
    public static final String ACCOUNT_TYPE_KEY = "account_type_key";
    public static final String ACCOUNT_APPID_TYPE_KEY = "account_appid_type_key";
    public static final String ACCOUNT_UTYPE_TYPE_KEY = "account_utype_type_key";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MCC = 1;
    public static final int TYPE_CUSTOM_SERVICE = 2;
    public static final int TYPE_ICRM = 3;
    public static final int TYPE_CUSTOMER_CENTER = 4;
    public static final int TYPE_ICRM_USER = 5;
    public static final int TYPE_AGENT = 6;
    /**
     * Receives the chosen navigation type. When it is null, route does nothing, and goHome still
     * stores the type without notifying anyone.
     */
    public HomeNavigator homeNavigator;
    public GetSubAccountListPresenter subAccountListPresenter;
    public GetIcrmUserInfoPresenter authStatusPresenter;
    public GetIcrmHasAuthPresenter hasAuthPresenter;
    public GetIcrmUserInfoPresenter acctByIdPresenter;
    /**
     * Cleared when route finds a stored type and set again when the lookup chain starts.
     * subAccountCallback only picks a home screen on success while this is true, while its failure
     * path goes home regardless.
     */
    public boolean needsRouting = true;

    /**
     * Each lookup presenter is bound to its callback here, so the callback fields must already
     * hold their objects. They are instance field initialisers, which Java runs before the
     * constructor body.
     */
    public AccountRoutePresenter(HomeNavigator homeNavigator) {
        this.homeNavigator = homeNavigator;
        authStatusPresenter = new GetIcrmUserInfoPresenter(authStatusCallback);
        hasAuthPresenter = new GetIcrmHasAuthPresenter(hasAuthCallback);
        subAccountListPresenter = new GetSubAccountListPresenter(subAccountCallback);
        acctByIdPresenter = new GetIcrmUserInfoPresenter(acctByIdCallback);
    }

    /**
     * hasStartPageType is not read. The stored type is looked up under ACCOUNT_TYPE_KEY plus
     * userId, while goHome writes it under the key plus the current ucid. A later call therefore
     * only short-circuits when userId equals that ucid, which is what routeCurrentUser passes.
     */
    public void route(long userId, int hasStartPageType) {
        if (homeNavigator == null) {
            return;
        }
        // Example: for userId 42 the key is "account_type_key42", and a stored "1" sends the
        // navigator straight to TYPE_MCC.
        String accountTypeStr = SharePreferencesUtil.getString(DataManager.getInstance().getContext(), ACCOUNT_TYPE_KEY + userId, null);
        if (!TextUtils.isEmpty(accountTypeStr)) {
            needsRouting = false;
            // The stored value was written by goHome with String.valueOf of an int, so parseInt
            // receives the same number back.
            homeNavigator.onGoHome(Integer.parseInt(accountTypeStr));
            return;
        }
        // Earlier lookups are cancelled before starting again, so that an older callback cannot
        // finish the chain a second time.
        cancelRequests();
        needsRouting = true;
        hasAuthPresenter.getIcrmAuth();
    }

    /**
     * First step of the chain. A positive auth flag settles the account as TYPE_ICRM_USER; a null
     * response, a false flag or a failure all move on to the account info lookup.
     */
    public NetCallBack<IcrmHasAuthResponse.HasAuth> hasAuthCallback = new NetCallBack<IcrmHasAuthResponse.HasAuth>() {

        @Override
        public void onReceivedData(IcrmHasAuthResponse.HasAuth data) {
            if (data == null) {
                authStatusPresenter.getIcrmUserInfo("getAcctById");
                return;
            }

            if (data.auth) {
                saveIcrmUserAndGoHome();
            } else {
                authStatusPresenter.getIcrmUserInfo("getAcctById");
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            authStatusPresenter.getIcrmUserInfo("getAcctById");
        }
    };
    /**
     * Third step. A response with both appid and utype and a flag equal to 1 settles TYPE_AGENT;
     * anything else, including a failure, falls through to the sub-account list.
     */
    public NetCallBack<IsIcrmResponse.Icrm> acctByIdCallback = new NetCallBack<IsIcrmResponse.Icrm>() {

        @Override
        public void onReceivedData(IsIcrmResponse.Icrm data) {
            if (data == null || TextUtils.isEmpty(data.appid) || TextUtils.isEmpty(data.utype)) {
                subAccountListPresenter.getSubAccountList(1, 0);
            } else {
                if (data.flag == 1) {
                    saveAgentAccountAndGoHome();
                } else {
                    subAccountListPresenter.getSubAccountList(1, 0);
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            subAccountListPresenter.getSubAccountList(1, 0);
        }
    };
    /**
     * Second step. When appid and utype are both present they are saved per ucid before the test,
     * so they are stored even when this step does not settle the type. Only the pair "26"/"INNER"
     * settles TYPE_ICRM; everything else moves on to the third step.
     */
    public NetCallBack<IsIcrmResponse.Icrm> authStatusCallback = new NetCallBack<IsIcrmResponse.Icrm>() {

        @Override
        public void onReceivedData(IsIcrmResponse.Icrm data) {
            if (data == null || TextUtils.isEmpty(data.appid) || TextUtils.isEmpty(data.utype)) {
                acctByIdPresenter.getIcrmUserInfo("getAcctWithAuthStatus");
            } else {
                SharePreferencesUtil.putString(DataManager.getInstance().getContext(), ACCOUNT_APPID_TYPE_KEY + Utils.getUcid(DataManager.getInstance().getContext()), String.valueOf(data.appid));
                SharePreferencesUtil.putString(DataManager.getInstance().getContext(), ACCOUNT_UTYPE_TYPE_KEY + Utils.getUcid(DataManager.getInstance().getContext()), String.valueOf(data.utype));
                if ("26".equals(data.appid) && "INNER".equals(data.utype)) {
                    saveIcrmAccountAndGoHome();
                } else {
                    acctByIdPresenter.getIcrmUserInfo("getAcctWithAuthStatus");
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            acctByIdPresenter.getIcrmUserInfo("getAcctWithAuthStatus");
        }
    };

    /**
     * Each of the three agent and ICRM endings marks the current ucid in a preference store before
     * going home. The ICRM and ICRM-user endings write the same "icrmAccount" flag and differ only
     * in the navigation type.
     */
    public final void saveAgentAccountAndGoHome() {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "agent_account", String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), "true");
        goHome(true, TYPE_AGENT);
    }

    public final void saveIcrmAccountAndGoHome() {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "icrmAccount", String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), "true");
        goHome(true, TYPE_ICRM);
    }

    public final void saveIcrmUserAndGoHome() {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "icrmAccount", String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), "true");
        goHome(true, TYPE_ICRM_USER);
    }

    /**
     * Cancelling first means any reply still in flight for a sibling lookup is dropped rather than
     * routing again. Every caller in this class passes isStartPage true, so the type is persisted
     * each time, and the navigator is told before the write.
     */
    public final void goHome(boolean isStartPage, int navType) {
        resetPresenters();
        if (homeNavigator != null) {
            homeNavigator.onGoHome(navType);
        }
        if (isStartPage) {
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), ACCOUNT_TYPE_KEY + Utils.getUcid(DataManager.getInstance().getContext()), String.valueOf(navType));
        }
    }

    /**
     * Final step. The response is classified in a fixed order, so an account matching several
     * checks is treated as MCC before custom service, and custom service before customer center.
     * Anything else gets TYPE_DEFAULT.
     */
    public NetCallBack<GetSubAccountListResponse> subAccountCallback = new NetCallBack<GetSubAccountListResponse>() {
        @Override
        public void onReceivedData(GetSubAccountListResponse data) {
            Context context = DataManager.getInstance().getContext();

            // 此回调，需常规方式跳转到首页
            if (needsRouting) {
                if (GetSubAccountListPresenter.isMccAccount(data)) {
                    saveMccAccountAndGoHome(context, data);
                } else if (GetSubAccountListPresenter.isCustomServiceAccount(data)) {
                    saveCustomServiceAndGoHome(context, data);
                } else if (GetSubAccountListPresenter.isCustomerCenterAccount(data)) {
                    saveCcAccountAndGoHome(context, data);
                } else {
                    goHomeAsDefault();
                }
            }
        }

        // A failed list request still ends the chain with the default home screen rather than
        // leaving the user on no screen.
        @Override
        public void onReceivedDataFailed(long httpStatusCode) {
            // 此回调，需常规方式跳转到首页
            goHomeAsDefault();
        }
    };

    /**
     * The MCC, custom service and customer center endings each set their own flag, set the
     * "icrmAccount" flag to "false" and store the sub-account count, which is 0 when the list is
     * null.
     */
    public final void saveMccAccountAndGoHome(Context context, GetSubAccountListResponse data) {
        Utils.saveSharedPreferencesValue(context, "MccAccount", String.valueOf(Utils.getUcid(context)), "IsMccAccounts");
        Utils.saveSharedPreferencesValue(context, "icrmAccount", String.valueOf(Utils.getUcid(context)), "false");
        Utils.saveSharedPreferencesValue(context, "sub_account_number",
                String.valueOf(Utils.getUcid(context)), String.valueOf(data.getAccountLists() == null ? 0 : data.getAccountLists().size()));
        goHome(true, TYPE_MCC);
    }

    public final void saveCustomServiceAndGoHome(Context context, GetSubAccountListResponse data) {
        Utils.saveSharedPreferencesValue(context, "CustomServiceAccount", String.valueOf(Utils.getUcid(context)), "true");
        Utils.saveSharedPreferencesValue(context, "icrmAccount", String.valueOf(Utils.getUcid(context)), "false");
        Utils.saveSharedPreferencesValue(context, "sub_account_number", String.valueOf(Utils.getUcid(context)), String.valueOf(data.getAccountLists() == null ? 0 : data.getAccountLists().size()));
        // The two custom-service login events are recorded only when the label equals "1".
        if (ConstantFunctions.getLabel(context).equals("1")) {
            Utils.statEvent(context, "登录成功客服账户");
            StatsFengxi.getInstance().onManualEvent("登录成功_客服账户", null, null);
        }
        goHome(true, TYPE_CUSTOM_SERVICE);
    }

    public final void saveCcAccountAndGoHome(Context context, GetSubAccountListResponse data) {
        Utils.saveSharedPreferencesValue(context, "ccAccount", String.valueOf(Utils.getUcid(context)), "true");
        Utils.saveSharedPreferencesValue(context, "icrmAccount", String.valueOf(Utils.getUcid(context)), "false");
        Utils.saveSharedPreferencesValue(context, "sub_account_number",
                String.valueOf(Utils.getUcid(context)), String.valueOf(data.getAccountLists() == null ? 0 : data.getAccountLists().size()));
        goHome(true, TYPE_CUSTOMER_CENTER);
    }

    public final void goHomeAsDefault() {
        goHome(true, TYPE_DEFAULT);
    }

    /**
     * Cancels all four lookups. It runs both when a new route starts and, through resetPresenters,
     * when a type is settled.
     */
    public final void cancelRequests() {
        subAccountListPresenter.cancel();
        authStatusPresenter.cancel();
        hasAuthPresenter.cancel();
        acctByIdPresenter.cancel();
    }

    public final void resetPresenters() {
        cancelRequests();
    }

    /**
     * Routes the signed-in user by ucid, which is also the key goHome writes under, so a second
     * call reads the stored type.
     */
    public void routeCurrentUser() {
        route(Utils.getUcid(DataManager.getInstance().getContext()), 0);
    }

    /**
     * Implemented by the caller to open the home screen for one of the TYPE_ values.
     */
    public interface HomeNavigator {
        void onGoHome(int navType);
    }
}
