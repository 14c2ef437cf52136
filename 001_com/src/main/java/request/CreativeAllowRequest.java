package request;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.homepage.bean.CommonGetResponse;

/**
 * Asks whether the account has agreed to be shown the recommended creatives of one day and case
 * type (the feed home page's creative card), with the case found for it, and hands the answer, or
 * the failure code, to the callback.
 */
public class CreativeAllowRequest extends NetCallBackBasePresenter<CommonGetResponse> {

    private static final String SUBURL = "json/feed/v1/FeedCaseService/getCaseAccess";

    /** The body: the day (yyyy-MM-dd) and case type of the recommendation. */
    public static class Body implements INonProguard {
        public String date;
        public int caseType;
    }

    public CreativeAllowRequest(NetCallBack<CommonGetResponse> callBack) {
        super(callBack, CommonGetResponse.class);
    }

    public void queryAllowAccess(String date, int caseType) {
        Body body = new Body();
        body.date = date;
        body.caseType = caseType;
        send(SUBURL, UrlPreType.DRAPI, body);
    }
}
