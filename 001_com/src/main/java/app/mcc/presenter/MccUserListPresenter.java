/*
 * Requests one page of sub-account users over HTTP on a worker thread and reports the outcome
 * through a NetCallBack. fetchUserList sends a fixed page size with the caller's offset, so going
 * through all users means calling it again with a larger offset. Responses come back via
 * onSuccess, onError or onIOException after the base presenter has handled them.
 */
package app.mcc.presenter;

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
import com.baidu.mccaccount.bean.MccUserRequest;
import com.baidu.mccaccount.bean.MccUserResponse;

/**
 * 获取子帐户
 */
public class MccUserListPresenter extends UmbrellaBasePresent {
    public static final String TAG = "MccGetUserListPresenter";
    public static final String USER_LIST_PATH = "AccountListService/getMccUserList";
    public static final String USER_LIST_URL = "http://api.example:8910/json/mobile/v1/" + USER_LIST_PATH;
    /**
     * Maximum number of users requested in one call.
     */
    public static final int PAGE_LIMIT = 2000;
    public NetCallBack<MccUserResponse> callback;

    public MccUserListPresenter(NetCallBack<MccUserResponse> callback) {
        this.callback = callback;
    }

    /**
     * The offset is sent as given. With the 2000 page size, offsets 0, 2000 and 4000 ask for the
     * first three pages under the usual limit/offset reading.
     */
    public void fetchUserList(int offset) {
        MccUserRequest mccUserRequest = new MccUserRequest();
        mccUserRequest.limit = PAGE_LIMIT;
        mccUserRequest.offset = offset;

        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<MccUserResponse>
                adapter =
                new HttpConnectStructProcessContentAdapter<>(
                        USER_LIST_PATH,
                        UrlPreType.DR_MOBILE_V1,
                        mccUserRequest,
                        TAG,
                        MccUserResponse.class,
                        false
                );
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(serverPattern, adapter);
        ThreadManager.runOnNewThread(
                new HttpConnectionThreadTask(process, this, 0)
        );
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // The header's failure code is reported, defaulting to -1, and -1 is also reported
            // when the header is null.
            callback.onReceivedDataFailed(resHeader == null ? -1L : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback != null) {
            // errorCode is not forwarded; every I/O failure reports -1.
            callback.onReceivedDataFailed(-1L);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseContent) {
        super.onSuccess(requestCode, responseContent);
        // Only a MccUserResponse reaches the callback; anything else, null included, produces no
        // callback at all.
        if (callback != null && responseContent instanceof MccUserResponse) {

            callback.onReceivedData((MccUserResponse) responseContent);
        }
    }
}
