/*
 * Sends account updates to the account service path and reports the returned account info, or a
 * failure code, to a NetCallBack. Both updateAccountInfoWithTag and updateBudget post to the same
 * path with the same response type, on a new thread, with request code 0 and this presenter as
 * listener, so the callbacks cannot tell the two apart. updateAccountInfo is the untagged form of
 * updateAccountInfoWithTag. No callback reports anything to the caller when callBack is null.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateAccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.UpdateBudgetRequest;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

/**
 * 功能：账户信息更新
 */
public class UpdateAccountInfoPresenter extends UmbrellaBasePresent {

    //接口地址
    public static final String UPDATE_ACCOUNT_INFO_PATH = "AccountService/updateAccountInfo";
    //日志标签
    public static final String UPDATE_ACCOUNT_INFO_TAG = "UpdateAccountInfoPresenter";

    /**
     * Replaced on every updateAccountInfoWithTag call. updateBudget sends its own request and
     * leaves this field unchanged.
     */
    public UpdateAccountInfoRequest request;

    public NetCallBack<AccountInfoType> callBack;

    public UpdateAccountInfoPresenter(NetCallBack<AccountInfoType> callback) {
        this.callBack = callback;
    }

    /**
     * 发起网络请求
     * @param isSync 为true时给请求设置OptCenter标记
     */
    public void updateAccountInfoWithTag(AccountInfoType accountInfoType, boolean isSync) {
        request = new UpdateAccountInfoRequest();
        request.setAccountInfo(accountInfoType);
        if(isSync) {
            request.setOptCenterTag();
        }
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<UpdateAccountInfoResponse>(
                        UPDATE_ACCOUNT_INFO_PATH, UrlPreType.DRAPISERVICE, request,
                        UPDATE_ACCOUNT_INFO_TAG, UpdateAccountInfoResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    /**
     * 更新账户信息，不设置OptCenter标记
     */
    public void updateAccountInfo(AccountInfoType accountInfoType) {
        updateAccountInfoWithTag(accountInfoType, false);
    }

    /**
     * 更新账户预算
     */
    public void updateBudget(UpdateBudgetRequest request) {
        // A null request is ignored, and no callback follows.
        if(request == null) {
            return;
        }
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, new HttpConnectStructProcessContentAdapter<UpdateAccountInfoResponse>(
                UPDATE_ACCOUNT_INFO_PATH, UrlPreType.DRAPISERVICE, request,
                UPDATE_ACCOUNT_INFO_TAG, UpdateAccountInfoResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSuccess(int requestCode, Object object) {
        if (null != callBack) {
            // A success object of another type is reported as a failure with -3 instead of being
            // forwarded.
            if(object instanceof UpdateAccountInfoResponse) {
                AccountInfoType accountInfoType = ((UpdateAccountInfoResponse)object).getAccountInfoType();
                callBack.onReceivedData(accountInfoType);
            }else {
                callBack.onReceivedDataFailed(-3L);
            }
        }
    }

    /**
     * 请求失败：有失败信息时提示第一条，否则交给父类处理
     */
    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        // With a null header there is no toast and no base handling. Otherwise a non-null first
        // failure shows its message as a toast when that message is not empty, and base handling
        // is skipped. Only a null or empty failure list, or a null first failure, falls back to
        // super.onError.
        if (responseHeader != null) {
            List<Failure> mList = responseHeader.getFailures();
            if(mList != null && mList.size() > 0 && mList.get(0) != null) {
                Failure failure = mList.get(0);
                String errMsg = failure.getMessage();
                if(!TextUtils.isEmpty(errMsg)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), errMsg);
                }
            }else {
                super.onError(requestCode, responseHeader);
            }
        }
        // The callback runs after the toast logic in every case, with the header's failure code,
        // or -3 when the header is null.
        if (null != callBack) {
            callBack.onReceivedDataFailed(null != responseHeader ? responseHeader.getFailureCode(-3) : -3L);
        }
    }

    /**
     * 出现异常
     */
    @Override
    public void onIOException(int requestCode, long errCode) {
        // Unlike onError, the base class handles every IO error before the raw code is passed on.
        super.onIOException(requestCode, errCode);
        if (null != callBack) {
            callBack.onReceivedDataFailed(errCode);
        }
    }
}
