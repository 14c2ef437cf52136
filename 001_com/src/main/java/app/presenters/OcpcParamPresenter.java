package app.presenters;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.umbrella.zxing.bean.OCPCParamResponse;

/**
 * Asks for the OCPC landing parameters (download and monitor addresses) of the token in a scanned
 * code.
 */
public class OcpcParamPresenter extends NetCallBackBasePresenter<OCPCParamResponse> {
    public static final String TAG = "OcpcParamPresenter";
    public static final String URL = "https://feedavatar.example/avatar/main.html?path=Add/getOcpcParam";

    public OcpcParamPresenter(NetCallBack<OCPCParamResponse> callback) {
        super(callback, OCPCParamResponse.class);
    }

    public void request(String token) {
        send(URL + "&token=" + token, UrlPreType.GET, new Object(), TAG);
    }
}
