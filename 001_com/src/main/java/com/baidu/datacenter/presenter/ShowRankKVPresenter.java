/*
 * Reads the "showRank" setting's "switch" key through KVPresenter and sets the fragment's switch
 * from it. getKVData creates the KVPresenter on first use and reuses it after that. The switch is
 * turned on only when the value is exactly "true", and it is turned off for any other value or on
 * error. If the type or key is absent, the switch is left untouched.
 */
package com.baidu.datacenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.datacenter.fragment.FCMoreReportFragment;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.melvilix.presenter.KVPresenter;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.Map;

/**
 * Acts as the KV callback: it receives setting results and supplies a Context to the KV request.
 */
public class ShowRankKVPresenter implements IKVCallback {

    private static final String KV_SHOWRANK_TYPE = "showRank";
    private static final String[] KV_SHOWRANK_KEYS = new String[]{"switch"};

    private FCMoreReportFragment fragment;
    private KVPresenter presenter;

    public ShowRankKVPresenter(FCMoreReportFragment fragment) {
        this.fragment = fragment;
    }

    public void getKVData() {
        if (null == presenter) {
            presenter = new KVPresenter(this);
        }
        presenter.getKV(KV_SHOWRANK_TYPE, KV_SHOWRANK_KEYS);
    }

    @Override
    public void onKVSuccess(int method, Object obj) {
        switch (method) {
            // Only method code 128 is handled, and every other code is ignored.
            case 128: {
                if (null == fragment) {
                    return;
                }
                if (!(obj instanceof GetSettingsResponse)) {
                    return;
                }
                GetSettingsResponse response = (GetSettingsResponse) obj;
                Map<String, Map<String, String>> settings = response.getSettings();
                // If the settings map is null or lacks the type or the key, nothing is called and
                // the fragment keeps its current switch state.
                if ((null != settings) && (settings.containsKey(KV_SHOWRANK_TYPE))) {
                    if ((null != settings.get(KV_SHOWRANK_TYPE))
                            && (settings.get(KV_SHOWRANK_TYPE).containsKey(
                            KV_SHOWRANK_KEYS[0]))) {
                        String switcher = settings.get(KV_SHOWRANK_TYPE).get(
                                KV_SHOWRANK_KEYS[0]);
                        // Only the exact string "true" turns the switch on. Null, empty or any
                        // other text turns it off.
                        if ((null != switcher) && (!TextUtils.isEmpty(switcher))
                                && (switcher.equals("true"))) {
                            fragment.turnOnSwitch(true);
                        } else {
                            fragment.turnOnSwitch(false);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onKVError(int method, int statusCode) {
        // Any error turns the switch off whatever its method code.
        if (fragment != null) {
            fragment.turnOnSwitch(false);
        }
    }

    @Override
    public Context getApplicationContext() {
        // Uses the fragment activity's application context while attached, and falls back to the
        // application instance otherwise.
        if (null != fragment && null != fragment.getActivity()) {
            return fragment.getActivity().getApplicationContext();
        }
        return UmbrellaApplication.getInstance();
    }

}
