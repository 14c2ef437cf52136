package acctree;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.acctree.bean.FeedAccountTreeRequest;
import com.baidu.feed.acctree.bean.FeedAccountTreeResponse;

/**
 * Asks for the number of units and creatives under one feed plan (the part count of the account
 * tree) and hands the answer to the callback. A server error reaches the callback
 * with its failure code.
 */
public class FeedAccountTreePresenter extends NetCallBackBasePresenter<FeedAccountTreeResponse> {
    public static final String TAG = "FeedAccountTreePresenter";
    public static final String PART_COUNT_PATH = "ReportService/getPartCount";

    public FeedAccountTreePresenter(NetCallBack<FeedAccountTreeResponse> callback) {
        super(callback, FeedAccountTreeResponse.class, true);
    }

    public void requestAccountTree(FeedAccountTreeRequest request) {
        send(PART_COUNT_PATH, UrlPreType.DR_MOBILE_V1, request, TAG);
    }
}
