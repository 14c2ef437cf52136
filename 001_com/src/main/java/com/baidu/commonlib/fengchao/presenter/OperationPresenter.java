/*
 * Reports user operation events, the TYPE_* codes, to the server, either directly or only when a
 * remote switch allows it. The sendOperationInfoByKV methods make a new KVPresenter that reads key
 * reportSwitch under type operationReport. Only when that value equals "true", ignoring case, do
 * they call sendOperationInfo for the given type or types. sendOperationInfo sends one
 * OperationRequest on a new thread with this presenter as the listener, and its outcome reaches
 * the view as onReceivedData(null) or a failure code. A failed switch read, or an empty or false
 * value, is only logged and the view is not told.
 */
package com.baidu.commonlib.fengchao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.OperationRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.Map;

/**
 * 上报运营活动信息<p>
 */
public class OperationPresenter extends UmbrellaBasePresent {

    private static final String TAG = "OperationPresenter";
    public static final int TYPE_SIGNIN = 1;    // 签到
    public static final int TYPE_SCAN = 2;      // 扫一扫
    public static final int TYPE_CHARGE = 3;    // 充值
    public static final int TYPE_EMI = 4;       // 货款宝
    public static final int TYPE_KOUBEI = 5;    // 如意管家口碑
    public static final int TYPE_FIRST_INSTALL = 6; // 首次安装百度推广APP
    /**
     * The method name is reused as KV_TYPE, so the switch is looked up under the same name as the
     * report call.
     */
    private static final String METHOD_NAME = "operationReport"; // 寻找KV的type和方法名是一样的
    private static final String SERVICE_NAME = "AccountAPI"; // 接口所在模块
    public static final String KV_TYPE = METHOD_NAME;   // 获取开关接口的type
    /**
     * Only the first key is read in this class.
     */
    public static final String[] KV_KEY = new String[] {"reportSwitch"}; // 获取KV的key
    /**
     * Made anew by each sendOperationInfoByKV call, with a callback for that call's type or types.
     */
    private KVPresenter kvPresenter;
    /**
     * May be null; the result handlers then do nothing.
     */
    private NetCallBack<Void> view;

    public OperationPresenter(NetCallBack<Void> v) {
        view = v;
    }

    /**
     * The switch is fetched again on each call; nothing is cached, so each report waits for its
     * own switch read.
     */
    public void sendOperationInfoByKV(final int type) {
        kvPresenter = new KVPresenter(new IKVCallback() {
            @Override
            public void onKVSuccess(int action, Object obj) {
                LogUtil.D(TAG, "get OperationPresenter from net");
                if(obj instanceof GetSettingsResponse) {
                    Map<String, Map<String, String>> settings = ((GetSettingsResponse)obj).getSettings();
                    // If the settings, the group or the key is missing, the method ends without
                    // logging or reporting.
                    if (settings != null && settings.containsKey(KV_TYPE) && settings.get(KV_TYPE) != null
                            && settings.get(KV_TYPE).containsKey(KV_KEY[0])) {
                        String value = settings.get(KV_TYPE).get(KV_KEY[0]);
                        // An empty value is logged as an error and nothing is sent.
                        if (TextUtils.isEmpty(value)) {
                            LogUtil.E(TAG, "get OperationPresenter error");
                            return;
                        } else if (value.equalsIgnoreCase("true")) {
                            LogUtil.I(TAG, "get OperationPresenter: TRUE");
                            sendOperationInfo(type);
                        } else {
                            LogUtil.I(TAG, "get OperationPresenter: FALSE");
                        }
                    }
                }
            }

            @Override
            public Context getApplicationContext() {
                return DataManager.getInstance().getContext();
            }

            @Override
            public void onKVError(int action, long errorCode) {
                LogUtil.D(TAG, "OperationPresenter onKVError");
            }
        });

        kvPresenter.getKV(KV_TYPE, KV_KEY);
    }


    /**
     * Works like the single type version but sends one request per entry, in array order, after a
     * single switch read. Example: {TYPE_SIGNIN, TYPE_SCAN} with the switch "true" starts two
     * threads, and the view gets onReceivedData(null) once for each success. Both use action 0, so
     * the view cannot tell which type a result belongs to.
     */
    public void sendOperationInfoByKV(final int[] types) {
        kvPresenter = new KVPresenter(new IKVCallback() {
            @Override
            public void onKVSuccess(int action, Object obj) {
                LogUtil.D(TAG, "get OperationPresenter from net");
                if(obj instanceof GetSettingsResponse) {
                    Map<String, Map<String, String>> settings = ((GetSettingsResponse)obj).getSettings();
                    if (settings != null && settings.containsKey(KV_TYPE) && settings.get(KV_TYPE) != null
                            && settings.get(KV_TYPE).containsKey(KV_KEY[0])) {
                        String value = settings.get(KV_TYPE).get(KV_KEY[0]);
                        if (TextUtils.isEmpty(value)) {
                            LogUtil.E(TAG, "get OperationPresenter error");
                            return;
                        } else if (value.equalsIgnoreCase("true")) {
                            LogUtil.I(TAG, "get OperationPresenter: TRUE");
                            // A null array sends nothing, and so does an empty one.
                            if (types != null) {
                                for (int i = 0; i < types.length; i ++) {
                                    sendOperationInfo(types[i]);
                                }
                            }
                        } else {
                            LogUtil.I(TAG, "get OperationPresenter: FALSE");
                        }
                    }
                }
            }

            @Override
            public Context getApplicationContext() {
                return DataManager.getInstance().getContext();
            }

            @Override
            public void onKVError(int action, long errorCode) {
                LogUtil.D(TAG, "OperationPresenter onKVError");
            }
        });

        kvPresenter.getKV(KV_TYPE, KV_KEY);
    }

    /**
     * 发送用户运营活动信息
     * @param type 见 TYPE_*
     */
    public void sendOperationInfo(int type) {
        // Calling this method directly skips the switch check.
        OperationRequest request = new OperationRequest();
        request.operationType = type;
        final int ACTION = 0;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(SERVICE_NAME, METHOD_NAME);
        // The reply is parsed as Void, so no response body is used.
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, new HttpConnectStructProcessContentAdapter<>("json/mobile/v1/ProductService/api",
                UrlPreType.DRAPI,
                request,
                TAG,
                Void.class,
                true
        ));

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, ACTION);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object responseObj) {
        if (view != null) {
            // The view always receives null here, since the reply type is Void.
            view.onReceivedData(null);
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        if(view == null) {
            return;
        }
        // Falls back to -3 when there is no header, and -3 is also the default passed to
        // getFailureCode.
        view.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
    }

    @Override
    public void onIOException(int action, long errnoType) {
        if(view == null) {
            return;
        }
        view.onReceivedDataFailed(errnoType);
    }

}
