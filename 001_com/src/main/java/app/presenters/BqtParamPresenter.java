package app.presenters;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.umbrella.zxing.bean.BQTParamResponse;

/**
 * Sends the ad-log request that a scanned BQT code carries (the scanned address itself) and hands
 * the landing page parameters to the callback.
 */
public class BqtParamPresenter extends NetCallBackBasePresenter<BQTParamResponse> {
    public static final String TAG = "BqtParamPresenter";

    public BqtParamPresenter(NetCallBack<BQTParamResponse> callback) {
        super(callback, BQTParamResponse.class);
    }

    /**
     * @param url the scanned address
     * @param id  request id of the task
     */
    public void request(String url, int id) {
        send(url, UrlPreType.GET, new Object(), TAG, id);
    }
}
