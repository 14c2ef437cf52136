package request;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.homepage.bean.OpenCreativeAllowResponse;

import java.util.HashMap;

/**
 * Records that the account agrees to be shown the recommended creatives (the consent dialog of the
 * feed home page's creative card), and hands the answer, or the failure code, to the callback.
 */
public class CreativeAgreeRequest extends NetCallBackBasePresenter<OpenCreativeAllowResponse> {

    private static final String SUBURL = "json/feed/v1/FeedCaseService/openCreativeAllow";

    public CreativeAgreeRequest(NetCallBack<OpenCreativeAllowResponse> callBack) {
        super(callBack, OpenCreativeAllowResponse.class);
    }

    public void openCreativeAllow() {
        send(SUBURL, UrlPreType.DRAPI, new HashMap<String, Object>());
    }
}
