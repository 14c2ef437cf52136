package request;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * One clue-service call (ClueInfoService/&lt;method&gt; over DRAPI, like ClueQueryPresenter): sends a
 * request body on a new thread and hands the parsed response, or a failure code, to the callback.
 */
public class ClueDataRequest<T> extends NetCallBackBasePresenter<T> {
    public static final String SERVICE = "ClueInfoService/";
    public static final String PLATFORM = "android";

    public final String method;

    public ClueDataRequest(String method, Class<T> responseClass, NetCallBack<T> callBack) {
        super(callBack, responseClass, true);
        this.method = method;
    }

    public void send(Object body) {
        send(SERVICE + method, UrlPreType.DRAPISERVICE, body, method);
    }
}
