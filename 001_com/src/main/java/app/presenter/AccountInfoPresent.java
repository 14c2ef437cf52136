/*
 * Fetches the signed-in account's profile over HTTP and hands it to an AccountInfoCallback.
 * requestAccountInfo wraps an empty request and the access token in a structured HTTP process and
 * runs it on a new thread tagged with ACTION_GET_MY_ACCOUNT_INFO. The thread task reports back
 * through the ApiRequestListener methods on this object. A successful response is cached in
 * HomePageDataManager, passed to the listener and used to set the global
 * Constants.IS_UNIVERSAL_BIND flag, while errors and I/O failures end in
 * onAccountInfoLoadedFailed.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class AccountInfoPresent extends UmbrellaBasePresent implements
        ApiRequestListener {
    public static final String TAG = "AccountInfoPresenter";
    public static final String USER_CENTER_SERVICE = "UserCenterService";
    public static final String GET_ACCOUNT_INFO_METHOD = "getAccountInfo";
    /**
     * Resolves to "UserCenterService/getAccountInfo", the relative path given to the HTTP adapter
     * with the DRAPISERVICE prefix type.
     */
    public final String accountInfoPath = USER_CENTER_SERVICE + "/"
            + GET_ACCOUNT_INFO_METHOD;
    public final String accountInfoUrl = "http://service.example:8910/json/sms/service/UserCenterService/getAccountInfo";

    public interface AccountInfoCallback {
        void onAccountInfoLoaded(AccountInfo info);

        void onAccountInfoLoadedFailed();
    }

    /**
     * Receives both the loaded account and every failure; the failure paths call it directly,
     * while the success path checks it for null first.
     */
    public AccountInfoCallback listener;

    public AccountInfoPresent(AccountInfoCallback listener) {
        this.listener = listener;
    }

    public void requestAccountInfo(String accessToken) {
        AccountInfoRequest requestBean = new AccountInfoRequest();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(accountInfoPath, UrlPreType.DRAPISERVICE, requestBean, accessToken, AccountInfoResponse.class, false));

        // The action id passed here is the sequence that onSuccess compares against, so replies
        // carrying any other sequence are ignored there.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, Constants.ACTION_GET_MY_ACCOUNT_INFO));
    }

    /**
     * Counts a tap on the account screen under its tracker id (TrackerConstants, e.g. 264 for the
     * consultant's phone).
     */
    public void recordClick(String tracker) {
        StatWrapper.onEvent(DataManager.getInstance().getContext(), tracker);
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        if (sequence == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            AccountInfoResponse response = (AccountInfoResponse) data;
            // A response counts as failed when it is missing, carries a non-zero code, or has no
            // account info; for example code 0 with a null account still fails.
            if (response == null || response.getCode() != 0 || response.getAccountInfo() == null) {
                listener.onAccountInfoLoadedFailed();
                LogUtil.D(TAG, "ACTION_GET_MY_ACCOUNT_INFO failed");
                return;
            }
            AccountInfo accountInfo = response.getAccountInfo();
            // Cached before the listener runs, so code triggered by the callback can already read
            // the new account from HomePageDataManager.
            HomePageDataManager.getInstance().setAccountInfo(accountInfo);

            if (listener != null && accountInfo != null) {
                listener.onAccountInfoLoaded(accountInfo);
            }
            // Set only after the listener returns, so anything the callback reads from
            // IS_UNIVERSAL_BIND still holds the previous value.
            Constants.IS_UNIVERSAL_BIND = response.getAccountInfo().getIsUniversalBind();
            LogUtil.D(TAG, "ACTION_GET_MY_ACCOUNT_INFO success");
        }
    }

    @Override
    public void onError(int apiId, ResHeader error) {
        // Server errors and I/O failures both collapse into the same failure callback, and neither
        // the header nor the error code is forwarded.
        listener.onAccountInfoLoadedFailed();
    }

    @Override
    public void onIOException(int apiId, long error) {
        listener.onAccountInfoLoadedFailed();
    }
}
