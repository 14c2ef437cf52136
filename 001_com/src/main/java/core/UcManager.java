/*
 * A process-wide singleton that keeps the application Context, the client configuration and the
 * service base address. init and setENV both rebuild the shared login URL from the current base,
 * so the environment or custom address must be set before that URL is read. checkValidate and
 * logout first read the stored token for a ucid and fail at once with code -1 when there is none;
 * otherwise they call UcApi, and logout deletes the stored token on success from the store
 * useKvStore selects.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.ucopen.ENV;
import com.baidu.ucopen.bean.config.UCConfig;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.constant.URLPaths;
import com.baidu.ucopen.i.BdCheckValidateCallBack;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.ucopen.ui.UCLoginActivity;
import com.baidu.ucopen.util.SharePreferencesUtil;
import com.baidu.ucopen.util.SystemInfoUtil;

import app.raldero.TokenStore;
import app.raldero.UcLog;
import app.raldero.UcToken;
import callback.RequestCallback;
import net.UcApi;

/**
 * Core of the UC login SDK: holds the client configuration and the environment, and checks and
 * ends the logins of the accounts whose tokens it stores.
 */
public class UcManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static UcManager instance;

    public ENV env = ENV.ONLINE;
    /**
     * Selects where logout deletes a token: the key-value TokenStore when true, shared preferences
     * when false.
     */
    public boolean useKvStore;
    public boolean saveDbByMultiProcess;

    private Context context;
    /**
     * Starts as a default config, so the getters work before init; setConfig ignores null and
     * keeps the current one.
     */
    private UCConfig config = new UCConfig();
    private String customUrl;

    public static synchronized UcManager getInstance() {
        if (instance == null) {
            instance = new UcManager();
        }
        return instance;
    }

    public void init(Context context, UCConfig ucConfig) {
        // The application Context is kept so that the singleton does not hold on to an Activity;
        // the given Context is used only when it has no application Context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        setConfig(ucConfig);
        // Must come after context is set, because getBaseUrl reads the configured address through
        // it.
        URLPaths.URL_APP_LOGIN = getBaseUrl() + URLPaths.PATH_APP_LOGIN;
    }

    /** customUrl, when given, is the base address of the UC service in place of the configured one. */
    public void setENV(ENV env, String customUrl) {
        this.env = env;
        this.customUrl = customUrl;
        URLPaths.URL_APP_LOGIN = getBaseUrl() + URLPaths.PATH_APP_LOGIN;
    }

    public String getBaseUrl() {
        String base = customUrl;
        // Order of choice: customUrl when non-empty, otherwise the configured address (only once
        // init has supplied a Context), otherwise empty.
        if (TextUtils.isEmpty(base) && context != null) {
            base = ConfigEnvironAttributes.getApiBaseUrl(context);
        }
        if (base == null) {
            base = "";
        }
        // A trailing slash is added so that a path can be appended: "host/api" becomes
        // "host/api/", while "" stays "".
        return base.isEmpty() || base.endsWith("/") ? base : base + "/";
    }

    public void setConfig(UCConfig ucConfig) {
        if (ucConfig != null) {
            config = ucConfig;
        }
    }

    public UCConfig getConfig() {
        return config;
    }

    public int getAppId() {
        return config.appId;
    }

    public int getClientId() {
        return config.clientId;
    }

    public String getClientIp() {
        // Returns an empty string before init, because the address is read through the Context.
        return context == null ? "" : SystemInfoUtil.getIPAddress(context);
    }

    /** The token of ucid's stored login, renewed for this request; "" when there is none. */
    public String getUcToken(long ucid) {
        // Before init there is no Context to read tokens with, so every ucid has no token.
        if (context == null) {
            return "";
        }
        try {
            return UcToken.getToken(ucid, context);
        } catch (Exception e) {
            UcLog.debug("getUcToken failed: " + e.getMessage());
            return "";
        }
    }

    public void loadLoginUrl(Activity activity, int requestCode) {
        // The result comes back to activity's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, UCLoginActivity.class), requestCode);
    }

    public void checkValidate(long ucid, final BdCheckValidateCallBack callBack) {
        String token = getUcToken(ucid);
        // A missing token fails at once on the calling thread with code -1 and makes no network
        // call.
        if (TextUtils.isEmpty(token)) {
            callBack.onFailure(-1, new Exception("no token for ucid " + ucid));
            return;
        }
        // The server's response body is dropped here; the caller learns only success, or the
        // failure code and exception.
        UcApi.checkValidate(context, ucid, token, new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                callBack.onSuccess();
            }

            @Override
            public void onFailure(int code, Exception e) {
                callBack.onFailure(code, e);
            }
        });
    }

    /** Ends ucid's login on the server; its stored token is dropped once the server agrees. */
    public void logout(final long ucid, final BdUcObjectCallBack<CommonResponse> callBack) {
        String token = getUcToken(ucid);
        if (TextUtils.isEmpty(token)) {
            callBack.onFailure(-1, new Exception("no token for ucid " + ucid));
            return;
        }
        UcApi.logout(context, ucid, token, new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The key is TOKEN_PREFIX followed by the ucid in decimal; for example, ucid 42
                // gives the prefix followed by "42".
                String key = UcToken.TOKEN_PREFIX + ucid;
                // useKvStore is read when the answer arrives, not when logout was called.
                if (useKvStore) {
                    TokenStore.getStore(context).remove(key);
                } else {
                    SharePreferencesUtil.remove(context, key);
                }
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(int code, Exception e) {
                // On failure the stored token is left in place.
                callBack.onFailure(code, e);
            }
        });
    }
}
