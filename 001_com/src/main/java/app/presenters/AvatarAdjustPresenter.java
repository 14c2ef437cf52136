/*
 * Asks an avatar service to adjust using a monitor URL and a token, and reports the result to a
 * NetCallBack. requestAdjust adds the device IP from Utils and the oaid, both encoded, plus a
 * fixed system value. It logs the URL with the token masked, then runs a GET request on a new
 * thread with this presenter as the receiver. Both failure paths report -3, and success passes the
 * raw data on.
 */
package app.presenters;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class AvatarAdjustPresenter extends UmbrellaBasePresent {
    /**
     * Used both as the log tag and as the tag given to the request adapter.
     */
    public static final String TAG = "e";
    public static final String URL = "https://feedavatar.example/avatar/main.html?path=Add/adjustReq";
    public static final String TEST_URL = "http://10.99.201.106:8072/avatar/main.html?path=Add/adjustReq";

    public NetCallBack<Object> callback;

    public AvatarAdjustPresenter(NetCallBack<Object> callback) {
        this.callback = callback;
    }

    /**
     * The log masks each occurrence of the token text in the URL, including any copy inside
     * monitorUrl. If the token is empty or null, the URL is logged unmasked, since replacing an
     * empty string would alter the whole URL.
     */
    public void requestAdjust(String monitorUrl, String token) {
        String ip = Utils.getIPAddress(DataManager.getInstance().getContext());
        // ip and oaid are sent Base64-encoded without line breaks, then percent-encoded.
        // Empty or null values become empty parameters. monitorUrl and token are appended as
        // given.
        String url = URL
                + "&monitorurl=" + monitorUrl
                + "&token=" + token
                + "&system=" + "android"
                + "&from=" + (TextUtils.isEmpty(ip) ? "" : Uri.encode(Base64.encodeToString(ip.getBytes(), Base64.NO_WRAP)))
                + "&oaid=" + (TextUtils.isEmpty(DataManager.oaid) ? "" : Uri.encode(Base64.encodeToString(DataManager.oaid.getBytes(), Base64.NO_WRAP)));

        // 日志中不输出 token
        LogUtil.D(TAG, TextUtils.isEmpty(token) ? url : url.replace(token, "***"));
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<>(
                        url,
                        UrlPreType.GET,
                        new Object(),
                        TAG,
                        Object.class,
                        false
                )
        );
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        // This does not call the base onError, unlike onSuccess, which does call the base handler.
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        super.onSuccess(seq, data);
        if (callback != null) {
            callback.onReceivedData(data);
        }
    }
}
