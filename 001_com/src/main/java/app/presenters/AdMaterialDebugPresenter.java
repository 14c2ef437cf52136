/*
 * Sends device details with a token to a material debug endpoint and passes a typed
 * OcpcApiDebugResponse to a NetCallBack. requestDebugAdMaterial appends os, OS version, oaid,
 * device model and screen size to the URL, each through encodeBase64. It then starts a GET request
 * on a new thread with this presenter as the receiver. Both failure paths call the base handler
 * first and then report -3. On success, only an OcpcApiDebugResponse reaches the callback.
 */
package app.presenters;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.zxing.bean.OcpcApiDebugResponse;

/**
 * 物料调试接口
 */
public class AdMaterialDebugPresenter extends UmbrellaBasePresent {

    public static final String URL = "https://ocpc.example/developer/debug-api?path=UPDATE/OcpcDebugService/debugAdMaterial";
    public static final String TEST_URL = "http://10.174.34.18:8190/developer/debug-api?path=UPDATE/OcpcDebugService/debugAdMaterial";

    public NetCallBack<OcpcApiDebugResponse> callback;

    public AdMaterialDebugPresenter(NetCallBack<OcpcApiDebugResponse> callback) {
        this.callback = callback;
    }

    public void requestDebugAdMaterial(String token) {
        // The token is appended raw, while every other parameter is encoded; os is always the
        // fixed value "2".
        String url = URL
                + "&token=" + token
                + "&os=" + encodeBase64("2");
        String osVersion = Build.VERSION.RELEASE;
        // If DataManager.oaid is null or empty, the oaid parameter is sent empty.
        url += "&osVersion=" + encodeBase64(osVersion) +
                "&oaid=" + encodeBase64(DataManager.oaid) +
                "&deviceModel=" + encodeBase64(android.os.Build.MODEL) +
                "&size=" + encodeBase64(getScreenSize());

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<>(
                        url,
                        UrlPreType.GET,
                        new Object(),
                        "OcpcApiDebugAdPresenter",
                        OcpcApiDebugResponse.class,
                        false
                )
        );
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
    }

    /**
     * Null or empty input gives "", so a missing oaid or model yields an empty parameter instead
     * of the text "null". The Base64 text has no line breaks and is percent-encoded.
     */
    public final String encodeBase64(String str) {
        return TextUtils.isEmpty(str) ? "" : Uri.encode(Base64.encodeToString(str.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Gives height and width in pixels joined by an underscore, for example "2340_1080" for a
     * 2340-high, 1080-wide display. If any lookup throws, such as a missing context, the preset
     * "1092_840" is returned and the stack trace is printed.
     */
    public final String getScreenSize() {
        String screenSize = "1092_840";
        try {
            DisplayMetrics dm = DataManager.getInstance().getContext().getResources().getDisplayMetrics();
            screenSize = dm.heightPixels + "_" + dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        // The base class handles the error before the callback learns of the failure.
        super.onError(seq, ret);
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        super.onIOException(seq, result);
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        super.onSuccess(seq, data);
        if (callback == null) {
            return;
        }
        // Any other kind of data is dropped, and the callback is not called at all.
        if (data instanceof OcpcApiDebugResponse) {
            callback.onReceivedData((OcpcApiDebugResponse) data);
        }
    }
}
