package app.presenter3;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.melvilix.view.bean.UrlPageParseRequest;
import com.baidu.melvilix.view.bean.UrlPageParseResponse;

/**
 * Submits the landing page urls of the smart build (UrlPageParseRequest) for parsing; the reply
 * names the parse task (taskId, taskStatus). It calls SmartAdRecordService/addUrlParseTask, the
 * service that records the other smart-build tasks (SxtMaterialGeneratePresenter).
 */
public class UrlPageParseRequester extends NetCallBackBasePresenter<UrlPageParseResponse> {
    public static final String TAG = "UrlPageParseRequester";
    public static final String URL_PARSE_API = "SmartAdRecordService/addUrlParseTask";

    public UrlPageParseRequester(NetCallBack<UrlPageParseResponse> callback) {
        super(callback, UrlPageParseResponse.class, true);
    }

    public void requestUrlParse(UrlPageParseRequest request) {
        send(URL_PARSE_API, UrlPreType.DRAPISERVICE, request, TAG);
    }
}
