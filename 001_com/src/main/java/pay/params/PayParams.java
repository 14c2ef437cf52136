/*
 * Process-wide holder of payment request parameters, kept in two Bundles: one for "TYPE_PAY"
 * orders and one for "TYPE_AUTO_SIGN" orders. saveParams first clears the bundle for the given
 * type, then copies known keys from the caller's Bundle through setters that skip empty values.
 * Getters read back from the bundles and return an empty string for a missing key, except
 * getBduss, which falls back to the account helper.
 */
package pay.params;

import android.os.Bundle;
import android.text.TextUtils;

import countdown.CountdownManager;

import account.AccountUtil2;

import stat.EventReporter;

public class PayParams {

    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built instance.
     */
    public static volatile PayParams sInstance = null;
    /**
     * Holds the pay-order keys; getPayBundle recreates it if it has been set to null.
     */
    public volatile Bundle payBundle = new Bundle();
    /**
     * Null until first use through getAutoSignBundle.
     */
    public volatile Bundle autoSignBundle;

    public static PayParams getInstance() {
        if (sInstance == null) {
            synchronized (PayParams.class) {
                if (sInstance == null) {
                    sInstance = new PayParams();
                }
            }
        }
        return sInstance;
    }

    public void setSwanNativeVersion(String swanNativeVersion) {
        // Every setter ignores null and empty strings, so a setter never clears a stored key; only
        // resetForType removes values.
        if (!TextUtils.isEmpty(swanNativeVersion)) {
            getPayBundle().putString("swanNativeVersion", swanNativeVersion);
        }
    }

    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            getAutoSignBundle().putString("token", token);
        }
    }

    public void setTpOrderId(String tpOrderId) {
        if (!TextUtils.isEmpty(tpOrderId)) {
            getPayBundle().putString("tpOrderId", tpOrderId);
        }
    }

    public void setTracePubInfo(String tracePubInfo) {
        if (!TextUtils.isEmpty(tracePubInfo)) {
            getPayBundle().putString("tracePubInfo", tracePubInfo);
        }
    }

    public void setTradeToken(String tradeToken) {
        if (!TextUtils.isEmpty(tradeToken)) {
            getPayBundle().putString("tradeToken", tradeToken);
        }
    }

    public void setTradeType(String tradeType) {
        if (!TextUtils.isEmpty(tradeType)) {
            getPayBundle().putString("tradeType", tradeType);
        }
    }

    public void resetForType(String orderType) {
        // Types are matched by exact string, and any other type clears nothing. The pay type also
        // resets the shared CountdownManager.
        if ("TYPE_PAY".equals(orderType)) {
            CountdownManager.getInstance().reset();
            getPayBundle().clear();
        } else if ("TYPE_AUTO_SIGN".equals(orderType)) {
            getAutoSignBundle().clear();
        }
    }

    public void saveParams(String orderType, Bundle params) {
        // A null Bundle returns before the reset, so the existing parameters survive.
        if (params == null) {
            return;
        }
        // Clearing first means that keys missing from params do not carry over from an earlier
        // order of the same type.
        resetForType(orderType);

        if ("TYPE_PAY".equals(orderType)) {
            // Missing keys read as empty strings, which the setters then skip. orderId, payOrderNo
            // and queryOrderString are not copied here and need their own setters.
            setBduss(params.getString("bduss", ""));
            setCuid(params.getString("cuid", ""));
            setTpOrderId(params.getString("tpOrderId", ""));
            setAppKey(params.getString("appKey", ""));
            setDealId(params.getString("dealId", ""));
            setNativeAppId(params.getString("nativeAppId", ""));
            setTradeType(params.getString("tradeType", ""));
            setTradeToken(params.getString("tradeToken", ""));
            setPanelType(params.getString("panelType", ""));
            setSwanNativeVersion(params.getString("swanNativeVersion", ""));
            setSceneSource(params.getString("sceneSource", ""));
            String sessionId = params.getString("sessionId", "");
            // A blank or missing sessionId is replaced by one from EventReporter, so a pay order
            // sent without an id still gets a new one.
            setSessionId(TextUtils.isEmpty(sessionId) ? EventReporter.createSessionId() : sessionId);
            setTracePubInfo(params.getString("tracePubInfo", ""));
        } else if ("TYPE_AUTO_SIGN".equals(orderType)) {
            setToken(params.getString("token", ""));
        }
    }

    public String getBduss() {
        String bduss = getPayBundle().getString("bduss", "");
        // Prefers the value saved for this order; when none was saved, it returns the current
        // value from AccountUtil2 instead.
        return !TextUtils.isEmpty(bduss) ? bduss : AccountUtil2.getBduss();
    }

    public void setAppKey(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            getPayBundle().putString("appKey", appKey);
        }
    }

    public void setBduss(String bduss) {
        if (!TextUtils.isEmpty(bduss)) {
            getPayBundle().putString("bduss", bduss);
        }
    }

    public void setCuid(String cuid) {
        if (!TextUtils.isEmpty(cuid)) {
            getPayBundle().putString("cuid", cuid);
        }
    }

    public void setDealId(String dealId) {
        if (!TextUtils.isEmpty(dealId)) {
            getPayBundle().putString("dealId", dealId);
        }
    }

    public void setNativeAppId(String nativeAppId) {
        if (!TextUtils.isEmpty(nativeAppId)) {
            getPayBundle().putString("nativeAppId", nativeAppId);
        }
    }

    public void setOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            getPayBundle().putString("orderId", orderId);
        }
    }

    public final Bundle getPayBundle() {
        // Creating the Bundle on demand keeps the getters and setters from failing on a null
        // field.
        if (payBundle == null) {
            payBundle = new Bundle();
        }
        return payBundle;
    }

    public void setPanelType(String panelType) {
        if (!TextUtils.isEmpty(panelType)) {
            getPayBundle().putString("panelType", panelType);
        }
    }

    public void setPayOrderNo(String payOrderNo) {
        if (!TextUtils.isEmpty(payOrderNo)) {
            getPayBundle().putString("payOrderNo", payOrderNo);
        }
    }

    public void setQueryOrderString(String queryOrderString) {
        if (!TextUtils.isEmpty(queryOrderString)) {
            getPayBundle().putString("queryOrderString", queryOrderString);
        }
    }

    public void setSceneSource(String sceneSource) {
        if (!TextUtils.isEmpty(sceneSource)) {
            getPayBundle().putString("sceneSource", sceneSource);
        }
    }

    public void setSessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            getPayBundle().putString("sessionId", sessionId);
        }
    }

    public final Bundle getAutoSignBundle() {
        // Created on first use, so getToken reads an empty string before any token is saved.
        if (autoSignBundle == null) {
            autoSignBundle = new Bundle();
        }
        return autoSignBundle;
    }

    public String getSwanNativeVersion() {
        // Getters pass "" as the default, so an unset key reads as an empty string and never as
        // null.
        return getPayBundle().getString("swanNativeVersion", "");
    }

    public String getToken() {
        // Reads from the auto-sign bundle, unlike the other getters.
        return getAutoSignBundle().getString("token", "");
    }

    public String getTpOrderId() {
        return getPayBundle().getString("tpOrderId", "");
    }

    public String getTracePubInfo() {
        return getPayBundle().getString("tracePubInfo", "");
    }

    public String getTradeToken() {
        return getPayBundle().getString("tradeToken", "");
    }

    public String getTradeType() {
        return getPayBundle().getString("tradeType", "");
    }

    public String getAppKey() {
        return getPayBundle().getString("appKey", "");
    }

    public String getDealId() {
        return getPayBundle().getString("dealId", "");
    }

    public String getNativeAppId() {
        return getPayBundle().getString("nativeAppId", "");
    }

    public String getOrderId() {
        return getPayBundle().getString("orderId", "");
    }

    public String getPanelType() {
        return getPayBundle().getString("panelType", "");
    }

    public String getPayOrderNo() {
        return getPayBundle().getString("payOrderNo", "");
    }

    public String getQueryOrderString() {
        return getPayBundle().getString("queryOrderString", "");
    }

    public String getSceneSource() {
        return getPayBundle().getString("sceneSource", "");
    }

    public String getSessionId() {
        // After saveParams for a pay order, this holds either the caller's id or the generated
        // one.
        return getPayBundle().getString("sessionId", "");
    }
}
