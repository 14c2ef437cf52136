/*
 * Sets up and switches the StatsFengxi tracking SDK. initFengxiSwitch builds the upload and
 * timestamp URLs from a base URL in manifest meta-data. It then configures the SDK, applying the
 * auto/manual event mode cached in shared preferences, and starts collection at once. Finally it
 * asks KVPresenter for the "fengxiControl" settings. When they arrive in onKVSuccess, the
 * auto-switch value is applied and cached for the next launch, and the upload switch, after a
 * per-user override keyed by the ucid, is persisted.
 */
package com.baidu.commonlib.fengchao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.datacenter.widget.SuperTendencyChart;
import com.baidu.commonlib.datacenter.widget.TendencyChart;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.RealTimeDataCurveView;
import com.baidu.commonlib.melvilix.widget.TimeColumn;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.uilib.umbrella.widget.PieChart;
import com.baidu.uilib.umbrella.widget.WaterWaveView;
import com.baidu.uilib.umbrella.widget.chart.BarChart;
import com.baidu.uilib.umbrella.widget.chart.GridChart;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxiConfig;

import java.util.Map;

/**
 * Registers itself as the callback of its own KVPresenter, so the settings request made in
 * initFengxiSwitch returns through onKVSuccess or onKVError.
 */
public class FengxiSwitchPresenter implements IKVCallback {
    private static final String TAG = "FengxiSwitchPresenter";

    /**
     * Path suffixes appended directly to the manifest base URL with no separator added, so the
     * base must end with its own separator.
     */
    private static final String SEND_DATA = "tracking/upload";
    private static final String GET_SERVER_TIMESTAMP = "tracking/getServerTimestamp";

    /**
     * Settings group requested from the server; the three keys below are looked up inside it.
     */
    private static final String KV_TYPE = "fengxiControl";
    private static final String KV_KEY_UPLOAD = "upload";
    private static final String KV_KEY_AUTO_SWITCH = "autoSwitch";
    /**
     * The user's ucid as text, read once in the constructor; it serves both as a requested key and
     * as the per-user upload override key in the response.
     */
    private String userIdStr = "";
    private String[] kvKeys;
    private final KVPresenter kvPresenter;

    private String oldFengxiSwitch;

    /**
     * The ucid is read here, not at request time, so a user who changes after construction keeps
     * the old key.
     */
    public FengxiSwitchPresenter() {
        kvPresenter = new KVPresenter(this);
        userIdStr = String.valueOf(Utils.getUcid(DataManager.getInstance().getContext()));
        kvKeys = new String[]{KV_KEY_UPLOAD, userIdStr, KV_KEY_AUTO_SWITCH};
    }

    /**
     * Set only by initFengxiSwitch and read by initFengxi, so they are null if initFengxi runs
     * first.
     */
    private String getServerTimeUrl;
    private String sendDataUrl;

    /**
     * Any exception, including a missing meta-data bundle, is caught and logged, and the result
     * falls back to the empty string.
     */
    private String getFengxiApiBaseUrl(Context context) {
        String fengxiApiBaseUrl = "";
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                fengxiApiBaseUrl = appInfo.metaData.getString("FENGXI_API_BASE_URL");
            }
            LogUtil.D(TAG, "fengxiApiBaseUrl:" + fengxiApiBaseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fengxiApiBaseUrl;
    }

    /**
     * Builds the SDK config from the fields set in initFengxiSwitch, initializes the singleton,
     * passes the ucid for both user arguments, then applies the cached event mode.
     */
    private void initFengxi() {
        LogUtil.D(TAG, "initFengxi");
        StatsFengxiConfig.Builder builder = new StatsFengxiConfig.Builder();
        builder.setIsOnline(LogUtil.isOnline);
        builder.setkey("hello");
        builder.setPlatform("a");
        builder.setProduct("melvilix");
        builder.setDeviceId(AccountUtils.getCuidAnyProcess(DataManager.getInstance().getContext()));
        builder.setAppChannel(Utils.getChannelFromZipInfo(DataManager.getInstance().getContext()));

        builder.setGetServerTimestampUrl(getServerTimeUrl);
        builder.setSendDataUrl(sendDataUrl);
        builder.setSendLogStrategy(2);

        builder.addCustomerView(SwitchButton.class.getName());
        builder.addCustomerView(TendencyChart.class.getName());
        builder.addCustomerView(SuperTendencyChart.class.getName());
        builder.addCustomerView(RealTimeDataCurveView.class.getName());
        builder.addCustomerView(WaterWaveView.class.getName());
        builder.addCustomerView(TimeColumn.class.getName());
        builder.addCustomerView(PieChart.class.getName());
        builder.addCustomerView(BarChart.class.getName());
        builder.addCustomerView(GridChart.class.getName());
        StatsFengxiConfig config = builder.build();
        StatsFengxi.getInstance().init(config);

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        StatsFengxi.getInstance().setUserInfo(ucid, ucid);

        String fengxiAutoSwitch = SharePreferencesUtil.getString(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.FENGXI_AUTO_SWITCH, null);
        LogUtil.D(TAG, "get fengxi autoSwitch : " + fengxiAutoSwitch);

        // A cached "true" turns on automatic events only and "false" manual events only. Any other
        // non-empty value leaves both settings as they are, and an absent or empty value falls
        // back to automatic events.
        if (!TextUtils.isEmpty(fengxiAutoSwitch)) {
            if (fengxiAutoSwitch.equals("true")) {
                //全埋点
                StatsFengxi.getInstance().setIsAutoEventEnable(true);
                StatsFengxi.getInstance().setIsManuEventEnable(false);

            }

            if (fengxiAutoSwitch.equals("false")) {
                //代码埋桩
                StatsFengxi.getInstance().setIsAutoEventEnable(false);
                StatsFengxi.getInstance().setIsManuEventEnable(true);

            }
        } else {
            //default - 全埋点
            StatsFengxi.getInstance().setIsManuEventEnable(false);
            StatsFengxi.getInstance().setIsAutoEventEnable(true);
        }

    }

    /**
     * Only ever called with true in this class.
     */
    private void startFengxi(boolean status) {
        LogUtil.D(TAG, "startFengxi");
        StatsFengxi.getInstance().start(status);
    }

    /**
     * The URLs must be built before initFengxi, and collection starts at once, before the server
     * settings asked for here arrive in onKVSuccess.
     */
    public void initFengxiSwitch() {
        String fengxiApiBaseUrl = getFengxiApiBaseUrl(DataManager.getInstance().getContext());
        getServerTimeUrl = fengxiApiBaseUrl + GET_SERVER_TIMESTAMP;
        sendDataUrl = fengxiApiBaseUrl + SEND_DATA;

        initFengxi();
        startFengxi(true);
        // The KV result arrives asynchronously on this object.
        kvPresenter.getKV(KV_TYPE, kvKeys);
    }

    @Override
    public void onKVSuccess(int type, Object data) {
        LogUtil.D(TAG, "onKVSuccess end get fengxi switch from net");

        if (data instanceof GetSettingsResponse) {
            GetSettingsResponse settingResponse = (GetSettingsResponse) data;

            // A serialization failure while logging is caught so that processing goes on.
            try {
                LogUtil.D(TAG, "onKVSuccess fengxi settingResponse=" + JacksonUtil.obj2Str(settingResponse));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, Map<String, String>> settings = settingResponse.getSettings();
            if (settings == null) return;

            String isStrings = null;
            String userStrings = null;

            if (settings.containsKey(KV_TYPE)) {
                if (settings.get(KV_TYPE) == null) {
                    return;
                } else {
                    if (settings.get(KV_TYPE).containsKey(KV_KEY_AUTO_SWITCH)) {
                        String fengxiAutoSwitch = settings.get(KV_TYPE).get(KV_KEY_AUTO_SWITCH);
                        LogUtil.D(TAG, "get fengxi autoSwitch : " + fengxiAutoSwitch);

                        // An empty auto-switch value is neither persisted nor applied; a non-empty
                        // one is saved even when it is neither "true" nor "false".
                        if (!TextUtils.isEmpty(fengxiAutoSwitch)) {
                            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.FENGXI_AUTO_SWITCH, fengxiAutoSwitch);

                            if (fengxiAutoSwitch.equals("true")) {
                                //全埋点
                                StatsFengxi.getInstance().setIsAutoEventEnable(true);
                                StatsFengxi.getInstance().setIsManuEventEnable(false);

                            }

                            if (fengxiAutoSwitch.equals("false")) {
                                //代码埋桩
                                StatsFengxi.getInstance().setIsAutoEventEnable(false);
                                StatsFengxi.getInstance().setIsManuEventEnable(true);

                            }
                        }
                    }

                    if (settings.get(KV_TYPE).containsKey(KV_KEY_UPLOAD)) {
                        isStrings = settings.get(KV_TYPE).get(KV_KEY_UPLOAD);
                        LogUtil.D(TAG, "get fengxi switch : " + isStrings);
                    }
                }
            } else {
                return;
            }

            // An empty or missing upload value returns before persisting, so whatever
            // FENGXI_SWITCH value was stored earlier is kept.
            if (TextUtils.isEmpty(isStrings)) {
                LogUtil.D(TAG, "get fengxi switch isempty");

                return;
            } else {
                // With upload "true", the per-user value decides. Absent, empty or "true" calls
                // start again. Any other value, such as "0", downgrades the value to be stored to
                // "false".
                if (isStrings.equals("true")) {

                    if (settings.get(KV_TYPE).containsKey(userIdStr)) {
                        userStrings = settings.get(KV_TYPE).get(userIdStr);
                        LogUtil.D(TAG, "get fengxi userSwitcher : " + userStrings);
                    }

                    if (!TextUtils.isEmpty(userStrings)) {
                        if (userStrings.equals("true")) {
                            startFengxi(true);
                        } else {
                            // switched off for this user
                            isStrings = "false";
                        }
                    } else {
                        startFengxi(true);
                    }
                }
            }

            // Stores "true", "false" or any other upload value as given. Nothing in this class
            // stops collection that initFengxiSwitch already started.
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.FENGXI_SWITCH, isStrings);

        }
    }

    @Override
    public Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }


    @Override
    public void onKVError(int type, long errno) {
        LogUtil.D(TAG, "FengxiSwitchPresenter onKVError");
    }

}
