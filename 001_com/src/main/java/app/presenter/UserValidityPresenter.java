/*
 * Decides whether the current user is valid and reports a Boolean to the NetCallBack given at
 * construction. checkValidUser first checks a per-user flag in shared preferences and answers true
 * at once if it is set. Otherwise it queries the user-center service on a new thread with this
 * presenter as listener. The reply updates the flag, and only a successful reply that says invalid
 * yields false. Errors and IO failures are reported as true.
 */
package app.presenter;

import com.baidu.commonlib.zenvedor.bean.GetReceiptInfoRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.UserCenterResponse;
import com.baidu.wolf.sdk.common.log.DebugLog;

public class UserValidityPresenter extends UmbrellaBasePresent {

    public static final String LOG_TAG = "UserCenterPresenter";
    public static final String VALID_USER_SERVICE = "UserCenterService/isValidUser";
    public static final String VALID_USER_URL
            = "http://api.example:8910/json/sms/service/UserCenterService/isValidUser";
    public NetCallBack<Boolean> callback;

    public UserValidityPresenter(NetCallBack<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * Builds the per-user preference key by appending the ucid to LOG_TAG. For example, ucid 42
     * gives "UserCenterPresenter42", so a flag stored for one account is not read for another.
     */
    public final String validityKey() {
        return LOG_TAG + Utils.getUcid(DataManager.getInstance().getContext());
    }

    public void checkValidUser() {
        boolean cacheValid = Utils.getBooleanSharedPreferencesValue(DataManager
                .getInstance().getContext(), validityKey(), false);
        // A cached true with no callback still falls through to the network request below.
        if (cacheValid) {
            if (callback != null) {
                callback.onReceivedData(Boolean.TRUE);
                return;
            }
        }
        GetReceiptInfoRequest request = new GetReceiptInfoRequest();
        request.userid = Utils.getUcid(DataManager.getInstance().getContext());
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<UserCenterResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(VALID_USER_SERVICE,
                UrlPreType.DRAPISERVICE, request, LOG_TAG, UserCenterResponse.class,
                false);
        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int errorCode, ResHeader resHeader) {
        DebugLog.d("onError");
        if (callback != null) {
            // Failures count as valid, so a server or network error never reports the user as
            // invalid.
            callback.onReceivedData(Boolean.TRUE);
        }
    }

    @Override
    public void onIOException(final int errorCode, final long statusCode) {
        DebugLog.d("onIOException");
        if (callback != null) {
            callback.onReceivedData(Boolean.TRUE);
        }
    }

    @Override
    public void onSuccess(final int requestCode, final Object result) {
        DebugLog.d("onSuccess");
        if (result instanceof UserCenterResponse) {
            UserCenterResponse response = (UserCenterResponse) result;
            // The flag is written for every reply of this type, including ones with a non-zero
            // code, as the string form of isValid.
            Utils.saveSharedPreferencesValue(DataManager
                    .getInstance().getContext(), validityKey(),
                    String.valueOf(response.isValid()));
            // Example: code 0 with isValid false gives FALSE. Code 0 with isValid true, or any
            // non-zero code, falls through to TRUE.
            if (response.getCode() == 0 && !response.isValid()) {
                if (callback != null) {
                    callback.onReceivedData(Boolean.FALSE);
                    return;
                }
            }
        }
        // Also reached for results of any other type, which are treated as valid.
        if (callback != null) {
            callback.onReceivedData(Boolean.TRUE);
        }
    }
}
